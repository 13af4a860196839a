/*
 * Hands a texture sink to the stage host on its GL context: submit posts a MediaTask, which calls
 * deliver on that thread.
 */
package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.TextureSink;

import app.core.Marker2;

public class MediaSink extends StageComponent {
    public static transient volatile IpChange $ipChange;

    private StageHost output;

    public MediaSink(StageHost output) {
        this.output = output;
    }

    public void submit(Marker2 sink) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/edp;)V", new Object[] { this, sink });
        } else
            this.output.getGlContext().post(new MediaTask(this, sink));
    }

    public final void deliver(Marker2 sink) {
        // The cast throws ClassCastException unless the sink passed to submit is a TextureSink.
        this.output.setMediaSink((TextureSink)sink);
    }
}
