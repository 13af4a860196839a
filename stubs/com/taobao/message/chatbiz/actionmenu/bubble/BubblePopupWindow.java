// Stand-in for com.taobao.message.chatbiz.actionmenu.bubble.BubblePopupWindow, a class that the first commit uses and holds in no file of its package, written from its callers: A popup that shows a view in a BubbleRelativeLayout: the chat menu's tip over the input bar.
package com.taobao.message.chatbiz.actionmenu.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup that shows a view in a BubbleRelativeLayout: the chat menu's tip over the input bar.
 * The bubble is measured when its view is set, so a caller can place it from
 * getMeasuredWidth / getMeasureHeight before show.
 */
public class BubblePopupWindow extends PopupWindow {
    private final BubbleRelativeLayout bubbleLayout;

    public BubblePopupWindow(Context context) {
        super(context);
        bubbleLayout = new BubbleRelativeLayout(context);
        setContentView(bubbleLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    public void setBubbleView(View view) {
        bubbleLayout.removeAllViews();
        bubbleLayout.addView(view);
        bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public int getMeasuredWidth() {
        return bubbleLayout.getMeasuredWidth();
    }

    public int getMeasureHeight() {
        return bubbleLayout.getMeasuredHeight();
    }

    /**
     * Shows the bubble at x, y (screen px, placed by gravity) over parent's window; arrowOffset
     * is the arrow tip's distance from the bubble's right edge (0: the default) and arrowUp
     * points it up instead of down.
     */
    public void show(View parent, int gravity, int x, int y, int arrowOffset, boolean arrowUp) {
        bubbleLayout.setArrow(arrowOffset, arrowUp);
        if (!isShowing()) {
            showAtLocation(parent, gravity, x, y);
        }
    }
}
