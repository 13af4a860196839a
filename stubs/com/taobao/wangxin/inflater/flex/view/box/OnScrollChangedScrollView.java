// Stand-in for com.taobao.wangxin.inflater.flex.view.box.OnScrollChangedScrollView, a class that the first commit uses and holds in no file of its package, written from its callers: A vertical scrolling box of a flex template that tells its OnScrollChangedListener of each scroll.
package com.taobao.wangxin.inflater.flex.view.box;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A vertical scrolling box of a flex template that tells its OnScrollChangedListener of each scroll.
 */
public class OnScrollChangedScrollView extends ScrollView {

    private OnScrollChangedListener mOnScrollChangedListener;

    public OnScrollChangedScrollView(Context context) {
        super(context);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
