/*
 * Wraps one sticker-directory open as a Callable so that StickerDocumentLoader.preload can run it
 * inside Single.fromCallable; call passes the stored file and HD flag to
 * StickerDocumentLoader.openDocument and returns the document it gives.
 */
package com.taobao.taopai.business.beautysticker;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.concurrent.Callable;

public
 class DocumentOpenTask implements Callable {
    
    /**
     * When this holds an IpChange, call returns ipc$dispatch's result and skips the open; while it
     * is null, the instanceof test fails and the normal path runs.
     */
    public static transient volatile IpChange $ipChange;

    private final File file;

    private final boolean useHd;

    public DocumentOpenTask(final File file, boolean enableHD) {
        this.file = file;
        this.useHd = enableHD;
    }

    @Override
    public Object call() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
        }
        return StickerDocumentLoader.openDocument(file, useHd);
    }
};
