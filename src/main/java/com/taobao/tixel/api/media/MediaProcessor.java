/*
 * Abstract MediaComponent that takes events from a StageEventPoster input, processes
 * MediaTrackSource items, can be flushed, and is given an optional MediaEndpoint output.
 */
package com.taobao.tixel.api.media;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.stage.StageEventPoster;

import app.media.MediaEndpoint;

public abstract class MediaProcessor extends MediaComponent {
    public static transient volatile IpChange $ipChange;

    /**
     * Always ends by throwing: the InstantReloadException built inside the try is caught and
     * passed through rethrow, so callers receive it unchanged.
     */
    public static Object ipc$super(MediaProcessor processor, String s, Object... args) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/tixel/api/media/b"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public abstract void setOutput(@Nullable MediaEndpoint output);

    public abstract void attachInput(StageEventPoster input);

    public abstract void process(MediaTrackSource mediaTrackSource) throws Exception;

    public abstract void flush();

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at run time, so any Throwable passes
        // through. The RuntimeException return type exists only so callers can write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
