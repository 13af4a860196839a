package app.media;

import android.content.Context;
import android.view.View;

/**
 * One item of a mini-app page's title bar (back, close, menu, title...): it makes its view once,
 * takes the bar's theme ("dark" for dark content on a light bar) and its click listener.
 */
public abstract class ActionBase {

    private String theme;

    /** The item's view; the item makes it on the first call. */
    public View getView(Context context) {
        return createView(context);
    }

    public View createView(Context context) {
        return null;
    }

    /** Keeps the bar's theme and applies it to the item's view. */
    public void setTheme(String theme) {
        this.theme = theme;
        applyTheme(theme);
    }

    public void applyTheme(String theme) {
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
    }

    public boolean isDarkTheme(String theme) {
        return "dark".equalsIgnoreCase(theme);
    }
}
