/*
 * Abstract player contract on top of MediaPlayer2 that subclasses complete with source, surface
 * and release operations.
 */
package com.taobao.tixel.android.media;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.Surface;

import com.taobao.taopai.media.MediaPlayer2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SimpleMediaPlayer extends MediaPlayer2 {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SeekMode {
    }

    public abstract void setSource2(@Nullable String path, @Nullable Context context, @Nullable Uri uri);

    public abstract void setSurface2(Surface output);

    /**
     * Returns whatever seekTo returns; subclasses can override this to honor the mode.
     */
    public boolean seekWithMode(int timestamp, int mode) {
        // the seek mode is ignored
        return seekTo(timestamp);
    }

    public abstract void release3();

}
