package com.taobao.alivfsadapter;

import android.app.Application;

import java.io.File;

/**
 * The file cache (AVFS) of the app: init makes its folder under the app's cache.
 */
public class GroupSelectPresenter {

    private static final GroupSelectPresenter INSTANCE = new GroupSelectPresenter();
    private File root;

    public static GroupSelectPresenter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (root == null) {
            root = new File(application.getCacheDir(), "alivfs");
            root.mkdirs();
        }
    }
}
