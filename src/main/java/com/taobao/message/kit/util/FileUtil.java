package com.taobao.message.kit.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the message kit.
 */
public class FileUtil {

    /**
     * The path of uniqueName in the app's external cache folder while external storage is
     * mounted (or not removable), else in its internal cache folder.
     */
    public static String getDiskCacheDir(Context context, String uniqueName) {
        return getDiskDir(context, uniqueName, false);
    }

    /**
     * The path of uniqueName in the app's external files folder while external storage is mounted
     * (or not removable), else in its internal files folder.
     */
    public static String getDiskFileDir(Context context, String uniqueName) {
        return getDiskDir(context, uniqueName, true);
    }

    /** The two above: the app's files folders when files is true, else its cache folders. */
    private static String getDiskDir(Context context, String uniqueName, boolean files) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            dir = files ? context.getExternalFilesDir(null) : context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = files ? context.getFilesDir() : context.getCacheDir();
        }
        return dir.getPath() + File.separator + uniqueName;
    }

    /** The whole file, or null when it can't be read. */
    public static byte[] readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /** The whole file as UTF-8 text, or null when it can't be read (the message tree's config files). */
    public static String readTextFile(String path) {
        byte[] data = readFile(path);
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Writes data as the whole file (its folders made first); false when it can't be written. */
    public static boolean writeFile(String path, byte[] data) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Unpacks the zip into the folder; an entry that would land outside the folder is skipped. */
    public static void unZipFile(File zipFile, String folder) throws IOException {
        File root = new File(folder);
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** Deletes the file, or the folder with all it holds; answers how many files and folders went. */
    public static int deleteFile(String path) {
        File file = new File(path);
        int deleted = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted += deleteFile(child.getPath());
            }
        }
        return file.delete() ? deleted + 1 : deleted;
    }
}
