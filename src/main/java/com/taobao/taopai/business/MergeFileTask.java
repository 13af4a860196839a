/*
 * RxJava Action that calls TPMergeVideoActivity.writeCoverImage with the stored path and file,
 * letting any exception it throws pass to the caller.
 */
package com.taobao.taopai.business;

import java.io.File;

import io.reactivex.functions.Action;

public class MergeFileTask implements Action {

    private final String path;
    private final File file;

    public MergeFileTask(String path, File file) {
        this.path = path;
        this.file = file;
    }

    @Override
    public void run() throws Exception {
        TPMergeVideoActivity.writeCoverImage(path, file);
    }
}
