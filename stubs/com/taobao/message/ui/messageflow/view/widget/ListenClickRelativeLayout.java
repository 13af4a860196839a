// Stand-in for com.taobao.message.ui.messageflow.view.widget.ListenClickRelativeLayout: the bubble's content frame of a message row
package com.taobao.message.ui.messageflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The bubble's content frame in a message row (MessageViewHolder.tvContent): the content holder's
 * view is added to it, and the row listens for clicks on it.
 */
public class ListenClickRelativeLayout extends RelativeLayout {

    public ListenClickRelativeLayout(Context context) {
        super(context);
    }

    public ListenClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenClickRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
