/*
 * Shows the "more music" list by reusing MusicListPresenter's paging, but wraps the list under a
 * title, tags each loaded item as coming from "feeds" and toggles an item's like flag when it is
 * tapped.
 */
package com.taobao.taopai.business.music.tab.more;

import android.content.Context;
import android.view.View;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.list.MusicListPresenter;
import com.taobao.taopai.business.music2.request.list.MusicInfo;

import java.util.List;

/**
 * 更多音乐
 */
public class MusicMoreListPresenter extends MusicListPresenter {

    private View view;

    public MusicMoreListPresenter(Context context, TaopaiParams mTaopaiParams) {
        super(context, mTaopaiParams);
    }

    @Override
    public View getView() {
        // The wrapper is built on the first call and the same instance is returned afterward.
        if (view == null) {
            view = new MusicMoreListView(context, (View) listView);
        }
        return view;
    }

    @Override
    public void fetchPage() {
        // Requests the current page with a page size of 200; results come back to onPageLoaded.
        musicOperator.loadMusicList(0, currentPage, 200, this);
    }

    @Override
    public void onPageLoaded(int pageNo, int totalPage, List<MusicInfo> pageInfo) {
        if (pageInfo != null && !pageInfo.isEmpty()) {
            for (MusicInfo musicInfo : pageInfo) {
                // The items are tagged before super.onPageLoaded runs, so the base class already
                // receives marked items.
                musicInfo.dataFrom = "feeds";
            }
        }
        super.onPageLoaded(pageNo, totalPage, pageInfo);
    }

    @Override
    public void onItemClick(int position, MusicInfo itemInfo) {
        // A tap toggles the like flag instead of selecting the item, and only that row is redrawn.
        itemInfo.hasLike = !itemInfo.hasLike;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void appendItems(List<MusicInfo> pageInfo) {
        adapter.addItems(pageInfo);
    }

    @Override
    public String getCategory() {
        return "Page_VideoMusic";
    }
}
