package com.taobao.android.mediapick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.android.mediapick.media.Media;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The media one picker list shows, by mode (0 pictures and videos, 1 pictures, 2 videos). load()
 * reads them off the main thread through loadMedia(), then hands them to the list it is set on and
 * tells the callback.
 */
public abstract class MediaDataSource {

    public interface Callback {
        void onLoaded();
    }

    private static final Executor LOADER = Executors.newSingleThreadExecutor();

    private final int mode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private SceneContextProvider adapter;
    private Callback callback;
    private List<? extends Media> mediaList;

    public MediaDataSource(int mode) {
        this.mode = mode;
    }

    public abstract List<? extends Media> loadMedia();

    public void load() {
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final List<? extends Media> loaded = loadMedia();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mediaList = loaded;
                        if (adapter != null && adapter.getDataSource() == MediaDataSource.this) {
                            adapter.notifyDataSetChanged();
                        }
                        if (callback != null) {
                            callback.onLoaded();
                        }
                    }
                });
            }
        });
    }

    /**
     * The media of the last load; null until one ends.
     */
    public List<? extends Media> getMediaList() {
        return mediaList;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getMode() {
        return mode;
    }

    public Context getContext() {
        return context;
    }

    void attach(SceneContextProvider adapter, Context context) {
        this.adapter = adapter;
        this.context = context.getApplicationContext();
    }
}
