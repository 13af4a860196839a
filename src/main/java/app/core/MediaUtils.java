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
    public static long getVideoDuration(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)J", new Object[]{str})).longValue();
        }
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            try {
                mediaExtractor.setDataSource(str);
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
    public static boolean isFileReadable(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
        } else if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            File file = new File(str);
            if (!file.exists() || !file.canRead()) {
                return false;
            }
            return true;
        }
    }

    /**
     * Renames to str2 the single file in directory str whose name starts with str2's name minus
     * its last four characters. For example, target "clip.mp4" matches "clip_1.tmp". str2's name
     * needs at least four characters, or substring throws. If the target already sits in that
     * directory, it counts as a match too.
     */
    @Deprecated
    public static boolean renameMatchingFile(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{str, str2})).booleanValue();
        } else if (str2 == null) {
            return false;
        } else {
            File file = new File(str);
            final File file2 = new File(str2);
            // Accepts names starting with the target's name minus its four-character extension
            File[] listFiles = file.listFiles(new FilenameFilter() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean accept(File file, String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("accept.(Ljava/io/File;Ljava/lang/String;)Z", new Object[]{this, file, str})).booleanValue();
                    }
                    return str.startsWith(file2.getName().substring(0, file2.getName().length() - 4));
                }
            });
            // listFiles returns null when str is not a directory or cannot be read. Zero or
            // several matches also fail.
            if (listFiles == null || listFiles.length != 1) {
                return false;
            }
            return listFiles[0].renameTo(file2);
        }
    }
}
