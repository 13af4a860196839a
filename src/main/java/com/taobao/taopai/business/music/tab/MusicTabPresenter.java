/*
 * Hosts two tabs, recommend and liked, in one MusicTabView and routes lifecycle, scroll and
 * tab-switch events to the presenter of the visible tab. tabState records the selection (0
 * recommend, 1 liked). Resume resumes only that tab's presenter and pauses the other, while pause
 * stops both. The like list is given the content presenter as its tab listener.
 */
package com.taobao.taopai.business.music.tab;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.taobao.taopai.base.BasePresenter2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.view.ObservableNestedScrollView;

public class MusicTabPresenter extends BasePresenter2 implements MusicTabDelegate {

    private MusicTabContentPresenter sceneLoader;
    private MusicLikeListPresenter likePresenter;
    private MusicTabView tabView;
    /**
     * 0 means the recommend tab is shown and 1 the liked tab; it starts on recommend to match
     * showRecommend in initChildren.
     */
    private int tabState = 0;

    public MusicTabPresenter(Context context, TaopaiParams taopaiParams, Intent intent) {
        super(context);
        initChildren(taopaiParams, intent);
    }

    @Override
    public View getView() {
        return tabView;
    }

    private void initChildren(TaopaiParams taopaiParams, Intent intent) {
        likePresenter = new MusicLikeListPresenter(context, taopaiParams);
        sceneLoader = new MusicTabContentPresenter(context, taopaiParams, intent);
        likePresenter.setTabListener(sceneLoader);
        tabView = new MusicTabView(context, sceneLoader.getView(), likePresenter.getView());
        tabView.setOnScrollListener(new ObservableNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(NestedScrollView nestedScrollView, int scrollState) {
                // The idle state means scrolling has stopped, as the loadMoreCurrentTab
                // comment says.
                if (scrollState == ObservableNestedScrollView.OnScrollListener.SCROLL_STATE_IDLE) {
                    loadMoreCurrentTab();
                }
            }

            @Override
            public void onScrolled(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height, e.g. 3000 - 1200 = 1800. Only an exact match triggers, so the next page
                // is requested when scrolling lands on the bottom.
                if (scrollY == (nestedScrollView.getChildAt(0).getMeasuredHeight()
                    - nestedScrollView.getMeasuredHeight())) {
                    refreshCurrentTab();
                }
            }
        });
        tabView.showRecommend();
    }

    @Override
    public void start() {
        sceneLoader.start();
        likePresenter.start();
    }

    @Override
    public void resume() {
        super.resume();
        if (tabState == 1) {
            likePresenter.resume();
            sceneLoader.pause();
        } else {
            sceneLoader.resume();
            likePresenter.pause();
        }
    }

    @Override
    public void pause() {
        super.pause();
        sceneLoader.pause();
        likePresenter.pause();
    }

    @Override
    public void onLikeSelected() {
        tabState = 1;
        tabView.showLike();
        // Each switch to this tab reloads the liked list from page 1 before its presenter resumes.
        likePresenter.reloadLikeList();
        likePresenter.resume();
        sceneLoader.pause();
    }

    @Override
    public void onRecommendSelected() {
        tabState = 0;
        tabView.showRecommend();
        sceneLoader.resume();
        likePresenter.pause();
    }

    public boolean hasMoreData() {
        // True when the liked list or either recommend-side presenter reports a changed like
        // state.
        return likePresenter.isLikeChanged() || sceneLoader.hasMoreData();
    }

    /**
     * 滑动到底部时，根据tab加载对应的下一页数据
     */
    private void refreshCurrentTab() {
        // Page loading goes to the liked list's loadNextPage or the content presenter's more list.
        if (tabState == 1) {
            likePresenter.loadNextPage();
        } else {
            sceneLoader.loadMore();
        }
    }

    /**
     * 滚动停止时，根据tab刷新对应的数据
     */
    private void loadMoreCurrentTab() {
        if (tabState == 1) {
            likePresenter.refreshExposure();
        } else {
            sceneLoader.reloadFirstPage();
        }
    }
}
