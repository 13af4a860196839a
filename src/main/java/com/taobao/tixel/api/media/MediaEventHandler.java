/*
 * Abstract receiver of media events; each event carries a non-null TrackedReference source and
 * optional arguments that may be null.
 */
package com.taobao.tixel.api.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.TrackedReference;

public abstract class MediaEventHandler {
    public static transient volatile IpChange $ipChange;

    public abstract void onEvent(@NonNull TrackedReference<?> source, @Nullable Object eventArgs);
}
