/*
 * Hosts the recommended-users screen: it inflates a layout with a back button, a pull-to-refresh
 * layout and a container, then places both a looping loading animation and the presenter's feed
 * view in that container. onCreateView must finish before onLazyInitView, which triggers the first
 * network-only load. A pull gesture asks the presenter to refresh, and the presenter reports back
 * through the listener callbacks, which close the refresh header on success or failure. onRefresh
 * drives the header open by hand, clears the feed cells and asks the presenter to reload.
 */
package com.taobao.homeai.homepage.fragment.maintab.userRecommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.homeai.view.refresh.RefreshOffsetCalculator;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import app.media.LiquidLoadListener;
import app.media.RefreshHeaderFactory;

public class UserRecommendFragment extends SupportFragment implements View.OnClickListener, LiquidLoadListener {
    public static transient volatile IpChange $ipChange;


    /**
     * Holds the loading animation and, added after it, the presenter's feed view; it must be found
     * before createLoadingView runs.
     */
    private FrameLayout mContainerFt;
    private View mRootView;
    /**
     * Created once and kept across view re-creation, so its animation view and listener are only
     * set on first creation.
     */
    private UserRecommendPresenter mUserRecommendPresenter;
    private NestedRefreshLayout mNestedRefreshLayout;
    private HPAnimationView mHPAnimationView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange
                    .ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The layout is inflated without attaching, and the parent attaches the returned root.
        mRootView = inflater.inflate(R.layout.fragment_findmore, container, false);
        mRootView.findViewById(R.id.ft_back_icon).setOnClickListener(this);
        mContainerFt = (FrameLayout) mRootView.findViewById(R.id.r_container);

        // Must run before the presenter is built, so that setAnimationView receives a non-null
        // view that the presenter later hides.
        createLoadingView();

        if (mUserRecommendPresenter == null) {
            mUserRecommendPresenter = new UserRecommendPresenter();
            mUserRecommendPresenter.setAnimationView(mHPAnimationView);
            mUserRecommendPresenter.setListener(this);
        }

        // Needs the presenter, because it adds the presenter's feed view to the container.
        setUpNestRefreshLayout();
        showLoadingView();
        return mRootView;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
        // Starts the first load with no extra parameters and network only; mUserRecommendPresenter
        // is assumed non-null because onCreateView runs first.
        mUserRecommendPresenter.loadData(new HashMap<String, String>(), NetStrategy.NET_ONLY);
    }

    private void createLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createLoadingView.()V", new Object[]{this});
            return;
        }
        FrameLayout.LayoutParams params;
        // The animation loops until the presenter hides and cancels it once its feed is attached.
        mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());
        mHPAnimationView.loop(true);
        // The animation fills the
        // width and is centered vertically.
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mContainerFt.addView(mHPAnimationView, params);
    }

    private void showLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoadingView.()V", new Object[]{this});
            return;
        }
        mHPAnimationView.setVisibility(View.VISIBLE);
        mHPAnimationView.playAnimation();
    }

    private void setUpNestRefreshLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpNestRefreshLayout.()V", new Object[]{this});
            return;
        }
        mNestedRefreshLayout = (NestedRefreshLayout) mRootView.findViewById(R.id.r_nestedRefreshLayout);
        mNestedRefreshLayout.setRefreshView(RefreshHeaderFactory.createHeader(getContext()));
        mNestedRefreshLayout.setRefreshOffsetCalculator(new RefreshOffsetCalculator(0));
        mNestedRefreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onPull() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
                }
                if (mUserRecommendPresenter == null) {
                    return false;
                }

                // Starts a presenter refresh and returns false; the header is closed later through
                // finishRefresh or onRefreshFail.
                mUserRecommendPresenter.refreshWithTrack(null);
                return false;
            }
        });
        FrameLayout container = (FrameLayout) mRootView.findViewById(R.id.r_container);
        // The feed view is added after the loading animation, so it sits above it in the same
        // container.
        container.addView(mUserRecommendPresenter.createView(getContext()));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange
                    .ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
    }


    @Override
    public void finishRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finishRefresh.()V", new Object[]{this});
            return;
        }
        // Guards against a callback arriving before the refresh layout exists.
        if (mNestedRefreshLayout != null) {
            mNestedRefreshLayout.finishRefresh();
        }
    }


    @Override
    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
            return;
        }
        super.onRefresh();
        showTopLoading();
        if (mUserRecommendPresenter != null) {
            mUserRecommendPresenter.clickTab(null);
        }
    }

    public void refreshing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshing.()V", new Object[]{this});
        }
    }

    @Override
    public void onRefreshFail() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRefreshFail.()V", new Object[]{this});
            return;
        }
        // A failed refresh closes the header in the same way as a successful one, so the spinner
        // never stays open.
        if (mNestedRefreshLayout != null) {
            mNestedRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showTopLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showTopLoading.()V", new Object[]{this});
            return;
        }
        try {
            // Moves the content down past the header, e.g. a header measured at 100 px gives (100
            // + 1) * 2 = 202 px, then starts the header's refresh state.
            mNestedRefreshLayout
                    .moveTargetView((int) ((mNestedRefreshLayout.getRefreshHeaderView().getMeasuredHeight() + 1.0f) * 2.0f), false);
            ((NestedRefreshLayout.PullHeaderListener) mNestedRefreshLayout.getRefreshHeaderView()).doRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mUserRecommendPresenter == null) {
            return;
        }
        // Clears the current cells so the reload shown by the header starts from an empty list.
        mUserRecommendPresenter.liquid.clearCells();
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        switch (v.getId()) {
            case R.id.ft_back_icon:
                // Finishes with any shared-element return transition and then runs the normal back
                // handling.
                getActivity().supportFinishAfterTransition();
                getActivity().onBackPressed();
                break;
        }
    }
}
