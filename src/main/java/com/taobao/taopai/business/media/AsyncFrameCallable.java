/*
 * Wraps a FrameRequest as a Callable so ThumbnailLoader.resolvePath can hand it to
 * Single.fromCallable after writing the resolved path into the request; call decodes through
 * ThumbnailLoader.loadFrameAsync.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Callable;

import app.media.FrameRequest;

public class AsyncFrameCallable implements Callable {

    public static transient volatile IpChange $ipChange;

    private final FrameRequest request;

    public AsyncFrameCallable(FrameRequest request) {
        this.request = request;
    }

    @Override
    public Object call() {
        // When the static $ipChange hook is set, the call goes to it with this object and the
        // local body is skipped; otherwise any checked exception from the decode reaches the
        // Single unwrapped.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
        }
        return ThumbnailLoader.loadFrameAsync(request);
    }
}
