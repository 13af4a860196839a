package com.taobao.alivfsadapter;

import android.app.Application;

import java.io.File;

/**
 * The file cache (AVFS) of the app: init makes its folder under the app's cache; the caches
 * report their reads and writes to its listener.
 */
public class AVFSAdapterManager {

    private static final AVFSAdapterManager INSTANCE = new AVFSAdapterManager();
    private File root;
    private volatile Listener listener;

    public static AVFSAdapterManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (root == null) {
            root = new File(application.getCacheDir(), "alivfs");
            root.mkdirs();
        }
    }

    /** The monitor listener the caches report to; no file of the app installs one. */
    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
