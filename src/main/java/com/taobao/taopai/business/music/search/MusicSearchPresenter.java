/*
 * Adapts the shared music list presenter to keyword search. search stores a new keyword, resets
 * paging to page 1 and calls fetchPage, which asks the inherited music operator for that keyword's
 * page of 20 and passes this presenter as the listener. Load errors become an empty or error state
 * on the list view. Item clicks toggle a like flag in place.
 */
package com.taobao.taopai.business.music.search;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.list.MusicListPresenter;
import com.taobao.taopai.business.music2.request.list.MusicInfo;

public class MusicSearchPresenter extends MusicListPresenter {
    public static transient volatile IpChange $ipChange;
    /**
     * Last submitted keyword: search compares against it to drop repeats, and every fetchPage call
     * reuses it.
     */
    private String keyword;

    public MusicSearchPresenter(Context context, TaopaiParams taopaiParams) {
        super(context, taopaiParams);
    }

    public void search(String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, string});
            return;
        }
        // TextUtils.equals treats two nulls as equal, so resubmitting the same text triggers no
        // request; so does null before any keyword is set.
        if (TextUtils.equals(string, this.keyword)) {
            return;
        }
        // Paging restarts at 1 before the fetch, so a new keyword never continues from the
        // previous keyword's page count.
        this.currentPage = 1;
        this.keyword = string;
        this.fetchPage();
    }

    @Override
    public void onItemClick(int n, MusicInfo musicInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, n, musicInfo});
            return;
        }
        musicInfo.hasLike = !musicInfo.hasLike;
        this.adapter.notifyItemChanged(n);
    }

    @Override
    public void fetchPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        this.musicOperator.searchMusic(this.keyword, this.currentPage, 20, this);
    }

    @Override
    public void onLoadError(String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, string});
            return;
        }
        // This code means the search matched nothing, so the list shows its empty state rather
        // than the error state.
        if (TextUtils.equals(string, "FAIL_BIZ_RESOURCE_NOT_FOUND")) {
            this.listView.showEmpty();
            return;
        }
        this.listView.showError();
    }

    @Override
    public String getCategory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
        }
        return "Page_VideoMusicSearch";
    }
}
