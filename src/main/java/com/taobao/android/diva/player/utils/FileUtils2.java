/*
 * Groups file-system helpers that report their outcome as a boolean instead of throwing.
 * ensureDirectory underlies ensureFile and recreateFile, which create missing parent folders
 * before the file itself. copyStreamToFile calls ensureFile before writing. deleteRecursively
 * calls deleteFile for plain files and itself for subfolders. Null arguments give false, except in
 * toInputStream, which returns null. When $ipChange is set, each method forwards to it instead.
 */
package com.taobao.android.diva.player.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.MediaFileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils2 {
    public static transient volatile IpChange $ipChange;

    public static final int KB = 1024;

    public static final int MB = 1024 * KB;

    /**
     * 1024^3 = 1073741824, still below Integer.MAX_VALUE, so GB stays a valid int. Any larger
     * power of 1024 would overflow an int.
     */
    public static final int GB = 1024 * MB;

    /**
     * 文件重命名
     */
    public static boolean renameFile(File filepath, String newName) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.(Ljava/io/File;Ljava/lang/String;)Z", new Object[]{filepath, newName});
        }
        if (filepath == null) {
            return false;
        }
        if (!filepath.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(newName)) {
            return false;
        }
        // The same name returns true without touching the disk.
        if (newName.equals(filepath.getName())) {
            return true;
        }
        // The new file stays in the same parent folder. An existing target makes the rename return
        // false instead of overwriting it.
        File newFilepath = new File(filepath.getParent() + File.separator + newName);
        if (newFilepath.exists()) {
            return false;
        }
        return filepath.renameTo(newFilepath);
    }

    /**
     * 创建多级目录
     */
    public static boolean ensureDirectory(File dir) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.(Ljava/io/File;)Z", new Object[]{dir});
        }
        if (dir == null) {
            return false;
        }

        boolean done = true;
        if (dir.exists()) {
            // An existing path counts only if it is a folder, so a regular file at that path gives
            // false. mkdirs creates every missing level.
            done = dir.isDirectory();
        } else {
            done = dir.mkdirs();
        }
        return done;
    }

    /**
     * 创建文件，可以创建多级目录
     */
    public static boolean ensureFile(File file) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("b.(Ljava/io/File;)Z", new Object[]{file});
        }
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing path succeeds only as a regular file, so a folder with that name gives
            // false.
            return file.isFile();
        }

        // A file with no parent path passes null here, which ensureDirectory rejects, so such a
        // file is not created.
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }

        try {
            // createNewFile returns false if something else creates the file between the exists
            // check and this call.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 重新创建文件
     */
    public static boolean recreateFile(File file) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("c.(Ljava/io/File;)Z", new Object[]{file});
        }
        if (file == null) {
            return false;
        }
        // An existing regular file is deleted first, so the result is a new empty file. A folder
        // at the path is left alone, and createNewFile then returns false.
        if (file.exists() && file.isFile() && !file.delete()) {
            return false;
        }
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 递归删除目录
     *
     * @param d file
     */
    public static boolean deleteRecursively(File d) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("d.(Ljava/io/File;)Z", new Object[]{d});
        }
        if (d == null) {
            return false;
        }
        if (!d.exists()) {
            // A missing path counts as success. A plain file is refused, since deleteFile handles
            // those.
            return true;
        }

        if (!d.isDirectory()) {
            return false;
        }

        File[] files = d.listFiles();
        // Children are removed depth-first because File.delete cannot remove a non-empty folder.
        // The first failure returns false and leaves a partly deleted tree. A null listing skips
        // straight to deleting d.
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!deleteFile(file)) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteRecursively(file)) {
                        return false;
                    }
                }
            }
        }
        return d.delete();
    }

    /**
     * 删除文件
     *
     * @param file The file to delete.
     */
    public static boolean deleteFile(File file) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("e.(Ljava/io/File;)Z", new Object[]{file});
        }
        if (file == null) {
            return false;
        }
        // A missing file counts as deleted. A folder returns false, so this never removes
        // directories.
        if (file.exists() && (!file.isFile() || !file.delete())) {
            return false;
        }
        return true;
    }


    public static boolean copyStreamToFile(File dstFile, InputStream srcStream, boolean isAppend) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.(Ljava/io/File;Ljava/io/InputStream;Z)Z",
                    new Object[]{dstFile, srcStream, new Boolean(isAppend)});
        }
        if (dstFile == null || srcStream == null) {
            return false;
        }

        // ensureFile also accepts an existing file, which is then appended to or truncated
        // according to isAppend.
        if (!ensureFile(dstFile)) {
            return false;
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(dstFile, isAppend));
            byte[] buffer = new byte[KB];
            int readCount = 0;
            // Copies 1 KB at a time until the source reports end of stream, starting from the
            // source's current position.
            while ((readCount = srcStream.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, readCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O error returns false and leaves any bytes already written in the file.
            return false;
        } finally {
            MediaFileUtils.a(srcStream, bos);
        }
        return true;
    }

    public static ByteArrayInputStream toInputStream(ByteArrayOutputStream srcStream) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ByteArrayInputStream) change.ipc$dispatch("a.(Ljava/io/ByteArrayOutputStream;)Ljava/io/ByteArrayInputStream;",
                    new Object[]{srcStream});
        }
        if (srcStream == null) {
            return null;
        }

        // toByteArray copies the bytes, so later writes to srcStream do not show in the returned
        // stream.
        ByteArrayInputStream dstStream = new ByteArrayInputStream(srcStream.toByteArray());
        return dstStream;
    }
}
