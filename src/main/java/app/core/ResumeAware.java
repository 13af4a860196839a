/*
 * Callback that PageManager invokes on its pages when their activity resumes.
 */
package app.core;

import android.app.Activity;

public interface ResumeAware {

    void onResume(Activity activity);
}
