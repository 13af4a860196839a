package com.taobao.taopai.container.record.module;

import android.content.Intent;

/**
 * 负责在录制流程中承担某一个子处理逻辑
 *
 */
public abstract class RecordModule {

    /**
     * 模块名
     */
    public String name;

    public final String getName() {
        return name;
    }

    /**
     * No-op by default; subclasses that hold a fragment forward results to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    public void release() {
    }
}
