/*
 * Callable that defers turning an Android MediaFormat into text: call returns the format's
 * toString result only when invoked, unless an installed $ipChange hook takes the call instead.
 */
package com.taobao.taopai.media;

import android.media.MediaFormat;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Callable;

public class FormatDescriptor implements Callable {

    public static transient volatile IpChange $ipChange;

    private final MediaFormat format;

    public FormatDescriptor(MediaFormat mediaFormat) {
        this.format = mediaFormat;
    }

    public Object call() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.format.toString() : ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
    }
}
