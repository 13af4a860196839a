package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One item of a mini-app page's title bar (back, close, menu, title...): it makes its view once,
 * takes the bar's page, its theme ("dark" for dark content on a light bar) and its click listener.
 * Hooks default to no-ops (an item that has no title, logo, name, progress, close button or hiding
 * ignores those calls); only createView must be implemented.
 */
public abstract class NavBarAction {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int CENTER = 2;
    public static final int BOTTOM = 3;

    public int alignment;

    public void setAction(com.alibaba.triver.kit.api.AppContext2 action){

    }

    public void onEnter(){

    }

    public void onLeave(){

    }

    public void setTitle(String title){

    }

    public abstract View createView(Context context);

    /** The bar's theme, applied to the item's view. */
    public void setTheme(String theme) {
        applyTheme(theme);
    }

    public void applyTheme(String theme) {
    }

    /** The item's click listener; an item without a clickable view ignores it. */
    public void setOnClickListener(View.OnClickListener listener) {
    }

    /** The page whose bar holds the item. */
    public void setPage(app.media.AppContext2 page) {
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

    /**
     * Case-insensitive; null or any other value gives false.
     */
    public boolean isDarkStyle(String navBarForegroundStyle) {
        return "dark".equalsIgnoreCase(navBarForegroundStyle);
    }

}
