/*
 * Shows the user's liked music as a paged list on top of MusicListPresenter, fetching pages
 * through musicOperator.loadLikedList with itself as the callback. A reload restarts at page 1,
 * and unliking an item removes it at once.
 */
package com.taobao.taopai.business.music.tab;

import android.content.Context;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.list.MusicListPresenter;
import com.taobao.taopai.business.music2.request.list.MusicInfo;

import java.util.List;

public class MusicLikeListPresenter extends MusicListPresenter {


    public MusicLikeListPresenter(Context context, TaopaiParams params) {
        super(context, params);
    }

    @Override
    public String getCategory() {
        return "Page_VideoMusic";
    }

    public void reloadLikeList() {
        // The loading state is shown only when the list is empty, so rows already on screen stay
        // visible during a reload.
        if (adapter.getItemCount() == 0) {
            listView.showLoading();
        }
        loadFirstPage();
    }

    @Override
    public void fetchPage() {
        musicOperator.loadLikedList(currentPage, this);
    }

    @Override
    public void onItemClick(int position, MusicInfo item) {
        // Toggling to unliked drops the row immediately; once the last row goes, the empty state
        // replaces the list.
        item.hasLike = !item.hasLike;
        if (!item.hasLike) {
            adapter.removeItem(item);
            if (adapter.getItemCount() == 0) {
                listView.showEmpty();
            }
        }
    }

    @Override
    public void appendItems(List<MusicInfo> newList) {
        adapter.addItems(newList);
    }

    private void loadFirstPage() {
        currentPage = 1;
        musicOperator.loadLikedList(currentPage, this);
    }

}
