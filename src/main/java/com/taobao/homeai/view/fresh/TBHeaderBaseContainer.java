package com.taobao.homeai.view.fresh;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The header of the swipe-refresh layouts: a view that shows each refresh state the layout moves
 * it to. It keeps the current state and the layout's refresh listener.
 */
public abstract class TBHeaderBaseContainer extends FrameLayout {

    public enum RefreshState {
        NONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, RELEASE_TO_FLIGGY_FLOOR,
        PREPARE_TO_SECOND_FLOOR, SECOND_FLOOR_START, SECOND_FLOOR_END
    }

    protected RefreshState mState = RefreshState.NONE;
    protected TBSwipeRefreshLayout.OnPullRefreshListener mPullRefreshListener;

    public TBHeaderBaseContainer(Context context) {
        super(context);
    }

    public void setPullRefreshListener(TBSwipeRefreshLayout.OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    public RefreshState getCurrentState() {
        return mState;
    }

    public abstract void setProgress(float progress);

    public abstract void changeToState(RefreshState state);

    public abstract void setRefreshAnimation(String[] refreshTips, String fliggyFloorTip);

    public abstract View getRefreshView();

    public abstract View getFliggyFloorView();

    public abstract View getSecondFloorView();

    public abstract void setSecondFloorView(View view);

    public abstract void setRefreshTips(String[] refreshTips);

    public abstract void setRefreshTipColor(int colorInt);
}
