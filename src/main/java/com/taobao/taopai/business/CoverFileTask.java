/*
 * Runnable that hands the file given at construction to its ShareVideoCoverActivity through
 * onCoverSaved when run.
 */
package com.taobao.taopai.business;

import java.io.File;

public class CoverFileTask implements Runnable {

    private final ShareVideoCoverActivity activity;
    private final File file;

    public CoverFileTask(ShareVideoCoverActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        activity.onCoverSaved(file);

    }
}
