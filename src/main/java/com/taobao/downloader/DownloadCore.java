package com.taobao.downloader;

import java.util.concurrent.atomic.AtomicInteger;

import app.media.DownloadController;
import app.media.DownloadListener;
import app.media.DownloadRequest;

/**
 * The downloader: each request gets a task id and a new controller of the configured class, run by
 * the task manager; cancel stops the request's controller.
 */
public class DownloadCore {
    private static final DownloadCore INSTANCE = new DownloadCore();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static DownloadCore getInstance() {
        return INSTANCE;
    }

    public int download(final DownloadRequest request, final DownloadListener listener) {
        final int taskId = nextId.getAndIncrement();
        final DownloadController controller;
        try {
            controller = DownloaderConfig.controllerClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no download controller", e);
        }
        DownloaderConfig.sessionStore.put(taskId, controller);
        DownloaderConfig.taskManager.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    controller.start(request, listener);
                } finally {
                    DownloaderConfig.sessionStore.remove(taskId);
                }
            }
        });
        return taskId;
    }

    public void cancel(int taskId) {
        DownloadController controller = DownloaderConfig.sessionStore.remove(taskId);
        if (controller != null) {
            controller.cancel();
        }
    }
}
