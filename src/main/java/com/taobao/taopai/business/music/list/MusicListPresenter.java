/*
 * Drives a paged, selectable music list: it builds the adapter and list view, turns page results
 * into adapter updates, and keeps one selected track that it turns into a playable file and plays.
 * A click runs handleItemClick, then selectItem, then either a local file or requestMusicUrl, then
 * the MusicResourceLoader, whose onResourceReady starts MusicPlayer playback. Those steps share
 * the URL cache, selectedMusic and selectedPosition. Like toggles go through MusicRequestManager
 * and LikeCallback, which sets likeChanged and tells the tab listener. Subclasses supply
 * fetchPage, getCategory and onItemClick. Most methods first hand their call to the static
 * $ipChange hook and run their own body only when that hook is null.
 */
package com.taobao.taopai.business.music.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.base.BasePresenter2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.request.like.MusicLikeModel;
import com.taobao.taopai.business.music.tab.MusicTabDataCallback;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.request.base.DataCallback2;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.view.ExposureDetectRecyclerView;
import com.taobao.taopai.material.request.musicurl.MusicUrlListener;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import app.media.MainThread2;
import app.media.MusicItemCallback;
import app.media.MusicListCallback;
import app.media.MusicListObserver;
import app.media.MusicPlayer;
import app.media.MusicRequestManager;
import app.media.MusicResourceLoader;
import app.media.MusicTracker;

