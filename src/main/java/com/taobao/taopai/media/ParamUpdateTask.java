/*
 * Packages a recorder, a media graph, a provider and a float value into one Runnable, so they can
 * travel to another thread together. All four are fixed at construction.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaGraph;

import javax.inject.Provider;

public final class ParamUpdateTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public ParamUpdateTask(MediaCodecRecorder recorder, MediaGraph node, Provider<?> source, float value) {
        this.recorder = recorder;
        this.node = node;
        this.source = source;
        this.scale = value;
    }

    private final MediaCodecRecorder recorder;

    private final MediaGraph node;

    private final Provider<?> source;

    private final float scale;

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        // When an IpChange is installed, run forwards to it with only this object as argument and
        // then returns.
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
    }
}
