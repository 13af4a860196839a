/*
 * Builds a timestamp-named file path under the app's external cache or files directory, creating
 * the named subdirectory when needed, and returns null when that storage or subdirectory is
 * unavailable.
 */
package app.media;

import android.content.Context;

import java.io.File;

public class PublishFileManager {

    public static final int TYPE_CACHE = 0;
    public static final int TYPE_FILE = 1;

    /**
     * 获取本地存放的压缩视频的文件地址
     */
    public static String getPublishVideoPath(Context context) {
        return createFilePath(context, TYPE_FILE, "/PublishVideo", ".mp4");
    }

    public static String createFilePath(Context context, int type, String dirPath, String fileExt) {
        File dirFile = null;
        // Any type other than TYPE_CACHE or TYPE_FILE leaves dirFile null, which gives a null
        // result.
        switch (type) {
            case TYPE_CACHE:
                dirFile = context.getExternalCacheDir();
                break;
            case TYPE_FILE:
                dirFile = context.getExternalFilesDir(null);
                break;
        }

        // 缓存视频的目录
        if (dirFile == null || !dirFile.exists()) {
            return null;
        }
        String basePath = dirFile.getAbsolutePath() + dirPath;
        dirFile = new File(basePath);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                return null;
            }
        }
        // Only the path is built, not the file: base "/PublishVideo" with ".mp4" gives
        // ".../PublishVideo/<millis>.mp4", so two calls in the same millisecond return the same
        // path.
        String filePath = basePath + "/" + System.currentTimeMillis() + fileExt;
        return filePath;
    }

}
