/*
 * Static helpers that check local paths and content URIs for existence or readability, read the
 * duration of a video track, and rename the one file in a directory whose name matches a target's
 * prefix. Each method first reads the shared static $ipChange. When it holds an IpChange, the call
 * goes to its ipc$dispatch with a signature string and the arguments, and that result is returned
 * in place of running the body. The methods share no other state and need no call order.
 */
package app.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;

public class MediaFiles2 {
    /**
     * When this holds an IpChange, every method here forwards to it instead of running its own
     * body; each method reads it once into a local, so the check and the call use the same object.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns the durationUs value, in microseconds, of the first track whose mime starts with
     * "video/" and that carries the key; audio tracks and video tracks without a duration are
     * skipped. The result is 0 when no such track exists or setDataSource throws IOException, and
     * the finally block releases the extractor on every path.
     */
    public static long getVideoDuration(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("a.(Ljava/lang/String;)J", new Object[]{path})).longValue();
        }
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(path);
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                if (trackFormat.getString("mime").startsWith("video/") && trackFormat.containsKey("durationUs")) {
                    return trackFormat.getLong("durationUs");
                }
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            mediaExtractor.release();
        }
    }


    public static boolean isReadableFile(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{path})).booleanValue();
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.canRead();
    }


    public static boolean fileExists(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{path})).booleanValue();
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }


    /**
     * Readability is tested by opening the URI for reading and closing it at once. A failed close
     * is only printed and still counts as readable. A null context gives false without touching
     * the resolver, and only FileNotFoundException becomes false.
     */
    public static boolean isUriReadable( Context context, Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;)Z", new Object[]{context, uri})).booleanValue();
        }
        if (context == null) {
            return false;
        }
        try {
            AssetFileDescriptor openAssetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (openAssetFileDescriptor != null) {
                try {
                    openAssetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        } catch (FileNotFoundException e2) {
            return false;
        }
    }

    @Deprecated
    public static boolean renameFirstMatch( String dirPath,  String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{dirPath, filePath})).booleanValue();
        }
        if (filePath == null) {
            return false;
        }
        File file = new File(dirPath);
        final File target = new File(filePath);
        File[] listFiles = file.listFiles(new FilenameFilter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean accept(File dir, String name) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean)ipChange.ipc$dispatch("accept.(Ljava/io/File;Ljava/lang/String;)Z", new Object[]{this, dir, name})).booleanValue();
                }
                // Keeps names that start with the target's name minus its last four characters, so
                // for a target "clip.mp4" the prefix is "clip", and both "clip.mp4" and
                // "clip_1.tmp" match.
                return name.startsWith(target.getName().substring(0, target.getName().length() - 4));
            }
        });
        // The rename runs only when exactly one entry matches. None, several, or a null array from
        // listFiles all give false without touching any file.
        if (listFiles == null || listFiles.length != 1) {
            return false;
        }
        return listFiles[0].renameTo(target);
    }
}
