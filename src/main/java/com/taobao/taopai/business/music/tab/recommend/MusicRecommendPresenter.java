/*
 * Presents a "recommended for you" music strip whose items come from RecommendMusicLoader rather
 * than from the base class's paging. The constructor creates the loader, which can report items
 * carried by the Intent to onMusicListLoaded straight away. Later pages are requested through
 * loadRecommendMusic. Each result only switches the strip's visibility and content, and the strip
 * is hidden whenever the adapter holds no items.
 */
package com.taobao.taopai.business.music.tab.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.list.MusicAdapter;
import com.taobao.taopai.business.music.list.MusicListPresenter;
import com.taobao.taopai.business.music.list.MusicListView2;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.material.bean.MusicListBean;
import com.taobao.taopai.material.request.musiclist.MusicListCallback;

import java.util.List;

import app.media.DeviceUtils2;

/**
 * 视频相关推荐音乐
 */
public class MusicRecommendPresenter extends MusicListPresenter implements MusicListCallback {

    private RecommendMusicLoader loader;
    private MusicVideoRecommendView recommendView;

    public MusicRecommendPresenter(Context context, TaopaiParams mTaopaiParams, Intent intent) {
        super(context, mTaopaiParams);
        loader = new RecommendMusicLoader(intent, this);
    }

    /**
     * A negative index skips the request and only matches visibility to what the adapter already
     * holds: -1 with five items shows the strip, and -1 with none hides it.
     */
    public void loadRecommendMusic(int pageIndex) {
        if (pageIndex < 0) {
            if (adapter.getItemCount() == 0) {
                recommendView.setVisibility(View.GONE);
            } else {
                recommendView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (adapter.getItemCount() == 0) {
            // The loading state is shown only for an empty list, so items already on screen stay
            // visible while another page loads.
            recommendView.showLoading();
        }
        loader.loadMusicPage(pageIndex);
    }

    @Override
    public MusicListView2 initView() {
        // Each item's width is the screen width minus the recommend right-padding dimension. The
        // context is cast to Activity, so any other context type throws a ClassCastException here.
        adapter = new MusicAdapter(DeviceUtils2.getScreenWidth((Activity) context) - (int)context.getResources().getDimension(R.dimen.taopai_music_recommend_right_padding), itemListener, likeListener);
        recommendView = new MusicVideoRecommendView(context, adapter, this);
        // recommendView is also stored as the base class's listView, so the base class's calls on
        // listView reach this view.
        listView = recommendView;
        return listView;
    }

    @Override
    public void resume() {
        super.resume();
        // Exposure checks run only while the presenter is resumed: they start here and are
        // cancelled in pause.
        recommendView.checkExposure();
    }

    @Override
    public void pause() {
        super.pause();
        recommendView.cancelCheckExposure();
    }

    @Override
    public View getView() {
        return recommendView;
    }

    @Override
    public void onMusicListLoaded(MusicListBean response) {
        List<MusicInfo> list = response.getMusicInfoList();
        if (list == null || list.isEmpty()) {
            // An empty page hides the strip only if nothing was shown before, so earlier items
            // stay visible.
            if (adapter.getItemCount() == 0) {
                recommendView.setVisibility(View.GONE);
            }
        } else {
            recommendView.setVisibility(View.VISIBLE);
            recommendView.showContent();
            // setItems replaces the current items with this page rather than appending to them.
            adapter.setItems(list);
        }
    }

    @Override
    public void onFailure(String errorCode, String message) {
        // A failure keeps the strip visible only when earlier items exist.
        recommendView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position, MusicInfo itemInfo) {
        itemInfo.hasLike = !itemInfo.hasLike;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void fetchPage() {
        // 此列表不走通用分页加载
    }

    @Override
    public String getCategory() {
        return "Page_VideoMusic";
    }
}
