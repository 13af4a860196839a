package com.taobao.monitor.impl.data;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers of the page-coverage checks: the screen's size, a view's place inside an ancestor,
 * whether it hangs under that ancestor, and a group's children.
 */
public class ViewUtils {
    public static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    /** The view's left and top inside the ancestor (its own place if the ancestor is not one). */
    public static int[] getRelativeLocation(View view, View ancestor) {
        int[] location = new int[2];
        View current = view;
        while (current != null && current != ancestor) {
            location[0] += current.getLeft() - current.getScrollX();
            location[1] += current.getTop() - current.getScrollY();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return location;
    }

    public static boolean isAttachedTo(View view, View ancestor) {
        View current = view;
        while (current != null) {
            if (current == ancestor) {
                return true;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    public static View[] getChildren(ViewGroup group) {
        View[] children = new View[group.getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = group.getChildAt(i);
        }
        return children;
    }
}
