package com.taobao.message.uikit.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Inflates layouts off the main thread, so message views and lists can be built ahead; each
 * finished view is handed to its listener on the main thread. A layout that can't be inflated
 * off the main thread is inflated on it instead.
 */
public class MsgAsyncLayoutInflater {

    private static final ExecutorService INFLATE_THREAD = Executors.newSingleThreadExecutor();

    private final LayoutInflater mInflater;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MsgAsyncLayoutInflater(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void inflate(final int resid, final ViewGroup parent, final OnInflateFinishedListener callback) {
        INFLATE_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                View view = null;
                try {
                    view = mInflater.inflate(resid, parent, false);
                } catch (RuntimeException e) {
                    // some views need the main thread's looper: inflated below on it
                }
                final View inflated = view;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        View result = inflated != null ? inflated : mInflater.inflate(resid, parent, false);
                        callback.onInflateFinished(result, resid, parent);
                    }
                });
            }
        });
    }

    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, int resid, ViewGroup parent);
    }
}
