// Stand-in for the UI kit's pull-to-refresh header (com.taobao.uikit.extend.component.refresh.TBRefreshHeader): the view shown above a list while it is pulled, with its tip colour and its state.
package com.taobao.uikit.extend.component.refresh;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.uikit.feature.features.internal.pullrefresh.RefreshHeadView;

public abstract class TBRefreshHeader extends FrameLayout {

    public enum RefreshState {
        NONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    protected final RefreshHeadView mRefreshView;

    public TBRefreshHeader(Context context) {
        super(context);
        mRefreshView = new RefreshHeadView(context);
        addView(mRefreshView);
    }

    public void setRefreshTipColor(int color) {
        mRefreshView.setTextColor(color);
    }

    public View getRefreshView() {
        return mRefreshView;
    }
}
