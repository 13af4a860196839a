/*
 * The presenter behind the category music screen. The constructor first creates the list presenter
 * and a VideoMusicTracker in init. Then initView2 wraps the list view in a MusicSubTypeView titled
 * with the category name. start, pause, resume and destroy each call the superclass first and then
 * the list presenter, and pause and resume also call the tracker. Pressing back finishes the
 * Activity with RESULT_CANCELED and a "like_change" extra that says whether any like was toggled
 * in the list.
 */
package com.taobao.taopai.business.music.subtype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.base.BasePresenter2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.widget.MusicTitleView;
import com.taobao.taopai.business.ut.VideoMusicTracker;
import com.taobao.taopai.material.bean.MusicCategoryBean;

public class MusicSubTypePresenter extends BasePresenter2 implements MusicTitleView.OnBackClickListener {

    /**
     * When set, each method hands its call and arguments to this IpChange and returns without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private MusicSubTypeView subTypeView;
    private MusicSubTypeListPresenter listPresenter;
    private VideoMusicTracker tracker;
    private TaopaiParams params;

    /**
     * context must be an Activity, because init, pause, resume and onBackClick all cast it.
     */
    public MusicSubTypePresenter(Context context, MusicCategoryBean category, TaopaiParams params) {
        super(context);
        init(category, params);
        // initView2 needs the listPresenter created by init, so the two calls must stay in this
        // order or getView would be called on null.
        initView2(category.name);
    }

    private void init(MusicCategoryBean category, TaopaiParams params) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MusicCategoryBean;Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, category, params});
            return;
        }

        this.params = params;
        listPresenter = new MusicSubTypeListPresenter(
                context, category, params);
        tracker = new VideoMusicTracker("Page_VideoClassMusic",
                "new",
                "a211fk.12543974");

        // A null params makes the presenter finish its Activity, while the rest of construction,
        // including initView2, still runs.
        if (params == null) {
            ((Activity) context).finish();
        }
    }

    private void initView2(String title) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }

        // Passing this as the back listener routes the title bar's back button to onBackClick.
        subTypeView = new MusicSubTypeView(context, listPresenter.getView(), this);
        subTypeView.setTitle(title);
    }

    @Override
    public void start() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("G_.()V", new Object[]{this});
            return;
        }

        super.start();
        listPresenter.start();
    }

    @Override
    public void destroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        super.destroy();
        listPresenter.destroy();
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
        // Tracking is tied to pause and resume rather than start, so enterPage runs again with
        // params each time the screen returns to the front.
        tracker.markNextPage((Activity) context);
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
        tracker.enterPage((Activity) context, params);
    }

    @Override
    public View getView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("e.()Landroid/view/View;", new Object[]{this});
        }

        return subTypeView;
    }

    @Override
    public void onBackClick() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }

        Intent intent = new Intent();
        // isLikeChanged is read at the moment back is pressed, so toggles made just before leaving
        // are included.
        intent.putExtra("like_change", listPresenter.isLikeChanged());
        ((Activity) context).setResult(Activity.RESULT_CANCELED, intent);
        ((Activity) context).finish();
    }

    /**
     * Routes a patch's request for a superclass method. Each known signature hash calls the
     * matching super$ wrapper for resume, pause, destroy or start and returns null; an unknown one
     * throws InstantReloadException.
     */
    public static Object ipc$super(MusicSubTypePresenter presenter, String methodSignature, Object... args) throws InstantReloadException {
        switch (methodSignature.hashCode()) {
            case 91915241:
                presenter.super$resume();
                return null;
            case 92838762:
                presenter.super$pause();
                return null;
            case 93762283:
                presenter.super$destroy();
                return null;
            case 2121814399:
                presenter.super$start();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/taopai/business/music/subtype/b"));
        }
    }

    /**
     * These wrappers exist because only code inside this class can call the superclass versions it
     * overrides.
     */
    private void super$resume() {
        super.resume();
    }

    private void super$pause() {
        super.pause();
    }

    private void super$destroy() {
        super.destroy();
    }

    private void super$start() {
        super.start();
    }
}
