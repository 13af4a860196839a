package com.alibaba.mobileim.wxlib.utils;

import android.content.Context;
import android.os.Environment;

import com.taobao.message.kit.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the IM library.
 */
public final class WxFileUtil {

    private WxFileUtil() {
    }

    /** Whether external storage is mounted and writable. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Copies the app's database of that name into the folder (made if missing); false if it could not. */
    public static boolean copyDataBaseToDirImpl(Context context, String dbName, String dir) {
        File db = context.getDatabasePath(dbName);
        if (db == null || !db.isFile() || dir == null) {
            return false;
        }
        File target = new File(dir);
        if (!target.isDirectory() && !target.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(db);
             OutputStream out = new FileOutputStream(new File(target, db.getName()))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        if (file != null) {
            FileUtil.deleteFile(file.getPath());
        }
    }

    /** The file's CRC-32 as a decimal number, or null when it can't be read. */
    public static String getCRC32(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                crc.update(buffer, 0, n);
            }
            return String.valueOf(crc.getValue());
        } catch (IOException e) {
            return null;
        }
    }
}
