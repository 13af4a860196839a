/*
 * Runnable posted by MediaSink.submit that, when run on the GL context, passes the stored sink to
 * MediaSink.deliver.
 */
package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.Marker2;

public final class MediaTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    private final MediaSink sink;

    private final Marker2 data;

    public MediaTask(MediaSink sink, Marker2 data) {
        this.sink = sink;
        this.data = data;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[] { this });
        } else
            this.sink.deliver(this.data);
    }
}
