/*
 * Presenter for the music selection screen, which puts a tab presenter and a search presenter into
 * one MusicSelectView and relays that view's callbacks to them. Lifecycle calls (start, pause,
 * resume, destroy) go to both child presenters, and destroy also releases the shared MusicPlayer
 * singleton. The page records whether the user cleared the current music and whether likes
 * changed. onBackClick hands both back to the calling Activity as result extras and finishes it.
 * The context must be an Activity, because pause, resume and onBackClick cast it to one.
 */
package com.taobao.taopai.business.music.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taobao.taopai.base.BasePresenter2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.search.MusicSearchPresenter2;
import com.taobao.taopai.business.music.tab.MusicTabDelegate;
import com.taobao.taopai.business.music.tab.MusicTabPresenter;
import com.taobao.taopai.business.ut.VideoMusicTracker;

import app.media.MaterialRequestManager;
import app.media.MusicPlayer;

public class MusicSelectPage extends BasePresenter2
        implements MusicSelectView.MusicSelectViewCallback, MusicSearchPresenter2.Callback,
        MusicTabDelegate {

    private MusicSelectView selectView;
    private final TaopaiParams params;
    private MusicTabPresenter tabPresenter;
    private MusicSearchPresenter2 searchPresenter;
    private boolean likeChanged;
    /**
     * Stays "none" until onCancelClicked sets it to "clear". It decides the result code in
     * onBackClick and whether onClose shows the current music row again.
     */
    private String actionType = "none";
    private VideoMusicTracker utTracker;

    public MusicSelectPage(Context context, TaopaiParams params, Intent arguments) {
        super(context);

        this.params = params;

        initComponents(arguments);
        initUsingMusic();
    }

    /**
     * MaterialRequestManager is set up first with the biz line and scene from params. The view is
     * built last because it needs the views of both child presenters.
     */
    private void initComponents(Intent arguments) {
        MaterialRequestManager.init(context, params.bizLine, params.bizScene);

        utTracker = new VideoMusicTracker("Page_VideoMusic", "new", "a211fk.10471557");
        tabPresenter = new MusicTabPresenter(context, params, arguments);
        searchPresenter = new MusicSearchPresenter2(context, params, this);
        selectView = new MusicSelectView(context, tabPresenter.getView(), searchPresenter.getView(), this);
    }

    @Override
    public View getView() {
        return selectView;
    }

    @Override
    public void onClose() {
        selectView.showMusicSearchButton();
        // After search closes, the current music row comes back only if a music name was passed in
        // and the user has not cleared it.
        if (!TextUtils.isEmpty(params.mUsingMusicName) && actionType == "none") {
            selectView.showUsingMusic();
        }
    }

    @Override
    public void start() {
        super.start();
        tabPresenter.start();
        searchPresenter.start();
    }

    @Override
    public void destroy() {
        super.destroy();
        tabPresenter.destroy();
        searchPresenter.destroy();
        MusicPlayer.getInstance().release();
    }

    @Override
    public void onRecommendSelected() {
        tabPresenter.onRecommendSelected();
    }

    @Override
    public void onLikeSelected() {
        tabPresenter.onLikeSelected();
    }

    @Override
    public void onBackClick() {
        // Sticky OR: once true from any source, the flag stays true. For example, if likeChanged
        // is false but searchPresenter.isLikeChanged() returns true, "like_change" is sent as
        // true.
        likeChanged = likeChanged ||
                tabPresenter.hasMoreData() ||
                searchPresenter.isLikeChanged();
        // The result is RESULT_CANCELED while actionType is still "none". It becomes RESULT_OK
        // after a clear, with "action_type" set to "clear".
        Intent intent = new Intent();
        intent.putExtra("action_type", actionType);
        intent.putExtra("like_change", likeChanged);
        ((Activity)context).setResult(actionType == "none" ? Activity.RESULT_CANCELED : Activity.RESULT_OK, intent);
        ((Activity)context).finish();
    }

    @Override
    public void onSearchClicked() {
        searchPresenter.open();
        selectView.hideUsingMusic();
        selectView.hideMusicSearchButton();
    }

    @Override
    public void pause() {
        super.pause();
        tabPresenter.pause();
        searchPresenter.pause();
        // Drops the shared player's listener while this page is not in front.
        MusicPlayer.getInstance().setListener(null);
        utTracker.markNextPage((Activity) context);
    }

    @Override
    public void resume() {
        super.resume();
        tabPresenter.resume();
        searchPresenter.resume();
        utTracker.enterPage((Activity) context, params);
    }

    @Override
    public void onCancelClicked() {
        // Only records the clear and hides the row. The caller learns about it when onBackClick
        // returns the result.
        actionType = "clear";
        selectView.hideUsingMusic();
    }

    public void setLikeChanged(boolean likeChanged) {
        this.likeChanged = likeChanged;
    }

    /**
     * Runs once from the constructor, after initComponents has created selectView.
     */
    private void initUsingMusic() {
        if (!TextUtils.isEmpty(params.mUsingMusicName)) {
            selectView.setUsingMusic(params.mUsingMusicName);
        } else {
            selectView.hideUsingMusic();
        }
    }
}
