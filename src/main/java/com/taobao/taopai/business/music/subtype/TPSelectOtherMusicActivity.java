/*
 * An activity for picking music from one category, built the same way as MusicSubTypeActivity.
 * createPresenter builds a MusicSubTypePresenter from two things: the MusicCategoryBean held as a
 * Serializable extra under "tp_music_category", and the TaopaiParams taken from the launching
 * Intent. onCreate completes the base setup before applying the navigation bar style. When
 * $ipChange holds an IpChange, each method forwards to it instead of running its own body.
 */
package com.taobao.taopai.business.music.subtype;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.base.BasePresenter2;
import com.taobao.taopai.base.BasePresenterActivity;
import com.taobao.taopai.material.bean.MusicCategoryBean;

import app.media.NavigationBarStyler;

public class TPSelectOtherMusicActivity
        extends BasePresenterActivity {

    public static transient volatile IpChange $ipChange;

    @Override
    public BasePresenter2 createPresenter() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BasePresenter2) change.ipc$dispatch("a.()Lcom/taobao/taopai/base/a;", new Object[]{this});
        }

        return createMusicSubTypePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        NavigationBarStyler.applyNavigationBarStyle(this);
    }

    public MusicSubTypePresenter createMusicSubTypePresenter() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MusicSubTypePresenter) change.ipc$dispatch("b.()Lcom/taobao/taopai/business/music/subtype/b;", new Object[]{this});
        }

        // The Intent must carry a MusicCategoryBean under "tp_music_category":
        // getSerializableExtra gives null when the extra is absent, and the presenter constructor
        // reads the category's name.
        return new MusicSubTypePresenter(this,
                                         getMusicCategory(),
                                         getTaopaiParams(getIntent()));
    }

    private MusicCategoryBean getMusicCategory() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MusicCategoryBean) change.ipc$dispatch("c.()Lcom/taobao/taopai/material/bean/MusicCategoryBean;", new Object[]{this});
        }

        Intent intent = getIntent();
        // The cast assumes the extra was stored as a MusicCategoryBean; any other Serializable
        // type throws ClassCastException.
        return (MusicCategoryBean) intent.getSerializableExtra(
                "tp_music_category");
    }

    /**
     * Lets a patch call the superclass onCreate. Only the one recognised signature hash is
     * accepted, and args[0] is passed through as the Bundle; every other signature throws
     * InstantReloadException.
     */
    public static Object ipc$super(TPSelectOtherMusicActivity activity, String methodSignature, Object... args)
            throws InstantReloadException {
        if (methodSignature.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()),
                    "com/taobao/taopai/business/music/subtype/TPSelectOtherMusicActivity"));
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
