/*
 * Fragment for the statistics page, built on SimpleLiquidFragment, with its own error and empty
 * views and a GoodsLabPageLoader as presenter. createPresenter passes the loader mMSCode as both
 * code and namespace, an empty parameter map and this fragment. onLazyInitView then calls init
 * again with the fragment's own mMSCode, mParams and mNamespace. Counts come in through
 * updateDynamicCount, which stores them in mTotalCount and forwards them to the one registered
 * CountObserver. Pull-to-refresh is turned on when the fragment becomes visible and off when it is
 * hidden or shows the empty view.
 */
package com.taobao.homeai.myhome.goodslab;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.simplepage.SimplePagePresenter;
import com.taobao.homeai.view.ErrorViewFactory;

import java.util.HashMap;

/**
 * 我的统计
 */
public class MyHomeGoodsLabFragment extends SimpleLiquidFragment {

    /**
     * Only one observer is kept; a later call to setGoodsLabCountObserver replaces the earlier
     * one, and while it is null counts are only stored.
     */
    private CountObserver mGoodsLabCountObserver;
    private Handler mHandler = new Handler();
    /**
     * Latest count received from the loader; zero until the first update.
     */
    public long mTotalCount = 0;
    public final static String LIQUID_NAME = "ihome_myhome_personal_dynamic";

    /**
     * 回调接口
     */
    public interface CountObserver {
        void onCountChanged(long totalCount);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setErrorViewDecoration(new SimpleLiquidFragment.ErrorViewDecoration() {
            @Nullable
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {
                // The network error view gets a height equal to the screen width in pixels, so it
                // fills a square area at the top.
                LinearLayout errorView = new LinearLayout(fragment.getContext());
                errorView.addView(ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry goes through the presenter's loadFromCache, not refresh.
                        getPresenter().loadFromCache();
                    }
                }, mMSCode), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fragment.getResources().getDisplayMetrics().widthPixels));
                return errorView;
            }
        });

        // showEmptyView uses this decoration in place of its built-in default view.
        setEmptyViewDecoration(new SimpleLiquidFragment.EmptyViewDecoration() {
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {
                FrameLayout errorView = new FrameLayout(fragment.getContext());
                errorView.addView(ErrorViewFactory.errorViewWithIconUrl(getContext(), "一条内容都没有", ""), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fragment.getResources().getDisplayMetrics().widthPixels));
                return errorView;
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs after lazy view setup and re-initialises the presenter with the fragment's fields,
        // which may differ from the empty map passed in createPresenter.
        getPresenter().init(mMSCode, mParams, mNamespace);
    }

    @Override
    public void showEmptyView() {
        // Pull-to-refresh is turned off on the empty page; onSupportVisible turns it back on when
        // the fragment is shown again.
        mRefreshLayout.enablePullRefresh(false); // 不展示刷新View

        mErrorView.setVisibility(View.VISIBLE);
        // Removes whatever error or empty view was added before, so repeated calls never stack
        // views.
        mErrorView.removeAllViews();

        // 未设置则使用默认视图
        View view = mEmptyViewDecoration == null ?
                ErrorViewFactory.errorViewWithIconUrl(getContext(), "一条内容都没有", "https://images.example/empty-content-308-470.png") :
                mEmptyViewDecoration.createView(this);
        mErrorView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public SimplePagePresenter getPresenter() throws IllegalArgumentException {
        return super.getPresenter();
    }

    @Override
    public GoodsLabPageLoader createPresenter() {
        GoodsLabPageLoader presenter = new GoodsLabPageLoader();
        HashMap<String, String> params = new HashMap<>();
        // The loader gets this fragment so it can call updateDynamicCount; mMSCode also serves as
        // the namespace argument.
        presenter.loadWithParams(mMSCode, params, mMSCode, this);
        return presenter;
    }

    public void refresh() {
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    @Override
    public void renderFirstPage(JSONArray dataArray) {
        super.renderFirstPage(dataArray);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Pull-to-refresh is toggled only once the layout container has been built.
        if (mLayoutContainer != null) {
            mRefreshLayout.enablePullRefresh(true);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mLayoutContainer != null) {
            mRefreshLayout.enablePullRefresh(false);
        }
    }

    public void setGoodsLabCountObserver(@NonNull CountObserver goodsLabCountObserver) {
        mGoodsLabCountObserver = goodsLabCountObserver;
    }

    public void updateDynamicCount(long totalCount) {
        // The count is stored first, so mTotalCount holds it even when no observer is registered.
        mTotalCount = totalCount;
        // 回调给监听
        if (mGoodsLabCountObserver != null) {
            mGoodsLabCountObserver.onCountChanged(totalCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every pending callback and message on this handler, so none
            // runs after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
