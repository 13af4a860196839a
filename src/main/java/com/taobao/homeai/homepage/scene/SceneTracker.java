package com.taobao.homeai.homepage.scene;

import com.taobao.tao.log.TLog;

/**
 * The home page's scene path: each operation code (HomeUserOperation, HomeBizOperation) logged as
 * it is marked.
 */
public class SceneTracker {
    private static final SceneTracker INSTANCE = new SceneTracker();

    public static SceneTracker getInstance() {
        return INSTANCE;
    }

    public void mark(String operation) {
        TLog.logd("homepage", "scene", operation);
    }
}
