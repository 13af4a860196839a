package com.taobao.homeai.homepage.fragment.maintab.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.view.refresh.NestedRefreshLayout;
import com.taobao.homeai.view.refresh.RefreshOffsetCalculator;
import com.taobao.router.annotation.RouterRule;

import java.util.HashMap;

import app.media.LiquidLoadListener;
import app.media.RefreshHeaderFactory;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The follow tab: the feed of the users one follows (FollowFeedFragment) in a pull-to-refresh
 * layout. A pull reloads it from the network; it loads first when the tab is first shown.
 */
@RouterRule({"ihome://m.ihome.com/glab/follow"})
public class FollowFragment extends SupportFragment implements LiquidLoadListener {

    FollowFeedFragment mFeedPresenter;

    private NestedRefreshLayout mPullRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_follow, container, false);
        mFeedPresenter = new FollowFeedFragment();
        mFeedPresenter.setListener(this);
        mPullRefreshLayout = rootView.findViewById(R.id.nestedRefreshLayout);
        mPullRefreshLayout.setRefreshView(RefreshHeaderFactory.createHeader(getContext()));
        mPullRefreshLayout.setRefreshOffsetCalculator(new RefreshOffsetCalculator(0));
        mPullRefreshLayout.setOnPullListener(new NestedRefreshLayout.OnPullListener() {
            @Override
            public boolean onPull() {
                mFeedPresenter.refreshWithTrack(null);
                return false;
            }
        });
        mPullRefreshLayout.setChildScrollUpCallback(new NestedRefreshLayout.ChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(NestedRefreshLayout layout, View view) {
                if (mFeedPresenter.liquid == null) {
                    return false;
                }
                RecyclerView recyclerView = mFeedPresenter.liquid.getRecyclerView();
                return recyclerView != null && recyclerView.canScrollVertically(-1);
            }
        });
        FrameLayout frameLayout = rootView.findViewById(R.id.container);
        frameLayout.addView(mFeedPresenter.createView(getContext()));
        return rootView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mFeedPresenter.loadData(new HashMap<String, String>(), NetStrategy.NET_ONLY);
    }

    @Override
    public void showTopLoading() {
        mPullRefreshLayout.refreshing();
    }

    @Override
    public void onRefreshFail() {
        mPullRefreshLayout.finishRefresh();
    }

    @Override
    public void finishRefresh() {
        mPullRefreshLayout.finishRefresh();
    }
}
