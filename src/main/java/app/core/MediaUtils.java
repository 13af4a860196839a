package app.core;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

public class MediaUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns the first video track's duration in microseconds. It returns 0 when the source
     * cannot be opened or no video track carries a duration.
     */
    public static long getVideoDuration(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)J", new Object[]{path})).longValue();
        }
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            try {
                mediaExtractor.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                // Only "video/" tracks count, so an audio-only file gives 0 even when its audio track
                // has a duration.
                if (trackFormat.getString("mime").startsWith("video/") && trackFormat.containsKey("durationUs")) {
                    return trackFormat.getLong("durationUs");
                }
            }
            return 0;
        } finally {
            mediaExtractor.release();
        }
    }

    /**
     * Returns false for null or empty paths, missing files and unreadable files.
     */
    public static boolean isFileReadable(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{path})).booleanValue();
        } else if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            if (!file.exists() || !file.canRead()) {
                return false;
            }
            return true;
        }
    }

    /**
     * Renames to targetPath the single file in directory dirPath whose name starts with targetPath's name minus
     * its last four characters. For example, target "clip.mp4" matches "clip_1.tmp". targetPath's name
     * needs at least four characters, or substring throws. If the target already sits in that
     * directory, it counts as a match too.
     */
    @Deprecated
    public static boolean renameMatchingFile(String dirPath, String targetPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{dirPath, targetPath})).booleanValue();
        } else if (targetPath == null) {
            return false;
        } else {
            File directory = new File(dirPath);
            final File target = new File(targetPath);
            // Accepts names starting with the target's name minus its four-character extension
            File[] listFiles = directory.listFiles(new FilenameFilter() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean accept(File dir, String name) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("accept.(Ljava/io/File;Ljava/lang/String;)Z", new Object[]{this, dir, name})).booleanValue();
                    }
                    return name.startsWith(target.getName().substring(0, target.getName().length() - 4));
                }
            });
            // listFiles returns null when dirPath is not a directory or cannot be read. Zero or
            // several matches also fail.
            if (listFiles == null || listFiles.length != 1) {
                return false;
            }
            return listFiles[0].renameTo(target);
        }
    }
}
