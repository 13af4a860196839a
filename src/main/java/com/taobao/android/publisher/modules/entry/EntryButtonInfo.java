/*
 * Plain mutable holder for one entry button: its view id, normal and pressed icon drawables, title
 * text, and whether it can be clicked and is shown.
 */
package com.taobao.android.publisher.modules.entry;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

import com.android.alibaba.ip.runtime.IpChange;

public class EntryButtonInfo {
    public static transient volatile IpChange $ipChange;
    @IdRes public int viewId;
    @DrawableRes public int iconResId;
    /**
     * The constructor does not set this, so it stays 0 unless assigned afterwards.
     */
    @DrawableRes public int pressedIconResId;
    public String title;
    public boolean clickable;
    public boolean visible;

    public EntryButtonInfo(@IdRes int viewId, @DrawableRes int iconResId, String title, boolean clickable, boolean visible) {
        this.viewId = viewId;
        this.iconResId = iconResId;
        this.title = title;
        this.clickable = clickable;
        this.visible = visible;
    }

}
