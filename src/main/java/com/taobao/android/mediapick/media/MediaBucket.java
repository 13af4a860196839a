/*
 * Local media entry that adds integer mediaType and count fields to what it inherits from
 * LocalMedia, including path and bucketId.
 */
package com.taobao.android.mediapick.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public final class MediaBucket extends LocalMedia implements Serializable {

    public int mediaType;

    public int count;
    public static transient volatile IpChange $ipChange;

    /**
     * The switch has only a default branch, so every method name throws InstantReloadException.
     */
    public static Object ipc$super(MediaBucket bucket, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/taobao/android/mediapick/media/MediaBucket"));
        }
    }

    public MediaBucket() {
    }
}
