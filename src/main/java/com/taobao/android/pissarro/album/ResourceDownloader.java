/*
 * Fetches one text resource through the configured file provider and delivers its decoded contents
 * to a DownloadListener2 on the main thread. If the provider already holds a file for the url, it
 * is read on a single background thread shared by all instances; otherwise the provider downloads
 * it and the read happens in the success event. Either way notifySuccess posts the listener call
 * to the main looper, so listeners such as OrderedCollector receive all their calls on one thread.
 */
package com.taobao.android.pissarro.album;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.util.FileUtils2;

import app.media.EventSink;
import app.media.ReportConfig;
import app.media.ReportFileProvider;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 用来下载一个textual资源,做了异步化处理,编码有调用方指定
 */
public class ResourceDownloader {
    /**
     * Static, so cached reads from every instance run one at a time in submission order.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();
    private ReportFileProvider downloader;
    public Context context;
    private Handler handler = new Handler(Looper.getMainLooper());


    public ResourceDownloader(Context context) {
        this.context = context;
        downloader = PissarroSettings.getFileProvider();
    }

    /**
     * 异步,回调
     *
     * @param encoding 编码
     * @param listener 文件下载完成后的回调
     */
    public void download(final String url, final String encoding, final DownloadListener2 listener) {
        ReportConfig config = new ReportConfig(url, context);
        final File file = downloader.resolveFile(config);
        if (file.exists()) {
            // 已存在, 直接回调结果
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String result = FileUtils2.readFileText(file, encoding);
                    notifySuccess(url, result, listener);
                }
            });
        } else {
            // 下载
            downloader.collect(config, new EventSink() {
                @Override
                public void onStat(String s, String s1) {

                    dispatchEmpty(s1, listener);
                }

                @Override
                public void onEvent(String s, String s1) {
                    // The second event argument is taken as the local path of the downloaded file,
                    // and the first as the key passed to the listener.
                    File dFile = new File(s1);
                    String content = FileUtils2.readFileText(dFile, encoding);
                    notifySuccess(s, content, listener);
                }
            });
        }
    }

    private void dispatchEmpty(final String url, final DownloadListener2 target) {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Posting instead of calling directly keeps listener code off the executor and provider
     * threads.
     */
    private void notifySuccess(final String url, final String content, final DownloadListener2 listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(url, content);
            }
        });
    }

    /**
     * 资源下载完成时调用
     */
    public interface DownloadListener2 {
        /**
         * 文件下载完成,结果以string的形式返回给调用方
         */
        void onFinished(String url, String string);
    }
}
