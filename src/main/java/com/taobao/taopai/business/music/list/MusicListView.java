/*
 * Stacks an exposure-tracking RecyclerView with error, empty and loading views in one frame. The
 * show* methods switch among these four, each making exactly one visible and hiding the other
 * three. The constructors build the list first, then add the error, empty and loading views, so
 * views added later draw above earlier ones. A scroll listener calls the scroll-to-bottom callback
 * when scrolling stops with the last item visible. Retry clicks on the error view run a supplied
 * task, and exposure checks are passed through to the recycler view.
 */
package com.taobao.taopai.business.music.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.business.view.DefaultEmptyView;
import com.taobao.taopai.business.view.DefaultErrorView;
import com.taobao.taopai.business.view.DefaultLoadingView;
import com.taobao.taopai.business.view.ExposureDetectRecyclerView;

import app.media.Callback4;
import app.media.Task2;

public class MusicListView extends FrameLayout implements MusicListView2 {
    /**
     * Acts only when scrolling becomes idle, so a fling that ends at the bottom fires once rather
     * than on every scroll frame. With 20 items, a last visible position of 19 equals 20 - 1 and
     * triggers perform.
     */
    private RecyclerView.OnScrollListener mOnScrollBottomListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrollToBottomListener != null) {
                if (mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
                    mScrollToBottomListener.perform();
                }
            }
        }
    };

    /**
     * Passing a null manager makes initView create a default vertical LinearLayoutManager and add
     * 89dp of bottom padding.
     */
    public MusicListView(@NonNull Context context, RecyclerView.Adapter adapter, ExposureDetectRecyclerView.OnItemExposureListener exposureListener) {
        super(context);
        initView(null, adapter, exposureListener);
        addErrorView();
        addEmptyView();
        addLoadingView();
    }

    /**
     * A supplied manager is used as given, with no bottom padding.
     */
    public MusicListView(@NonNull Context context, RecyclerView.Adapter adapter, LinearLayoutManager layoutManager, ExposureDetectRecyclerView.OnItemExposureListener exposureListener) {
        super(context);
        initView(layoutManager, adapter, exposureListener);
        addErrorView();
        addEmptyView();
        addLoadingView();
    }

    private ExposureDetectRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private DefaultErrorView mErrorView;
    private DefaultEmptyView mEmptyView;
    private DefaultLoadingView mLoadingView;
    /**
     * Null until setScrollToBottomListener is called; while null, idle-scroll events are ignored.
     */
    private Callback4 mScrollToBottomListener;
    private void initView(LinearLayoutManager linearLayoutManager, RecyclerView.Adapter adapter, ExposureDetectRecyclerView.OnItemExposureListener exposureListener) {
        mRecyclerView = new ExposureDetectRecyclerView(getContext());
        mRecyclerView.setOnItemExposureListener(exposureListener);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Turning off clip-to-padding lets rows draw inside the bottom padding while the last row
        // can still scroll above it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setPadding(0, 0, 0, linearLayoutManager==null ? DisplayUtils2.dpToPx(getContext(), 89.0F) :0);
        ((DefaultItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mLayoutManager = linearLayoutManager == null ? new LinearLayoutManager(getContext()) : linearLayoutManager;
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(mOnScrollBottomListener);
        addView(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void addErrorView() {
        mErrorView = new DefaultErrorView(getContext());
        addView(mErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void addLoadingView() {
        mLoadingView = new DefaultLoadingView(getContext());
        addView(mLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void addEmptyView() {
        mEmptyView = new DefaultEmptyView(getContext());
        addView(mEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setScrollToBottomListener(Callback4 callback) {
        mScrollToBottomListener = callback;
    }

    @Override
    public void setErrorRetryListener(final Task2 task) {
        // Each call replaces the previous retry listener. The task is called without a null check,
        // so it must not be null.
        mErrorView.setRetryButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                task.execute();
            }
        });
    }

    @Override
    public void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        mErrorView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    public void setEmptyTips(String tips) {
        mEmptyView.setText(tips);
    }

    @Override
    public void checkExposure() {
        mRecyclerView.checkExposure();
    }

    @Override
    public void cancelCheckExposure() {
        mRecyclerView.cancelCheckExposure();
    }

}
