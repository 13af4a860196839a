/*
 * Deferred frame grab for loadThumbnail. The constructor stores a video path and a millisecond
 * position. call runs only when the Single.fromCallable is subscribed; it passes both values to
 * SessionBootstrap.extractFrame and returns the Bitmap.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Callable;

public final class FrameExtractCallable implements Callable {
    public static transient volatile IpChange $ipChange;
    private final String path;
    private final int timeMs;

    public FrameExtractCallable(String path, int timeMs) {
        this.path = path;
        this.timeMs = timeMs;
    }

    @Override
    public Object call() throws Exception {
        IpChange change = $ipChange;
        return change != null ? change.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this})
                : SessionBootstrap.extractFrame(path, timeMs);
    }
}