public abstract class MusicListPresenter extends BasePresenter2
    implements MusicTabDataCallback, ExposureDetectRecyclerView.OnItemExposureListener, MusicResourceLoader.ResourceCallback, MusicListCallback, MusicListObserver {
    /**
     * Static hook read at the top of most methods; when it is non-null the call goes to
     * ipc$dispatch with its arguments, and the method's own body does not run.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Handles the primary and secondary row actions. It is built in the constructor before
     * initView, because the adapter is created from it and from likeListener.
     */
    public final app.media.MusicItemActionListener itemListener;
    /**
     * Like button handler; it forwards to toggleLike through the static dispatchToggleLike bridge.
     */
    public final MusicItemCallback likeListener;

    public static final int PAGE_SIZE = 20;
    
    public MusicListView2 listView;
    public MusicAdapter adapter;
    public MusicRequestManager musicOperator;
    public TaopaiParams params;
    /**
     * 1-based page counter. onPageLoaded overwrites it with the reported page, loadNextPage
     * increments it before fetching, and onLoadError steps it back after a failed later page.
     */
    public int currentPage = 1;
    /**
     * Stays -1 until the first non-empty page arrives, so the check currentPage < maxPage fails
     * and loadNextPage does nothing before then.
     */
    public int maxPage = -1;

    /**
     * Turns a track with a URL into a loaded resource and reports back through onResourceReady or
     * onResourceFailed.
     */
    private MusicResourceLoader player;
    private MusicTabDataCallback tabListener;
    /**
     * Maps musicId to a fetched listen URL for the presenter's lifetime, so selecting a track
     * again skips the network request; in this class entries are only ever added.
     */
    private final HashMap<String, String> urlCache;
    /**
     * Set after any like reply that reaches onSuccess, whatever its result flag, and passed into
     * the result Intent.
     */
    private boolean likeChanged;
    private MusicInfo selectedMusic;
    /**
     * Together with selectedMusic this is the current selection: -1 and null when nothing is
     * selected. Each async callback compares against these fields before acting.
     */
    private int selectedPosition;

    /**
     * The listeners must exist before initView builds the adapter with them, and initView runs
     * before initParams, so musicOperator and player are still null while the view is being built.
     */
    public MusicListPresenter(Context context, TaopaiParams params) {
        super(context);
        this.urlCache = new HashMap<>();
        this.likeChanged = false;
        this.selectedPosition = -1;
        this.itemListener = new app.media.MusicItemActionListener() {
            // This hook is an instance field of the anonymous listener, unlike the presenter's
            // static one.
            public volatile transient IpChange $ipChange;

            // Primary action: toggles selection and audition playback of the row through
            // handleItemClick.
            @Override
            public void onPrimaryAction(int position, MusicInfo info) {
                IpChange change = this.$ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("a.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, position, info});
                } else {
                    handleItemClick(position, info);
                }
            }

            // Secondary action: returns the row's track to the calling Activity and closes it.
            @Override
            public void onSecondaryAction(int position, MusicInfo info) {
                IpChange change = this.$ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("b.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, position, info});
                } else {
                    finishWithResult(info);
                }
            }
        };
        this.likeListener = new MusicItemActionListener(this);
        this.initView();
        this.initParams(params);
    }

    /**
     * This static bridge and the next two let the package's helper classes reach the private
     * toggleLike, showLoadingAndFetch and notifySelectedChanged.
     */
    public static void dispatchToggleLike(MusicListPresenter presenter, int position, MusicInfo info) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Lcom/taobao/taopai/business/music/list/a;ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{presenter, position, info});
        } else {
            presenter.toggleLike(position, info);
        }
    }

    public static void reloadFirstPage(MusicListPresenter presenter) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.(Lcom/taobao/taopai/business/music/list/a;)V", new Object[]{presenter});
        } else {
            presenter.showLoadingAndFetch();
        }
    }

    public static void onSelectedChanged(MusicListPresenter presenter) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.(Lcom/taobao/taopai/business/music/list/a;)V", new Object[]{presenter});
        } else {
            presenter.notifySelectedChanged();
        }
    }

    /**
     * Extra tracking parameters; the base returns the immutable Collections.EMPTY_MAP, so callers
     * must not add to the result.
     */
    public Map<String, String> getTrackParams() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Map)change.ipc$dispatch("h.()Ljava/util/Map;", new Object[]{this}) : Collections.EMPTY_MAP;
    }

    /**
     * The tab listener is told of each like change the server accepts; while it is null, that step
     * is skipped.
     */
    public void setTabListener(MusicTabDataCallback listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/music/tab/a;)V", new Object[]{this, listener});
        } else {
            this.tabListener = listener;
        }
    }

    /**
     * True once any like request has reached onSuccess during this presenter's life.
     */
    public boolean isLikeChanged() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("i.()Z", new Object[]{this}) : this.likeChanged;
    }

    @Override
    public void updateLikeState(String musicId, boolean hasLike) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{this, musicId, hasLike});
        } else {
            // Linear scan by musicId using TextUtils.equals, which treats two nulls as equal. Only
            // the first match is updated and redrawn, and an id that is not in the list changes
            // nothing.
            for(int index = 0; index < this.adapter.getItemCount(); ++index) {
                MusicInfo info = this.adapter.getItem(index);
                if (TextUtils.equals(info.musicId, musicId)) {
                    info.hasLike = hasLike;
                    this.adapter.notifyItemChanged(index);
                    break;
                }
            }
        }
    }

    @Override
    public void start() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("G_.()V", new Object[]{this});
        } else {
            super.start();
            // The loading state is shown before fetching, so the first fetch result replaces it
            // with content, the empty view or the error view.
            this.listView.showLoading();
            this.fetchPage();
        }
    }

    public void loadNextPage() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("j.()V", new Object[]{this});
        } else if (!this.musicOperator.isListLoading() && this.currentPage < this.maxPage) {
            ++this.currentPage;
            this.fetchPage();
        }

    }

    public void clearItems() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("k.()V", new Object[]{this});
        } else {
            // Replaces the adapter's items with the immutable empty list.
            this.adapter.setItems(Collections.EMPTY_LIST);
        }
    }

    @Override
    public void resume() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            super.resume();
            // Exposure checking restarts on resume; the selection cleared in pause is not
            // restored.
            this.listView.checkExposure();
        }
    }

    @Override
    public void destroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            super.destroy();
            // Releases the shared MusicPlayer instance and cancels the presenter's resource
            // loader.
            MusicPlayer.getInstance().release();
            this.player.cancel();
        }
    }

    @Override
    public void pause() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            super.pause();
            // Leaving the screen stops exposure checks, drops any selection and stops audio, so
            // after resume no row is selected.
            this.listView.cancelCheckExposure();
            this.clearSelection();
            this.stopPlayback();
        }
    }

    @Override
    public View getView() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (View)change.ipc$dispatch("e.()Landroid/view/View;", new Object[]{this}) : (View)this.listView;
    }

    public MusicListView2 initView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MusicListView2)change.ipc$dispatch("l.()Lcom/taobao/taopai/business/music/list/f;", new Object[]{this});
        } else {
            this.adapter = new MusicAdapter(this.itemListener, this.likeListener);
            this.listView = new MusicListView(this.context, this.adapter, this);
            // An error-view retry shows the loading state and calls fetchPage again without
            // resetting currentPage.
            this.listView.setErrorRetryListener(new RetryListener(this));
            // Reaching the bottom of the list calls loadNextPage, which applies the page guards.
            this.listView.setScrollToBottomListener(new ScrollToBottomListener(this));
            return this.listView;
        }
    }

    private void showLoadingAndFetch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("u.()V", new Object[]{this});
        } else {
            this.listView.showLoading();
            this.fetchPage();
        }
    }

    /**
     * 数据加载完成
     */
    @Override
    public void onPageLoaded(int page, int pageCount, List<MusicInfo> list) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(IILjava/util/List;)V", new Object[]{this, page, pageCount, list});
        } else if (list != null && !list.isEmpty()) {
            // A non-empty result shows the content and records page and pageCount. Page 1 replaces
            // the items and later pages append; for example, 20 items for page 2 of 5 are appended
            // and maxPage becomes 5.
            this.listView.showContent();
            this.currentPage = page;
            this.maxPage = pageCount;
            if (this.currentPage == 1) {
                this.adapter.setItems(list);
            } else {
                this.appendItems(list);
            }
        } else {
            // A null or empty list shows the empty view and leaves currentPage and maxPage as they
            // were.
            this.listView.showEmpty();
        }
    }

    /**
     * 获取数据失败, 列表为空时展示错误页, 否则提示toast
     */
    @Override
    public void onLoadError(String message) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, message});
        } else if (this.adapter.getItemCount() == 0) {
            this.listView.showError();
        } else {
            // Stepping back lets the next scroll to the bottom ask for the failed page again. For
            // example, a failure on page 3 leaves currentPage at 2, and loadNextPage then requests
            // 3 again.
            if (this.currentPage > 1) {
                --this.currentPage;
            }
            ToastUtil.showToast(this.context, this.context.getResources().getString(R.string.taopai_music_error_retry));
        }
    }

    @Override
    public void onResourceFailed(MusicInfo info) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Lcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, info});
        } else if (info == this.selectedMusic) {
            Toast.makeText(this.context, R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemExposed(RecyclerView view, int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, view, position});
        } else {
            // The bounds check skips exposure positions that lie outside the adapter's current
            // items.
            if (position >= 0 && position < this.adapter.getItemCount()) {
                MusicInfo info = this.adapter.getItem(position);
                MusicTracker.trackMusicExposure(this.getCategory(), info, this.getTrackParams(), this.params);
            }

        }
    }

    /**
     * 选中音乐的资源就绪后, 刷新条目并开始播放
     */
    @Override
    public void onResourceReady(MusicInfo info) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, info});
        } else {
            // Acts only when the loaded object is the current selection itself, so a load that
            // ends after the user moved on is ignored. Playback starts at once, and the row redraw
            // is posted 200 ms later through SelectedItemRefresher.
            if (this.selectedMusic != null && this.selectedPosition != -1 && info == this.selectedMusic) {
                this.selectedMusic.state = 2;
                this.selectedMusic.filePath = info.filePath;
                MainThread2.postDelayed(new SelectedItemRefresher(this), 200L);
                MusicPlayer.getInstance().play(this.selectedMusic.filePath, false, this.selectedPosition);
            }

        }
    }

    private void notifySelectedChanged() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("t.()V", new Object[]{this});
        } else {
            // Redraws whichever row is selected when this runs, not the row that was selected when
            // the refresh was posted.
            this.adapter.notifyItemChanged(this.selectedPosition);
        }
    }

    public void appendItems(List<MusicInfo> list) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.adapter.addItems(list);
        }
    }

    private void stopPlayback() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("o.()V", new Object[]{this});
        } else if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().stop();
        }

    }

    private void requestMusicUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("p.()V", new Object[]{this});
        } else if (this.selectedMusic != null) {
            // A cached URL skips the request and goes straight to the resource loader.
            if (this.urlCache.containsKey(this.selectedMusic.musicId)) {
                this.selectedMusic.url = this.urlCache.get(this.selectedMusic.musicId);
                this.playSelected();
            } else {
                // Captures the selection at request time, so the reply can be matched against
                // whatever selectedMusic is when it arrives.
                final MusicInfo requested = this.selectedMusic;
                MusicUrlListener listener = new MusicUrlListener() {
                    public volatile transient IpChange $ipChange;

                    @Override
                    public void onFailure(String code, String message) {
                        IpChange change = this.$ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, message});
                        } else {
                            // A failed URL request shows the load-error toast even if the
                            // selection has changed since.
                            showLoadErrorToast();
                        }
                    }

                    @Override
                    public void onMusicItemLoaded(MusicItemBean bean) {
                        IpChange change = this.$ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("a.(Lcom/taobao/taopai2/material/musicdetail/MusicItemBean;)V", new Object[]{this, bean});
                        } else {
                            // A URL for a track that is no longer selected is dropped here.
                            if (requested == selectedMusic) {
                                onMusicUrlReady(bean.listenUrl);
                            }
                        }
                    }
                };
                // The reply arrives on one of the two listener methods above; until then the row
                // keeps state 1.
                this.musicOperator.fetchMusicUrl(this.selectedMusic, listener);
            }
        }
    }

    public void refreshExposure() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("n.()V", new Object[]{this});
        } else {
            this.listView.checkExposure();
        }
    }

    private void playSelected() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("q.()V", new Object[]{this});
        } else {
            // Hands the selected track to MusicResourceLoader; its onResourceReady or
            // onResourceFailed callback completes the flow.
            this.player.loadMusic(this.selectedMusic);
        }
    }

    private void showLoadErrorToast() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("r.()V", new Object[]{this});
        } else {
            Toast.makeText(this.context, R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
        }

    }

    private void onMusicUrlReady(String url) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, url});
        } else if (this.selectedMusic != null && this.selectedPosition != -1) {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(this.selectedMusic.musicId)) {
                this.selectedMusic.url = url;
                this.urlCache.put(this.selectedMusic.musicId, url);
                this.playSelected();
            } else {
                Toast.makeText(this.context, R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void clearSelection() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("s.()V", new Object[]{this});
        } else if (this.selectedMusic != null && this.selectedPosition != -1 && this.selectedMusic.selected) {
            this.selectedMusic.selected = false;
            this.selectedMusic.state = 0;
            this.adapter.notifyItemChanged(this.selectedPosition);
            this.selectedPosition = -1;
            this.selectedMusic = null;
        }

    }

    private void initParams(TaopaiParams params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, params});
        } else {
            this.params = params;
            // Creates the request manager and a resource loader that reports back to this
            // presenter as its ResourceCallback.
            this.musicOperator = new MusicRequestManager();
            this.player = new MusicResourceLoader(this);
        }
    }

    private void selectItem(int position, MusicInfo info) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, position, info});
        } else {
            // Resets the previously selected row, looked up again by its stored position, before
            // the new row is marked.
            if (this.selectedPosition != -1 && this.adapter.getItem(this.selectedPosition) != null) {
                this.adapter.getItem(this.selectedPosition).selected = false;
                this.adapter.getItem(this.selectedPosition).state = 0;
                this.adapter.notifyItemChanged(this.selectedPosition);
            }

            info.selected = true;
            this.selectedPosition = position;
            this.selectedMusic = info;
            // An existing local file plays at once with state 2. Otherwise state is 1 and the URL
            // path starts, which ends in onResourceReady or a toast.
            if (!TextUtils.isEmpty(this.selectedMusic.filePath) && (new File(this.selectedMusic.filePath)).exists()) {
                info.state = 2;
                MusicPlayer.getInstance().play(this.selectedMusic.filePath, false, this.selectedPosition);
            } else {
                info.state = 1;
                this.requestMusicUrl();
            }

            // The new row is redrawn after its state is set, so it shows the state chosen above.
            this.adapter.notifyItemChanged(position);
        }
    }

    private void deselectItem(int position, MusicInfo info) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, position, info});
        } else {
            // Runs when the selected row is clicked again; handleItemClick has already stopped
            // playback.
            this.selectedPosition = -1;
            this.selectedMusic = null;
            info.selected = false;
            info.state = 0;
            this.adapter.notifyItemChanged(position);
        }
    }

    private void toggleLike(int position, MusicInfo info) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, position, info});
        } else {
            // The callback keeps this info and position for the reply. hasLike picks the request:
            // true calls likeMusic and false calls unloveMusic. The same flag picks the tracked
            // value, "0" for true and "1" for false.
            MusicListPresenter.LikeCallback callback = new MusicListPresenter.LikeCallback(info, position);
            if (info.hasLike) {
                this.musicOperator.likeMusic(info, callback);
            } else {
                this.musicOperator.unloveMusic(info, callback);
            }

            MusicTracker.trackCollectionButton(this.getCategory(), info.musicId, "recommend", info.hasLike ? "0" : "1", this.params, this.getTrackParams());
        }
    }

    private void finishWithResult(MusicInfo info) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.(Lcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, info});
        } else {
            // Builds the result from the track, the default category and likeChanged, then returns
            // it as RESULT_OK (-1) and finishes. The context must be an Activity, or the cast
            // throws ClassCastException. Tracking still runs after finish().
            Intent intent = MusicIntentFactory.buildIntent(info, this.getDefaultCategory(), this.likeChanged);
            ((Activity)this.context).setResult(-1, intent);
            ((Activity)this.context).finish();
            MusicTracker.trackMusicSelected(this.getCategory(), info, this.getTrackParams(), this.params);
        }
    }

    private void handleItemClick(int position, MusicInfo info) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, position, info});
        } else {
            // Audio stops on every click. Clicking the selected row deselects it, clicking any
            // other row moves the selection there, and each click is tracked as an audition.
            this.stopPlayback();
            if (this.selectedPosition == position) {
                this.deselectItem(position, info);
            } else {
                this.selectItem(position, info);
            }

            MusicTracker.trackAuditions(this.getCategory(), info, this.getTrackParams(), this.params);
        }
    }

    public String getDefaultCategory() {
        IpChange change = $ipChange;
        // Category written into the result Intent; subclasses may override it.
        return change != null && change instanceof IpChange ? (String)change.ipc$dispatch("m.()Ljava/lang/String;", new Object[]{this}) : "no_category";
    }

    /**
     * Called by LikeCallback after the server accepts a like change, with the row's position and
     * MusicInfo.
     */
    public abstract void onItemClick(int position, MusicInfo info);

    /**
     * Called by start, showLoadingAndFetch and loadNextPage after currentPage has been set.
     */
    public abstract void fetchPage();

    /**
     * Category string passed to every tracking call and to exposure tracking.
     */
    public abstract String getCategory();

    /**
     * Reply handler for one like or unlike request, bound to the row and position the request came
     * from.
     */
    public class LikeCallback implements DataCallback2 {
        private final int position;
        private final MusicInfo musicInfo;

        public volatile transient IpChange $ipChange;

        @Override
        public void onFailure(Object response) {
            // Casts the generic failure payload to MtopResponse; a payload of any other type
            // throws ClassCastException.
            this.onLikeFailed((MtopResponse) response);
        }

        public void onLikeFailed(MtopResponse response) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
            } else {
                MusicListPresenter.this.showLoadErrorToast();
            }
        }

        @Override
        public void onSuccess(Object result) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, result});
            } else {
                this.handleLikeResult((MusicLikeModel) result);
            }
        }

        @Override
        public void onError(MtopResponse response) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
            } else {
                MusicListPresenter.this.showLoadErrorToast();
            }
        }

        public LikeCallback(MusicInfo musicInfo, int position) {
            this.musicInfo = musicInfo;
            this.position = position;
        }

        public void handleLikeResult(MusicLikeModel model) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("a.(Lcom/taobao/taopai/business/music/request/like/MusicLikeModel;)V", new Object[]{this, model});
            } else {
                // A true result calls onItemClick and, if a tab listener is set, forwards the
                // row's current hasLike. A false result shows the error toast. likeChanged is set
                // in both cases, while onError and onLikeFailed leave it untouched.
                if (model.result) {
                    MusicListPresenter.this.onItemClick(this.position, this.musicInfo);
                    if (MusicListPresenter.this.tabListener != null) {
                        MusicListPresenter.this.tabListener.updateLikeState(this.musicInfo.musicId, this.musicInfo.hasLike);
                    }
                } else {
                    MusicListPresenter.this.showLoadErrorToast();
                }

                MusicListPresenter.this.likeChanged = true;
            }
        }
    }
}
