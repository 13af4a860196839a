package com.taobao.homeai.view.fresh;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The footer of the swipe-refresh layouts: a view that shows each load-more state the layout moves
 * it to, and keeps the layout's load-more listener.
 */
public abstract class TBBaseLoadMoreFooter extends FrameLayout {

    public enum LoadMoreState {
        NONE, PUSH_TO_LOAD, RELEASE_TO_LOAD, LOADING, LOAD_MORE_FAILED
    }

    protected TBSwipeRefreshLayout.OnPushLoadMoreListener mPushLoadMoreListener;

    public TBBaseLoadMoreFooter(Context context) {
        super(context);
    }

    public void setPushLoadMoreListener(TBSwipeRefreshLayout.OnPushLoadMoreListener listener) {
        mPushLoadMoreListener = listener;
    }

    public abstract void setProgress(float progress);

    public abstract void changeToState(LoadMoreState state);

    public abstract void setLoadMoreTips(String[] loadMoreTips);

    public abstract void setLoadMoreTipColor(int colorInt);

    public abstract LoadMoreState getCurrentState();

    public abstract TextView getLoadMoreTipView();
}
