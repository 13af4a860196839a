/*
 * Small helpers that take file paths: delete, existence check, byte copy, EXIF rotation, and a
 * lookup from an int flag to a storage directory. The flag constants feed getDirectory, which maps
 * ALBUM_FILE to the public DCIM directory and CACHE_FILE to the app's external cache; every other
 * flag gives null. Each method first hands its call to $ipChange when that field is set. Most
 * failures are caught and printed or ignored rather than thrown.
 */
package com.taobao.android.publisher.util;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * 文件路径的获取和操作类
 *
 */
public class FileUtils2 {

    /**
     * When non-null, every static method passes its signature tag and arguments to this object's
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Directory kinds for getDirectory. Only ALBUM_FILE and CACHE_FILE are mapped there, so the
     * rest yield null from it.
     */
    public static final int COMMON_FILE = 1;
    public static final int ALBUM_FILE = 2;
    public static final int FILES_FILE = 3;
    public static final int CACHE_FILE = 4;
    public static final int MOVIES_FILE = 5;
    public static final int SPLASH_ZIP_FILE = 6;

    public static void deleteFile(String file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{file});
            return;
        }
        try {
            File dFile = new File(file);
            // The boolean from delete is dropped, so a file that cannot be removed goes
            // unreported.
            if (dFile != null && dFile.exists()) {
                dFile.delete();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public static File getDirectory(Context context, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File)ipChange.ipc$dispatch("a.(Landroid/content/Context;I)Ljava/io/File;", new Object[]{context, new Integer(flags)});
        }
        File directory = null;
        // A null context returns null, even for ALBUM_FILE, whose directory needs no context.
        if (context != null) {
            switch (flags) {
                case ALBUM_FILE:
                    directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    break;
                case CACHE_FILE:
                    directory = context.getExternalCacheDir();
                    break;
            }
        }
        return directory;
    }

    public static boolean fileExists(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{filePath});
        }
        // Null or empty paths count as missing and are never passed to File.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        boolean isExist = file.exists();
        return isExist;
    }

    public static void copyFile(String from, String to) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{from, to});
            return;
        }
        int bytesum;
        int byteread;

        try {
            File oldfile = new File(from);
            // A missing source does nothing: the target is neither created nor truncated.
            if (oldfile.exists()) {
                bytesum = 0;
                byteread = 0;
                // try-with-resources closes both streams even when a read or write throws. An
                // existing target is truncated when it is opened.
                try (InputStream inStream = new FileInputStream(from);
                     FileOutputStream fs = new FileOutputStream(to)) {
                    byte[] buffer = new byte[1444];

                    // Copies in 1444-byte chunks and writes only byteread bytes each pass, so a
                    // final short read of 300 bytes writes 300 bytes, not the whole buffer.
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread;
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    public static int getPhotoRotation(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("c.(Ljava/lang/String;)I", new Object[]{filePath})).intValue();
        }
        int rotationDegrees = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing orientation tag reads as ORIENTATION_NORMAL, so an untagged image gives 0.
            // Mirrored and transverse values match no case and also leave 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch(orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotationDegrees = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationDegrees = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationDegrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationDegrees = 180;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotationDegrees;
    }
}
