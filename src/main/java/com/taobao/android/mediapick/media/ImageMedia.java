/*
 * Image entry that adds integer width and height fields to the shared local media fields.
 */
package com.taobao.android.mediapick.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public final class ImageMedia extends LocalMedia implements Serializable {
    public int width;
    public int height;
    public static transient volatile IpChange $ipChange;

    /**
     * The switch has only a default branch, so any method name throws InstantReloadException.
     */
    public static Object ipc$super(ImageMedia media, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/taobao/android/mediapick/media/ImageMedia"));
        }
    }

    public ImageMedia() {
    }
}
