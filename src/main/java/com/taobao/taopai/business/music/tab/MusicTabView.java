/*
 * A scroll view that holds both tab views stacked in one frame and shows one at a time by toggling
 * visibility; views are not recreated on a switch.
 */
package com.taobao.taopai.business.music.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.taopai.business.view.ObservableNestedScrollView;

public class MusicTabView extends ObservableNestedScrollView {

    private View mLikeView;
    private View mRecommendView;

    public MusicTabView(Context context, View recommendView, View likeView) {
        super(context);
        initView(recommendView, likeView);
    }

    private void initView(View recommendView, View likeView) {
        // Fill viewport stretches the frame to at least the viewport height, so a short list still
        // fills the tab.
        setFillViewport(true);
        addTabView(recommendView, likeView);
    }

    private void addTabView(View recommendView, View likeView) {
        this.mRecommendView = recommendView;
        this.mLikeView = likeView;
        // Both tab views go into a single FrameLayout because a NestedScrollView accepts only one
        // direct child.
        FrameLayout frameLayout = new FrameLayout(getContext());
        addView(frameLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(recommendView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(likeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showRecommend(){
        mLikeView.setVisibility(GONE);
        mRecommendView.setVisibility(VISIBLE);
    }

    public void showLike(){
        mLikeView.setVisibility(VISIBLE);
        mRecommendView.setVisibility(GONE);
    }

}
