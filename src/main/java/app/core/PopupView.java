package app.core;

import android.app.Activity;

/**
 * The popup window a trade page opens over its activity.
 */
public class PopupView {

    private final Activity activity;

    public PopupView(Activity activity) {
        this.activity = activity;
    }
}
