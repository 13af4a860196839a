package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One item of a mini-app page's title bar (back, close, menu, title...): it makes its view once,
 * takes the bar's page, its theme ("dark" for dark content on a light bar) and its click listener;
 * an item that has no title, logo, name, progress, close button or hiding ignores those calls.
 */
public abstract class ActionBase {

    private String theme;
    private AppContext2 page;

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

    /** The page whose bar holds the item. */
    public void setPage(AppContext2 page) {
        this.page = page;
    }

    public void setTitle(String title) {
    }

    public void setTextSize(int size) {
    }

    public void setCloseListener(View.OnClickListener onClickListener) {
    }

    public void hide() {
    }

    public void setTitleVisibility(int visibility) {
    }

    public void setTitleBgUrl(String url) {
    }

    public void setTitleBgDrawable(Drawable drawable) {
    }

    public void setTagUrl(String url) {
    }

    public void setAppName(String name) {
    }

    public void setNameVisibility(int visibility) {
    }

    public void setAppLogo(String logoUrl) {
    }

    public void setLogoUrl(String logoUrl) {
    }

    public void setLogoDrawable(Drawable drawable) {
    }

    public void setLogoVisibility(int visibility) {
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    public boolean isDarkTheme(String theme) {
        return "dark".equalsIgnoreCase(theme);
    }
}
