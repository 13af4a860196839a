package app.media;

import android.graphics.Rect;

/**
 * A page shown as a tab of a screen with a tab bar: it is told where the bar is (to keep its own
 * content above it) and when its tab is tapped again.
 */
public interface TabBarHolder {

    interface TabBarController {
        /** The bar's bounds, or null while it is not laid out. */
        Rect getTabBarRect();
    }

    void setTabBarController(TabBarController tabBarController);

    void onSelectedTabClick();
}
