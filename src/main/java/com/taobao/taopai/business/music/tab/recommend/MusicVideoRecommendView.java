/*
 * Builds a vertical layout that puts a bold "recommended for you" title above a three-row music
 * grid that scrolls sideways. It implements MusicListView2 by forwarding every state and listener
 * call to the inner MusicListView. The adapter and exposure listener given to the constructor go
 * directly into that inner list, so the caller keeps control of the adapter's data.
 */
package com.taobao.taopai.business.music.tab.recommend;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.music.list.MusicListView;
import com.taobao.taopai.business.music.list.MusicListView2;
import com.taobao.taopai.business.view.ExposureDetectRecyclerView;

import app.media.Callback4;
import app.media.DeviceUtils2;
import app.media.Task2;

/**
 * 为您推荐
 */
public class MusicVideoRecommendView extends LinearLayout implements MusicListView2 {

    /**
     * Created once in addListView during construction; every forwarding method below relies on it
     * being set.
     */
    private MusicListView mMusicListView;

    public MusicVideoRecommendView(Context context, RecyclerView.Adapter adapter, ExposureDetectRecyclerView.OnItemExposureListener exposureListener) {
        super(context);
        initView(adapter, exposureListener);
    }

    private void initView(RecyclerView.Adapter adapter, ExposureDetectRecyclerView.OnItemExposureListener exposureListener) {
        setOrientation(LinearLayout.VERTICAL);
        addTitleView();
        addListView(adapter, exposureListener);
    }

    private void addTitleView() {
        TextView title = new TextView(getContext());
        title.setTextSize(18f);
        title.getPaint().setFakeBoldText(true);
        title.setTextColor(Color.WHITE);
        title.setText(getResources().getString(R.string.taopai_music_recommend_for_you));
        LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        // The title sits 20dp below the top edge, 15dp from the left and 10dp above the grid,
        // converted from dp so the spacing keeps its size on any screen density.
        params.topMargin = DeviceUtils2.dpToPx(getContext(), 20);
        params.leftMargin = DeviceUtils2.dpToPx(getContext(), 15);
        params.bottomMargin = DeviceUtils2.dpToPx(getContext(), 10f);
        addView(title, params);
    }

    private void addListView(RecyclerView.Adapter adapter, ExposureDetectRecyclerView.OnItemExposureListener exposureListener) {
        // With horizontal orientation the span count of 3 means three rows, and items fill column
        // by column as the user scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mMusicListView = new MusicListView(getContext(), adapter, layoutManager, exposureListener);
        // WRAP_CONTENT lets the grid take only the height of its three rows, unlike the "more"
        // list, which fills its parent.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mMusicListView, params);
    }

    //////////////////////////////View 的代理方法/////////////////////////////

    @Override
    public void showLoading() {
        mMusicListView.showLoading();
    }

    @Override
    public void showEmpty() {
        mMusicListView.showEmpty();
    }

    @Override
    public void showContent() {
        mMusicListView.showContent();
    }

    @Override
    public void showError() {
        mMusicListView.showError();
    }

    @Override
    public void setErrorRetryListener(Task2 task) {
        // The retry and scroll-to-bottom listeners are set on the inner list, so they respond to
        // that list's error state and scrolling.
        mMusicListView.setErrorRetryListener(task);
    }

    @Override
    public void setScrollToBottomListener(Callback4 l) {
        mMusicListView.setScrollToBottomListener(l);
    }

    @Override
    public void checkExposure() {mMusicListView.checkExposure();}

    @Override
    public void cancelCheckExposure() {
        mMusicListView.cancelCheckExposure();
    }
}
