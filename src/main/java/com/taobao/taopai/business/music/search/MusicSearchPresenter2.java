/*
 * Drives a music search screen. It builds a search-result list presenter, a category presenter and
 * a MusicSearchView that hosts both views, and it receives the view's search, clear and cancel
 * callbacks. The view starts hidden: open shows it with the keyboard and an emptied list, and
 * onCancelClicked hides it and tells the Callback to close. onSearch ignores a repeated keyword,
 * clears the list for an empty one and otherwise starts a search, then reports each accepted
 * keyword to MusicTracker. resume and pause are passed on to the list presenter after the
 * superclass call.
 */
package com.taobao.taopai.business.music.search;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.base.BasePresenter2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.list.MusicListView;
import com.taobao.taopai.business.music.type.MusicCategoryPresenter;
import com.taobao.taopai.business.ut.VideoMusicTracker;

import app.media.MusicTracker;

public class MusicSearchPresenter2 extends BasePresenter2 implements MusicSearchView.SearchCallback {

    /**
     * Implemented by the owner to learn that the search screen was cancelled; onClose runs only
     * after the view is hidden and the keyboard dismissed.
     */
    public interface Callback {
        void onClose();
    }

    /**
     * Patch hook: when it holds an IpChange, each method forwards its signature string and
     * arguments to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private TaopaiParams params;
    private MusicSearchPresenter listPresenter;
    private MusicCategoryPresenter typePresenter;
    private MusicSearchView searchView;
    /**
     * Last keyword accepted by onSearch, null at first, used to drop a repeated search for the
     * same text.
     */
    private String keyword;
    private MusicSearchPresenter2.Callback callback;
    private VideoMusicTracker tracker;

    public MusicSearchPresenter2(Context context, TaopaiParams params, MusicSearchPresenter2.Callback callback) {
        super(context);
        // init runs here, so listPresenter, searchView and tracker exist before any lifecycle or
        // callback method touches them.
        init(params, callback);
    }

    @Override
    public void resume() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        super.resume();
        listPresenter.resume();
    }

    @Override
    public void pause() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        super.pause();
        listPresenter.pause();
        searchView.hideKeyBoard();
    }

    private void init(TaopaiParams params, MusicSearchPresenter2.Callback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;Lcom/taobao/taopai/business/music/search/b$a;)V", new Object[]{this, params, callback});
            return;
        }

        this.params = params;
        listPresenter = new MusicSearchPresenter(context, params);
        typePresenter = new MusicCategoryPresenter(context, params, true, "VideoMusicSearch");
        this.callback = callback;
        // The view wraps the category view and the list view, and the list view is cast to
        // MusicListView, so a list presenter returning another view type fails here. Passing this
        // wires the view's search, clear and cancel events back to this presenter.
        searchView = new MusicSearchView(context, typePresenter.getView(), (MusicListView) listPresenter.getView(), this);
        // The view stays hidden until open is called, so creating the presenter does not show the
        // search screen.
        searchView.setVisibility(View.GONE);
        tracker = new VideoMusicTracker("Page_VideoMusicSearch", "new", "a211fk.musicsearch");
    }

    @Override
    public void perform() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        listPresenter.loadNextPage();
    }

    @Override
    public View getView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("e.()Landroid/view/View;", new Object[]{this});
        }

        return searchView;
    }

    public void open() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        // 显示搜索页面
        searchView.setVisibility(View.VISIBLE);
        // 显示软键盘
        searchView.showKeyBoard();
        listPresenter.clearItems();
        // This cast, and the one in onClearClicked, require the presenter to be built with an
        // Activity context.
        tracker.enterPage((Activity) context, params);
    }

    @Override
    public void onClearClicked() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        searchView.showKeyBoard();
        listPresenter.clearItems();
        // Clearing brings the keyboard back and empties the results, but unlike onSearch with an
        // empty keyword it leaves the keyword field as it was.
        tracker.markNextPage((Activity) context);
    }

    @Override
    public void onCancelClicked() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        searchView.setVisibility(View.GONE);
        searchView.hideKeyBoard();
        callback.onClose();
    }

    @Override
    public void onSearch(String keyword) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, keyword});
            return;
        }

        // TextUtils.equals treats two nulls as equal, so the same text again, or null after null,
        // returns without clearing, searching or tracking. For example, submitting "rock" twice in
        // a row searches only once.
        if (TextUtils.equals(keyword, this.keyword)) {
            return;
        }
        this.keyword = keyword;
        if (TextUtils.isEmpty(keyword)) {
            // 清除上一次的数据
            listPresenter.clearItems();
        } else {
            searchView.showLoading();
            listPresenter.search(keyword);
        }

        MusicTracker.trackSearch("Page_VideoMusicSearch", keyword, params);
    }

    public boolean isLikeChanged() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }

        return listPresenter.isLikeChanged();
    }

    /**
     * Lets a patch call the superclass pause or resume. The signature's hashCode picks super$pause
     * or super$resume and returns null; any other signature throws InstantReloadException.
     */
    public static Object ipc$super(MusicSearchPresenter2 presenter, String methodSignature, Object... args) throws InstantReloadException {
        int hashCode = methodSignature.hashCode();
        if (hashCode != 91915241) {
            if (hashCode != 92838762) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/taopai/business/music/search/b"));
            }
            presenter.super$pause();
            return null;
        }
        presenter.super$resume();
        return null;
    }

    /**
     * These wrappers are needed because super.pause() and super.resume() can only be called from
     * inside this class.
     */
    private void super$pause() {
        super.pause();
    }

    private void super$resume() {
        super.resume();
    }
}
