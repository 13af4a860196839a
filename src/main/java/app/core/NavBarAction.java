package app.core;

import android.content.Context;
import android.view.View;

/**
 * Hooks default to no-ops; only createView must be implemented.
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

    /** The item's click listener; an item without a clickable view ignores it. */
    public void setClickListener(View.OnClickListener listener) {
    }

    /**
     * Case-insensitive; null or any other value gives false.
     */
    public boolean isDarkStyle(String navBarForegroundStyle) {
        return "dark".equalsIgnoreCase(navBarForegroundStyle);
    }

}
