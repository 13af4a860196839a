package app.core;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * A media file to read or write: a path, or a content uri with the context that resolves it
 * (tixel's MediaSource of another version), with the flags handed on to the muxer it is opened
 * with.
 */
public class MediaSource2 {

    public final File file;
    public final Context context;
    public final Uri uri;
    public int flags;

    public MediaSource2(String path) {
        this(new File(path));
    }

    public MediaSource2(File file) {
        this.file = file;
        this.context = null;
        this.uri = null;
    }

    public MediaSource2(Context context, Uri uri) {
        this.file = null;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public String toString() {
        return file != null ? file.toString() : String.valueOf(uri);
    }
}
