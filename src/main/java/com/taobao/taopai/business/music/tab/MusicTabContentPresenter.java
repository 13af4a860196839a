/*
 * Builds the recommend tab from four child presenters (recommend, song list, category and more
 * list) and places their views in one MusicRecommendView. At construction it asks
 * MusicCategoryLoader for the categories of params.bizScene. On success the scene list goes to the
 * song list, the type list to the category presenter and the request id to the recommend
 * presenter. On failure it shows the error view, whose retry repeats the request. Lifecycle calls,
 * paging and like updates are forwarded to the children.
 */
package com.taobao.taopai.business.music.tab;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taobao.taopai.base.BasePresenter2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.tab.more.MusicMoreListPresenter;
import com.taobao.taopai.business.music.tab.recommend.MusicRecommendPresenter;
import com.taobao.taopai.business.music.tab.songlist.MusicSongPresenter;
import com.taobao.taopai.material.bean.MusicCategoryBean;

import java.util.List;

public class MusicTabContentPresenter extends BasePresenter2 implements MusicTabDataCallback, MusicCategoryLoader.CategoryCallback {

    private MusicMoreListPresenter morePresenter;
    private MusicRecommendView recommendView;
    private MusicRecommendPresenter recommendPresenter;
    private MusicSongPresenter songListPresenter;
    private com.taobao.taopai.business.music.type.MusicCategoryPresenter typePresenter;
    /**
     * Reports back through onCategoriesReady or onLoadError on this presenter.
     */
    private MusicCategoryLoader sceneLoader;
    private TaopaiParams params;

    public MusicTabContentPresenter(Context context, TaopaiParams taopaiParams,Intent intent) {
        super(context);
        initPresenters(taopaiParams,intent);
    }

    private void initPresenters(TaopaiParams taopaiParams,Intent intent) {
        this.params=taopaiParams;
        sceneLoader=new MusicCategoryLoader(this);
        recommendPresenter = new MusicRecommendPresenter(context, taopaiParams, intent);
        songListPresenter = new MusicSongPresenter(context, taopaiParams);
        typePresenter = new com.taobao.taopai.business.music.type.MusicCategoryPresenter(context, taopaiParams);
        morePresenter = new MusicMoreListPresenter(context, taopaiParams);
        // The view is built before the category request, so the callbacks find recommendView
        // already set.
        recommendView = new MusicRecommendView(context,
            recommendPresenter.getView(), songListPresenter.getView(), typePresenter.getView(),
            morePresenter.getView());
        sceneLoader.requestCategories(taopaiParams.bizScene);
    }

    /**
     * 场景数据加载完成后交个各自的Presenter加载各自部分的数据
     */
    @Override
    public void onCategoriesReady(int requestId, List<MusicCategoryBean> sceneList, List<MusicCategoryBean> typeList) {
        // Showing content first also hides an error view left from a failed earlier attempt.
        recommendView.showContentView();
        recommendPresenter.loadRecommendMusic(requestId);
        songListPresenter.setSongs(sceneList);
        typePresenter.bindCategories(typeList);
    }

    /**
     * Takes a View so it can serve as the retry click listener; it re-requests the same bizScene.
     */
    private void reloadScene(View v) {
        sceneLoader.requestCategories(params.bizScene);
    }

    @Override
    public void onLoadError(String page, String error) {
        recommendView.showErrorView(this::reloadScene);
    }

    @Override
    public View getView() {
        return recommendView;
    }

    @Override
    public void start() {
        morePresenter.start();
        recommendPresenter.start();
        songListPresenter.start();
        typePresenter.start();
    }

    @Override
    public void destroy() {
        morePresenter.destroy();
        recommendPresenter.destroy();
        songListPresenter.destroy();
        typePresenter.destroy();
    }

    @Override
    public void pause() {
        morePresenter.pause();
        recommendPresenter.pause();
        songListPresenter.pause();
        typePresenter.pause();
    }

    @Override
    public void resume() {
        morePresenter.resume();
        recommendPresenter.resume();
        songListPresenter.resume();
        typePresenter.resume();
    }

    public void loadMore() {
        morePresenter.loadNextPage();
    }

    public void reloadFirstPage() {
        // Forwards to the more list's refreshExposure, which the tab presenter calls when
        // scrolling stops.
        morePresenter.refreshExposure();
    }

    public boolean hasMoreData() {
        // True when either the more list or the recommend presenter reports a changed like state.
        return morePresenter.isLikeChanged() || recommendPresenter.isLikeChanged();
    }

    @Override
    public void updateLikeState(String defKey, boolean isDefault) {
        // Only the more list and the recommend presenter receive like updates here; the song list
        // and category presenters are not told.
        morePresenter.updateLikeState(defKey, isDefault);
        recommendPresenter.updateLikeState(defKey, isDefault);
    }
}
