/*
 * Defers one frame grab. It holds a media path and a time in milliseconds, and call() passes both
 * to SessionUtils.extractFrame, which returns the Bitmap or rethrows the failure unchecked.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Callable;

public class FrameLoadCallable implements Callable {
    public static transient volatile IpChange $ipChange;
    private final String path;
    /**
     * Frame position in milliseconds, as SessionUtils.createThumbnail computes it from the track
     * in-point.
     */
    private final int timeMs;

    public FrameLoadCallable(String str, int i) {
        this.path = str;
        this.timeMs = i;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? SessionUtils.extractFrame(this.path, this.timeMs) : ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
    }
}
