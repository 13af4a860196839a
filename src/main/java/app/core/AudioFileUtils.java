/*
 * Manages where recorded voice clips are stored on external storage and how their names are passed
 * around. createVoiceFile makes a new .amr temp file in a fixed subfolder of the app's external
 * cache, then trims that folder in the background. encodeFileName turns a file's name into a token
 * of digits and separators, and getVoiceFilePath turns such a token back into a full path in the
 * same folder. The folder is recomputed by getCacheDir on each call, so no state is shared. When
 * external cache is unavailable, getVoiceFilePath returns "" and createVoiceFile returns null.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioFileUtils {

    /**
     * When this is set, each method in this class hands its call and arguments to ipc$dispatch
     * with a descriptor string and returns that result instead of running its own body.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    /**
     * Turns a token from encodeFileName back into an absolute path under the voice folder. It
     * returns "" for an empty token or when the cache folder is unavailable, and it does not check
     * that the file exists, so callers must.
     */
    public static String getVoiceFilePath(Context context, String name) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (java.lang.String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new java.lang.Object[]{context, name});
        }
        if (TextUtils.isEmpty(name)) return "";
        String cacheDir = getCacheDir(context);
        if (cacheDir == null) return "";
        String fileName = decodeName(name);
        return cacheDir + File.separator + fileName;
    }

    /**
     * Creates an empty file in the voice folder whose name starts with VOICE and ends with .amr,
     * making the folder first if it is missing. It returns null if the cache folder is unavailable
     * or if creation throws IOException, which is only logged.
     */
    public static File createVoiceFile(Context context) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (java.io.File) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/io/File;", new java.lang.Object[]{context});
        }
        String cacheDir = getCacheDir(context);
        if (cacheDir == null) return null;
        File file = null;
        File dir = new File(cacheDir);
        if (!dir.exists()) dir.mkdirs();
        try {
            file = File.createTempFile("VOICE", ".amr", dir);
        } catch (IOException e) {
            Log.e("", "", e);
        }

        // Cleanup runs only when a file was created. It is given the new file's name so that the
        // file just made survives the purge.
        if (file != null) cleanOldFiles(context, file.getName());
        return file;
    }

    /**
     * Encodes only the last path element, so the token carries no folder; getVoiceFilePath adds
     * the folder back.
     */
    public static String encodeFileName(File file) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (java.lang.String) ipChange.ipc$dispatch("a.(Ljava/io/File;)Ljava/lang/String;", new java.lang.Object[]{file});
        }
        String name = file.getName();
        return encodeName(name);
    }

    /**
     * Writes each char as its decimal code followed by the separator "3A"; for example "ab"
     * becomes "973A983A". Decimal digits never include A, so the separator can't be mistaken for
     * part of a code.
     */
    private static String encodeName(String name) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (java.lang.String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new java.lang.Object[]{name});
        } else {
            char[] cs = name.toCharArray();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < cs.length; i++) {
                buffer.append((int) cs[i]);
                buffer.append("3A");
            }

            return buffer.toString();
        }

    }

    /**
     * Splitting on "3A" yields the codes, and Java's split drops the trailing empty piece, so
     * "973A983A" gives ["97","98"] and then "ab". A piece that isn't a decimal number makes
     * Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    private static String decodeName(String name) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (java.lang.String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new java.lang.Object[]{name});
        }
        String[] numbers = name.split("3A");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < numbers.length; i++) {
            buffer.append((char) Integer.parseInt(numbers[i]));
        }

        return buffer.toString();
    }

    private static String getCacheDir(Context context) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (java.lang.String) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Ljava/lang/String;", new java.lang.Object[]{context});
        }
        // getExternalCacheDir returns null when shared storage isn't available, and both that case
        // and a missing cache folder yield null here. The path returned is a fixed subfolder of
        // the cache folder, and that subfolder may not exist yet.
        File file = context.getExternalCacheDir();
        if (file == null || !file.exists()) return null;
        else {
            return file.getAbsolutePath() + File.separator + "YIYyMnTYUGkjhgbNV";
        }
    }

    /**
     * Purges the voice folder on a background thread, keeping only the entry named fileName. The
     * folder path is read on the caller's thread before the task starts.
     */
    private static void cleanOldFiles(final Context context, final String fileName) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)V", new java.lang.Object[]{context, fileName});
            return;
        }
        final String cacheDir = getCacheDir(context);
        // SERIAL_EXECUTOR runs these tasks one at a time, so two purges never overlap.
        new AsyncTask<Void, Void, Void>() {

            public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

            public Void doInBackground(Void... voids) {
                com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (java.lang.Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new java.lang.Object[]{this, voids});
                } else if (TextUtils.isEmpty(cacheDir)) return null;
                else {
                    File cache = new File(cacheDir);
                    if (!cache.exists()) return null;
                    else {
                        File[] files = cache.listFiles();
                        // More than 30 entries triggers a purge whatever their size. Otherwise a
                        // purge happens only when the combined length exceeds 10485760 bytes
                        // (1024*1024*10). For example, 20 files totalling 12 MiB are purged, while
                        // 20 files totalling 5 MiB are kept.
                        if (files.length > 30) {
                            for (File file : files) {
                                // Entries are matched by bare name, so the new file is kept and
                                // every other entry is deleted; the results of delete are ignored.
                                if (!fileName.equals(file.getName()))
                                    file.delete();
                            }
                        } else {
                            long totalSize = 0;
                            for (File file : files) totalSize += file.length();
                            if (totalSize > 1024 * 1024 * 10) {
                                for (File file : files) {
                                    if (!fileName.equals(file.getName()))
                                        file.delete();
                                }
                            }
                        }
                    }
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }
}
