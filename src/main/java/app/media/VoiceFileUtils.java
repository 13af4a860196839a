/*
 * Manages voice recordings in a fixed subfolder of the app's external cache. It creates new .amr
 * temp files, turns a file name into a digit-based id and back into a path, and prunes the folder.
 * createVoiceFile makes the file and queues a cleanup that keeps it. encodeFileName produces the
 * id, and buildFilePath reverses it with decode and confines the result to the folder. getCacheDir
 * returns null when external cache storage is missing, and buildFilePath and createVoiceFile turn
 * that into "" or null.
 */
package app.media;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 语音工具类
 */
public class VoiceFileUtils {

    public static String buildFilePath(Context context, String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return "";
        }
        String filePath = getCacheDir(context);
        if (filePath == null) {
            return "";
        }
        // decode throws NumberFormatException for an id that is not made of numbers separated by
        // "3A", and that exception is not caught here.
        mediaId = decode(mediaId);
        File baseDir = new File(filePath);
        File target = new File(baseDir, mediaId);
        try {
            String basePath = baseDir.getCanonicalPath();
            // The canonical target must lie under the folder plus a separator, so a decoded name
            // such as "../x", which resolves outside the folder, yields "".
            if (!target.getCanonicalPath().startsWith(basePath + File.separator)) {
                return "";
            }
        } catch (IOException e) {
            return "";
        }
        // The returned path is the non-canonical folder path plus the decoded name.
        filePath = filePath + File.separator + mediaId;
        return filePath;
    }

    public static File createVoiceFile(Context context) {
        String filepath = getCacheDir(context);
        if (filepath == null) {
            return null;
        }
        File cacheDir = new File(filepath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File parentDir = cacheDir;
        File voiceFile = null;
        try {
            // createTempFile picks a new unique name starting with VOICE and ending in .amr in the
            // folder, so each call gets its own file.
            voiceFile = File.createTempFile("VOICE", ".amr", parentDir);
        } catch (IOException e) {
            Log.e("", "", e);
        }
        if (voiceFile == null) {
            return null;
        }
        // The new file's name is passed as the one to keep, so the cleanup run it triggers skips
        // it.
        cleanupOldFiles(context, voiceFile.getName());
        return voiceFile;
    }

    public static String encodeFileName(File file) {
        String filename = file.getName();
        return encode(filename);
    }

    // each char as its numeric code, separated by "3A"
    private static String encode(String text) {
        char[] chars = text.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            int c = chars[i];
            sb.append(c);
            sb.append("3A");
        }
        return sb.toString();
    }

    private static String decode(String text) {
        // split drops the trailing empty piece after the last "3A", so "973A983A" yields 97 and 98
        // and decodes back to "ab".
        String[] chars = text.split("3A");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            int c = Integer.parseInt(chars[i]);
            sb.append((char) c);
        }
        return sb.toString();
    }

    private static String getCacheDir(Context context) {
        File filedir = context.getExternalCacheDir();
        String filepath = null;
        if (filedir != null && filedir.exists()) {
            filepath = filedir.getAbsolutePath() + File.separator + "YIYyMnTYUGkjhgbNV";
        }
        return filepath;
    }

    private static void cleanupOldFiles(Context context, final String besides) {
        final String dir = getCacheDir(context);
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (TextUtils.isEmpty(dir)) {
                    return null;
                }
                //cleanup old media files if tooooo large
                File dirF = new File(dir);
                if (dirF.exists()) {
                    File[] files = dirF.listFiles();
                    // If there are more than 30 entries, or at most 30 entries totalling more than
                    // 10,485,760 bytes, everything in the folder except the kept file is deleted;
                    // otherwise nothing is removed.
                    if (files.length > 30) {
                        for (File f : files) {
                            if (besides.equals(f.getName())) {
                                continue;
                            }
                            f.delete();
                        }
                    }
                    else {
                        double totalLength = 0;
                        for (File f : files) {
                            totalLength += f.length();
                        }
                        if (totalLength > 10 * 1024 * 1024) { //10MB
                            for (File f : files) {
                                if (besides.equals(f.getName())) {
                                    continue;
                                }
                                f.delete();
                            }
                        }
                    }
                }
                return null;
            }
        };

        // The serial executor runs queued cleanups one at a time, in the order they were
        // submitted.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }
}
