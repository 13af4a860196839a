package com.taobao.uikit.actionbar;

import android.app.Activity;

/**
 * The public menu of a screen. A screen that draws its own action bar gives the menu the button
 * that stands for its overflow.
 */
public class TBPublicMenu {
    private final Activity mActivity;
    private TBActionView mCustomOverflow;

    public TBPublicMenu(Activity activity) {
        mActivity = activity;
    }

    public void setCustomOverflow(TBActionView overflow) {
        mCustomOverflow = overflow;
    }
}
