/*
 * Maps each input object, cast to a String, to a video track built by
 * DefaultProject.createVideoTrack, using a mute flag and volume that are fixed at construction.
 */
package com.taobao.tixel.nle;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ComponentMapper;

public final class SnapshotTrackMapper implements ComponentMapper {
    public static transient volatile IpChange $ipChange;
    private final boolean mute;
    private final float volume;
    public SnapshotTrackMapper(boolean mute, float volume) {
        this.mute = mute;
        this.volume = volume;
    }
    @Override
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        }
        // An input that is not a String throws ClassCastException here.
        return DefaultProject.createVideoTrack(this.mute, this.volume, (String) obj);
    }
}
