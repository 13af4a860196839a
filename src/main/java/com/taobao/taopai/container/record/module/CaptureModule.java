/*
 * Record module that owns at most one tool fragment. The fragment is built on first request
 * through the createFragment hook and linked back to this module. release drops the cached
 * fragment, so the next getFragment builds a fresh one. Activity results reach the fragment only
 * while one is cached.
 */
package com.taobao.taopai.container.record.module;

import android.content.Intent;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecordModel;

import app.media.EditorViewModel;

/**
 * 持有一个工具 fragment 的录制模块
 *
 */
public abstract class CaptureModule extends RecordModule {

    public final TaopaiParams taopaiParams;

    public RecordModel recorder;

    public EditorViewModel sessionInfo;
    private MediaCaptureToolFragment fragment;

    public CaptureModule(String name, TaopaiParams taopaiParams, RecordModel recorder,
                         EditorViewModel sessionInfo) {
        this.name = name;
        this.taopaiParams = taopaiParams;
        this.recorder = recorder;
        this.sessionInfo = sessionInfo;
    }

    public final MediaCaptureToolFragment getFragment() {
        // A null from createFragment is not cached, so each later call tries the hook again.
        if (fragment == null) {
            this.fragment = createFragment();

            if (fragment != null) {
                fragment.setModule(this);
            }
        }

        return fragment;
    }

    public MediaCaptureToolFragment createFragment() {
        return null;
    }

    @Override
    public final void release() {
        fragment = null;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
