package com.taobao.message.ui.biz.mediapick.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup of the picker, opened at an anchor view: initView inflates its content once (the caller
 * finds its views through ViewInit); then it is shown and hidden as often as asked.
 */
public class YWPopupWindow {

    /** Finds the views of the popup's content once it is inflated. */
    public interface ViewInit {
        void initView(View childView);
    }

    private final Activity activity;
    private PopupWindow popupWindow;
    private View anchor;

    public YWPopupWindow(Activity activity) {
        this.activity = activity;
    }

    /** Whether initView has run. */
    public boolean isInit() {
        return popupWindow != null;
    }

    /**
     * Inflates layoutResId as the popup's content, as wide as the screen and heightResId (a
     * dimension) high, shown at anchor.
     */
    public void initView(View anchor, int layoutResId, int heightResId, ViewInit viewInit) {
        this.anchor = anchor;
        View content = LayoutInflater.from(activity).inflate(layoutResId, null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
            activity.getResources().getDimensionPixelSize(heightResId));
        // A touch outside closes it; the popup needs a background for that.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        if (viewInit != null) {
            viewInit.initView(content);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** Shows the popup at its anchor (above it when there is no room below). */
    public void showPopUpWindow() {
        if (popupWindow == null || popupWindow.isShowing() || activity.isFinishing()) {
            return;
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void hidePopUpWindow() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
