/*
 * Abstract base for media stored on the device, adding path, display name, an integer mimeType and
 * a bucketId to Media's id and tag. Its equality compares only id and mimeType.
 */
package com.taobao.android.mediapick.media;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public abstract class LocalMedia extends Media implements Serializable {
    public String path;
    public String displayName;
    public int mimeType;
    public int bucketId;
    public static transient volatile IpChange $ipChange;

    /**
     * The switch has only a default branch, so every name throws InstantReloadException.
     */
    public static Object ipc$super(LocalMedia media, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/taobao/android/mediapick/media/LocalMedia"));
        }
    }

    public LocalMedia() {
    }

    /**
     * Path, displayName and bucketId are ignored. Any LocalMedia subclass can match any other, so
     * an ImageMedia and a VideoMedia that both have id 7 and the same mimeType compare as equal.
     */
    public boolean equals(@Nullable Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, object});
        } else if (!(object instanceof LocalMedia)) {
            return false;
        } else {
            LocalMedia media = (LocalMedia)object;
            return media.id == this.id && media.mimeType == this.mimeType;
        }
    }
}
