package com.taobao.android.publisher.modules.videopick;

import com.taobao.android.publisher.modules.videopick.bean.MediaDir;

/**
 * Holds the video picker's loader contract: the model lists the folders holding videos and the
 * videos of a folder, and hands each list to its callback on the main thread.
 */
public final class MediaLoaderHolder {

    private MediaLoaderHolder() {
    }

    public interface MediaLoader {

        void queryDirs(LoadCallback callback);

        void queryVideos(MediaDir mediaDir, LoadCallback callback);

        interface LoadCallback {
            void onLoaded(Object result);
        }
    }
}
