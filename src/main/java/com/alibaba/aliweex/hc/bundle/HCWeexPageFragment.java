package com.alibaba.aliweex.hc.bundle;

import com.alibaba.aliweex.bundle.WeexPageFragment;

/**
 * The Weex page fragment of the venue (campaign) pages: a Weex page fragment whose page, when
 * shown, is reported by the user-track presenter the screen gives it.
 */
public class HCWeexPageFragment extends WeexPageFragment {
    private b mUserTrackPresenter;

    public void setUserTrackPresenter(b presenter) {
        mUserTrackPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUserTrackPresenter != null) {
            mUserTrackPresenter.a(getOriginalRenderUrl());
        }
    }
}
