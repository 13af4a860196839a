/*
 * Runs the task's cache lookup when subscribed and emits the item once, whether or not zipPath was
 * found.
 */
package com.taobao.taopai.download;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 获取贴纸素材的数据, 以及ZIP存放的路径
 */
public class PasterSubscriber implements ObservableOnSubscribe {
    private final PasterDownloadTask task;

    public PasterSubscriber(PasterDownloadTask task) {
        this.task = task;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        PasterDownloadTask.emitZip(task , emitter);
    }
}
