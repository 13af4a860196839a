/*
 * Result handler that returns the received intent as RESULT_OK and closes the activity; it does
 * nothing when the activity is null.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;

public class ResultFinisher extends BaseResultHandler {
    @Override
    public void onResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
