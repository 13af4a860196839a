/*
 * Immutable description of where media lives: a File alone, a Context plus a content Uri with an
 * optional name, or a path and a Uri together. MediaInterop tries the file first and falls back to
 * the Uri.
 */
package com.taobao.tixel.android.media;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.tixel.media.MediaInput;

import java.io.File;

public class MediaSource implements MediaInput {

    public final File file;
    public final Context context;
    public final Uri uri;
    public final String name;

    public MediaSource(
        @NonNull String path
    ) {
        this(new File(path));
    }

    public MediaSource(
        @NonNull File file
    ) {
        this.file = file;
        this.context = null;
        this.uri = null;
        this.name = null;
    }

    public MediaSource(
        @NonNull Context context,
        @NonNull Uri uri
    ) {
        this(context, uri, null);
    }

    public MediaSource(
        @NonNull Context context,
        @NonNull Uri uri,
        @Nullable String name
    ) {
        // Only this constructor sets name, which createMuxer passes to the muxer for Uri targets.
        this.file = null;
        this.context = context;
        this.uri = uri;
        this.name = name;
    }

    /**
     * Both locations are set, so the path is tried first and the Uri serves as the fallback when
     * opening the path fails.
     */
    public MediaSource(
        String path,
        Context context,
        Uri uri
    ) {
        this.file = new File(path);
        this.context = context;
        this.uri = uri;
        this.name = null;
    }

    @Override
    public String toString() {
        return file != null ? file.toString() : uri.toString();
    }

}
