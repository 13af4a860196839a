package com.taobao.taopai.container.record.module;

import android.content.Intent;

import app.core.MediaJoinBuilder;

/**
 * 负责在录制流程中承担某一个子处理逻辑
 *
 */
public abstract class RecordModule {

    public static final String ACTION_SHOWMODULE = "action_show_module";

    /**
     * 模块名
     */
    public String name;

    public final String getName() {
        return name;
    }

    /**
     * The fragment the record router lays over the whole screen; none by default.
     */
    public MediaCaptureToolFragment getPrimaryFragment() {
        return null;
    }

    /**
     * The fragment the record router puts under the hub; none by default.
     */
    public MediaCaptureToolFragment getSecondaryFragment() {
        return null;
    }

    /**
     * No-op by default; subclasses that hold a fragment forward results to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    public void release() {
    }

    /**
     * No-op by default: a record state (its name and value) for modules that follow it.
     */
    public void notifyState(String state, Object arg) {
    }

    /**
     * No-op by default: the finished recording, for modules that use it.
     */
    public void notifyComplete(MediaJoinBuilder result) {
    }
}
