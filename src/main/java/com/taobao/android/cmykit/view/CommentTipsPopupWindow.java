/*
 * Shows a tips layout in a popup positioned relative to an anchor view. The constructor inflates
 * and measures the layout once and keeps its size, which showUp uses to compute the popup's screen
 * position.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class CommentTipsPopupWindow extends PopupWindow {
    public static transient volatile IpChange $ipChange;

    /**
     * Natural size of the content from the constructor's measure pass; set only there, so later
     * content changes do not update it.
     */
    private int popupHeight;
    private int popupWidth;


    public CommentTipsPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_tips, null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the layout reports its natural
        // size before it is ever shown.
        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }


    public void showUp(View anchorView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showUp.(Landroid/view/View;)V", new Object[]{this, anchorView});
        } else {
            int[] location = new int[2];
            // For example an anchor at x=100 and y=500 that is 80 px wide, with a 120 by 40 popup,
            // gives x = 100 + 40 - 60 = 80 and y = 500 - 40 = 460.
            anchorView.getLocationOnScreen(location);
            // The popup is placed just above the anchor, horizontally centred on it.
            showAtLocation(anchorView.getRootView(), Gravity.NO_GRAVITY,
                    (location[0] + anchorView.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight);
        }

    }

    // Hot-patch super dispatch; this class has no super calls to route.
    public static Object ipc$super(CommentTipsPopupWindow window, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/cmykit/view/CommentTipsPopupWindow"));
    }
}
