/*
 * Video entry that adds a long duration field to the inherited local media fields.
 */
package com.taobao.android.mediapick.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public final class VideoMedia extends LocalMedia implements Serializable {
    public long duration;
    public static transient volatile IpChange $ipChange;

    /**
     * The switch has only a default branch, so any name throws InstantReloadException.
     */
    public static Object ipc$super(VideoMedia media, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/taobao/android/mediapick/media/VideoMedia"));
        }
    }

    public VideoMedia() {
    }
}
