/*
 * Abstract page that PageManager attaches to a context and then initializes; its resume callback
 * does nothing by default.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

public abstract class BasePage implements ResumeAware {
    public static final String TAG = "Page_iHomeAPP_Home";

    public Context context;
    public PageManager pageManager;

    public abstract void init();

    /**
     * Both fields are set before init runs, so init can use context and pageManager.
     */
    public void attach(PageManager manager,Context context) {
        this.context = context;
        this.pageManager = manager;
        init();
    }

    @Override
    public void onResume(Activity activity) {
    }
}
