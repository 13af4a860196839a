/*
 * Runs downloads through DownloadManager one at a time, queueing further URLs in arrival order and
 * ignoring any URL that is already active or waiting. add either starts the download at once or
 * appends the URL to the wait deque. The manager's success, failure and progress callbacks are
 * posted to UIHandler, checked against the active download's id and reported to the listener with
 * that URL. On success or failure, the current task is cleared and then the next waiting URL is
 * started. mNameMap holds the name for each active or waiting URL and also serves as the duplicate
 * check.
 */
package com.taobao.message.ui.expression.messagebox;

import android.support.annotation.NonNull;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.RemoteLog;
import com.taobao.message.kit.util.UIHandler;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import app.media.DownloadManager;

public class DownloadDeque implements DownloadManager.DownloadCallback {

    private static final String TAG = "DownloadDeque";
    /**
     * Waiting URLs in FIFO order; the active URL is never kept here.
     */
    private Deque<String> mWaitUrlDeque;
    /**
     * Null means nothing is downloading, which is what lets add start a download directly.
     */
    private String mDownloadingUrl;
    /**
     * Id returned by the manager for the active download; callbacks carrying any other id are
     * ignored. It is set to -1 once a task ends.
     */
    private int mDownloadingId;
    private DownloadManager mDownloadManager;
    private DownloadListener mDownloadListener;
    /**
     * Maps each URL to its file name for the active download and every waiting one. An entry is
     * removed only when its download ends, so the same URL can be added again afterwards.
     */
    private Map<String,String> mNameMap;

    public DownloadDeque() {
        mDownloadManager = DownloadManager.getInstance();
        mNameMap = new HashMap<>();
        mWaitUrlDeque = new ArrayDeque<>();
    }

    public void setmDownloadListener(DownloadListener mDownloadListener) {
        this.mDownloadListener = mDownloadListener;
    }

    /**
     * For example, add(A), add(B), add(A): A starts at once, B waits, and the second A is ignored.
     * When A ends, B starts with the name stored for it.
     */
    public void add(@NonNull String url, String name) {
        if(mNameMap.containsKey(url)) {
            if(Env.isDebug()) {
                LocalLog.d(TAG, "ignore url: "+ url + " name: "+ name);
            } else {
                LocalLog.i(TAG, "ignore url: " + url + " name: " + name);
            }
            return;
        }
        mNameMap.put(url,name);

        if (mDownloadingUrl == null) {
            // The listener is told of the start before the manager is asked to download.
            if (mDownloadListener != null) {
                mDownloadListener.onStartDownload(url);
            }
            mDownloadingUrl = url;
            if(Env.isDebug()) {
                LocalLog.d(TAG, "direct download url: "+ mDownloadingUrl);
            } else {
                RemoteLog.i(TAG, "direct download url: "+ mDownloadingUrl);
            }
            mDownloadingId = mDownloadManager.download(url, name, this);
        } else {
            if(Env.isDebug()) {
                LocalLog.d(TAG, "wait deque add url: "+ url);
            } else {
                RemoteLog.i(TAG, "wait deque add url: "+ url);
            }
            mWaitUrlDeque.addLast(url);
        }
    }

    @Override
    public void onSuccess(final int id, final String filePath) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // The id check drops callbacks for a download that is no longer the active one.
                if (id == mDownloadingId) {
                    if(mDownloadListener != null) {
                        mDownloadListener.onSuccess(mDownloadingUrl, filePath);
                    }
                    // The current task must be cleared before nextTask. nextTask overwrites the
                    // URL and id and reads the next URL's name from the map, so clearing
                    // afterwards would wipe the new task's state.
                    clearCurrentTask();
                    nextTask();
                }
            }
        });

    }

    @Override
    public void onFail(final int id, final int errorCode, final String errorMsg) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (id == mDownloadingId) {
                    if(mDownloadListener != null) {
                        mDownloadListener.onFail(mDownloadingUrl, errorCode, errorMsg);
                    }
                    clearCurrentTask();
                    nextTask();
                }
            }
        });
    }

    @Override
    public void onProgress(int id, final long pos, final long total) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Progress is forwarded only for the active download and changes no state.
                if (id == mDownloadingId &&  mDownloadListener != null) {
                    mDownloadListener.onProgress(mDownloadingUrl, pos ,total);
                }
            }
        });
    }

    private void clearCurrentTask() {
        mNameMap.remove(mDownloadingUrl);
        mDownloadingUrl = null;
        mDownloadingId = -1;
    }

    private void nextTask() {
        // With an empty deque the URL stays null, so the next add downloads directly.
        if (mWaitUrlDeque.size() > 0) {
            mDownloadingUrl = mWaitUrlDeque.poll();
            if(Env.isDebug()) {
                LocalLog.d(TAG, "next download url: "+ mDownloadingUrl);
            } else {
                RemoteLog.i(TAG, "next download url: "+ mDownloadingUrl);
            }
            if (mDownloadListener != null) {
                mDownloadListener.onStartDownload(mDownloadingUrl);
            }
            // The name comes from the map, where add stored it when the URL was queued.
            mDownloadingId = mDownloadManager.download(
                    mDownloadingUrl, mNameMap.get(mDownloadingUrl), this);
        }
    }

    /**
     * Per-URL callbacks. All are delivered from runnables posted to UIHandler, except
     * onStartDownload when it is called from add, which runs on the caller's thread.
     */
    public interface DownloadListener {

        void onStartDownload(String url);

        void onSuccess(String url, String path);

        void onFail(String url, int errorCode, String errorMsg);

        void onProgress(String url, long pos, long total);
    }
}
