/*
 * Wraps a FrameRequest that already has a source path so that ThumbnailLoader.decode can run the
 * synchronous frame read through Single.fromCallable; call delegates to
 * ThumbnailLoader.loadFrameSync, whose checked exceptions escape unwrapped.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Callable;

import app.media.FrameRequest;

public class SyncFrameCallable implements Callable {

    public static transient volatile IpChange $ipChange;

    private final FrameRequest request;

    public SyncFrameCallable(FrameRequest request) {
        this.request = request;
    }

    @Override
    public Object call() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
        }
        return ThumbnailLoader.loadFrameSync(request);
    }
}
