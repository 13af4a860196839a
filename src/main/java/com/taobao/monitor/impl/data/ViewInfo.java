/*
 * Holds a view's rectangle relative to a parent, clamped to the screen, and whether it is a
 * TextView. Instances are reused through a static pool that obtain draws from and recycle refills.
 */
package com.taobao.monitor.impl.data;

import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Queue;

public class ViewInfo {

    private static Queue<ViewInfo> pool = new LinkedList<>();

    public int top;
    public int bottom;
    public int left;
    public int right;
    public boolean isText;

    public void recycle() {
        // Once 100 instances are pooled, further recycled ones are dropped.
        if (pool.size() < 100) {
            pool.add(this);
        }
    }

    public static ViewInfo obtain(View v, View parent) {
        ViewInfo viewInfo = pool.poll();
        if (viewInfo == null) {
            viewInfo = new ViewInfo();
        }

        int[] location = ViewUtils.getRelativeLocation(v, parent);

        boolean isText = v instanceof TextView;

        // Clamps the box to the screen; e.g. a 300-wide view at x = -50 on a 1080 screen gives
        // left 0, right 250.
        int left = Math.max(0, location[0]);
        int right = Math.min(ViewUtils.screenWidth, location[0] + v.getWidth());
        int top = Math.max(0, location[1]);
        int bottom = Math.min(ViewUtils.screenHeight, location[1] + v.getHeight());

        // Every field is overwritten, so a pooled instance carries no stale values.
        viewInfo.isText = isText;
        viewInfo.left = left;
        viewInfo.right = right;
        viewInfo.top = top;
        viewInfo.bottom = bottom;
        return viewInfo;
    }

    @Override
    public String toString() {
        return "ViewInfo{" +
                "top=" + top +
                ", bottom=" + bottom +
                ", left=" + left +
                ", right=" + right +
                '}';
    }
}
