package app.media;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import app.core.TaopaiFileUtils;

/**
 * The media module's cache directories, written from its callers (poster and merged-video files in
 * ProjectTrackUtils, the recorder's clips, audio messages, the download cache). Nothing here
 * creates a directory: the callers call mkdirs on what they get.
 */
public final class CacheDirectoryProvider {

    private CacheDirectoryProvider() {
    }

    /**
     * name under the app's cache directory: the external cache when there is one, else the
     * internal cache (TaopaiFileUtils.getCacheDirectory).
     */
    public static File getSubDirectory(Context context, String name) {
        return new File(TaopaiFileUtils.getCacheDirectory(context), name);
    }

    /**
     * Every place a cached file named name may be: under the external cache (when there is one)
     * first, then under the internal cache.
     */
    public static File[] getCacheDirs(Context context, String name) {
        ArrayList<File> dirs = new ArrayList<>(2);
        File external = context.getExternalCacheDir();
        if (external != null) {
            dirs.add(new File(external, name));
        }
        dirs.add(new File(context.getCacheDir(), name));
        return dirs.toArray(new File[0]);
    }
}
