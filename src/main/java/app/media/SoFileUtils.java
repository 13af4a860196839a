package app.media;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.soloader.object.PatchObject;

import app.core.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The so-loader's file and thread helpers: the so directory for this device's ABI, downloads and
 * their checks (size, md5), copies, names and versions.
 */
public class SoFileUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Runs the work on a background thread. */
    public static void execute(final Runnable runnable, final String name) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(name);
                runnable.run();
            }
        });
    }

    /** Runs the work on a background thread and waits for it (the caller reads its outcome next). */
    public static void runAsync(Runnable runnable, String name) {
        Future<?> future = EXECUTOR.submit(runnable);
        try {
            future.get();
        } catch (Exception e) {
            SoLoaderLog.logException(e);
        }
    }

    public static String toStackString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** The directory of this device's first ABI, as a patch's libraries are built for it. */
    public static String getSoDirName() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "armeabi";
    }

    /** Makes the directory when missing; true when it is a directory that can be written. */
    public static boolean isDirReady(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory() && dir.canWrite();
    }

    /** A library's key, as loadLibrary names it: "libfoo.so" is "foo". */
    public static String fileKey(String fileName) {
        String key = fileName;
        if (key.startsWith("lib")) {
            key = key.substring(3);
        }
        if (key.endsWith(".so")) {
            key = key.substring(0, key.length() - 3);
        }
        return key;
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** A patch entry with a file name (no path in it) and a download address. */
    public static boolean isPatchValid(PatchObject patch) {
        return patch != null && !TextUtils.isEmpty(patch.name) && !TextUtils.isEmpty(patch.downloadUrl)
                && patch.name.indexOf('/') < 0 && patch.name.indexOf('\\') < 0;
    }

    /** A version such as "1.2.3" as a number that orders as versions do; 0 for none. */
    public static long parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        long value = 0;
        for (String part : version.split("\\.")) {
            long number;
            try {
                number = Long.parseLong(part.trim());
            } catch (NumberFormatException e) {
                number = 0;
            }
            value = value * 1000 + number;
        }
        return value;
    }

    public static String joinNames(List<String> names) {
        return TextUtils.join(",", names);
    }

    public static List<String> splitToList(String names) {
        List<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(names)) {
            return list;
        }
        for (String name : names.split(",")) {
            if (!TextUtils.isEmpty(name.trim())) {
                list.add(name.trim());
            }
        }
        return list;
    }

    public static void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download of " + url + " answered " + connection.getResponseCode());
            }
            copy(connection.getInputStream(), target);
        } finally {
            connection.disconnect();
        }
    }

    /** Checks a patch's downloaded file: it is there, of the patch's size and md5. */
    public static SoLoaderStatus.LoadResult downloadPatch(PatchObject patch, File file) {
        if (file == null || !file.exists()) {
            return SoLoaderStatus.FILE_NOT_FIND;
        }
        if (patch.size > 0 && file.length() != patch.size) {
            return SoLoaderStatus.SO_FILE_SIZE_IS_INVALID;
        }
        if (!TextUtils.isEmpty(patch.md5) && !patch.md5.equalsIgnoreCase(md5(file))) {
            return SoLoaderStatus.SO_FILE_MD5_IS_INVALID;
        }
        return SoLoaderStatus.SUCCESS;
    }

    public static void copyFile(File source, File target) throws IOException {
        copy(new FileInputStream(source), target);
    }

    /** Writes the stream to the file (making its directory) and closes both. */
    static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** The file's md5, or null when it can't be read. */
    private static String md5(File file) {
        try {
            return Md5Utils.computeMd5(file);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
