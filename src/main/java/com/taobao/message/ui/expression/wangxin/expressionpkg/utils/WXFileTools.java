/*
 * Static file helpers for the expression package code: serializing objects to and from files,
 * reading, writing, copying and deleting files and directory trees, formatting byte sizes,
 * checking external storage, and extracting a zip into a directory. Every method first reads the
 * static $ipChange field, and when it is set it passes the call's signature string and arguments
 * to its ipc$dispatch and skips the local body. writeObject and readObject form a pair: the first
 * writes a serialized object to path/file, and the second reads it back through readFile.
 * unZipFile chains checkDirectoryPath, checkEntryName, write2SDFromInput and createSDFile, and
 * copyDataBaseToDirImpl relies on nioTransferCopy. Many methods log and swallow I/O errors and
 * report failure as null, false or an empty string, while copyFileFast and unZipFile throw
 * IOException to the caller.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WXFileTools {
    /**
     * Shared by every method in this class: when non-null, each call is handed to ipc$dispatch
     * with a signature string such as "readFile.(Ljava/lang/String;)Ljava/io/InputStream;" and an
     * argument array, and the local logic is skipped.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "WXFileTools";

    /**
     * Deserializes one object from the file at the given full path, as written by writeObject. It
     * returns null when the file is missing or is a directory (readFile gives null), or when
     * reading fails with a corrupt stream, an I/O error, an unknown class or another Exception.
     * Each failure is logged and both streams are closed.
     */
    public static Object readObject(String file) {
        Object result = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("readObject.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{file});
        }
        // readFile returns null for a missing path or a directory, and in that case no stream is
        // opened and the result stays null.
        InputStream fis = readFile(file);
        if (fis != null) {
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(fis);
                result = in.readObject();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Log.e("WxException", e.getMessage(), e);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e("WxException", e.getMessage(), e);
                    }
                }
            } catch (StreamCorruptedException e2) {
                Log.e("WxException", e2.getMessage(), e2);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e3) {
                        Log.e("WxException", e3.getMessage(), e3);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e3) {
                        Log.e("WxException", e3.getMessage(), e3);
                    }
                }
            } catch (IOException e4) {
                Log.e("WxException", e4.getMessage(), e4);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e5) {
                        Log.e("WxException", e5.getMessage(), e5);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e5) {
                        Log.e("WxException", e5.getMessage(), e5);
                    }
                }
            } catch (ClassNotFoundException e6) {
                Log.e("WxException", e6.getMessage(), e6);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e7) {
                        Log.e("WxException", e7.getMessage(), e7);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e7) {
                        Log.e("WxException", e7.getMessage(), e7);
                    }
                }
            } catch (Exception e8) {
                Log.e("WxException", e8.getMessage(), e8);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e9) {
                        Log.e("WxException", e9.getMessage(), e9);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e9) {
                        Log.e("WxException", e9.getMessage(), e9);
                    }
                }
            } catch (Throwable th) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e10) {
                        Log.e("WxException", e10.getMessage(), e10);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e11) {
                        Log.e("WxException", e11.getMessage(), e11);
                    }
                }
                // Exception and its subclasses are all caught above, so only Errors reach this
                // point; they propagate after both streams are closed.
                throw th;
            }
        }
        return result;
    }

    /**
     * Serializes obj into a file named file inside directory path, creating the directory chain
     * first. Any existing file is deleted before writing, so a failed write leaves no earlier
     * content behind. For example, an object that does not implement Serializable makes
     * writeObject throw NotSerializableException, an IOException, which is logged here, and a
     * partly written file remains.
     */
    public static void writeObject(String path, String file, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeObject.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{path, file, obj});
            return;
        }
        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        File parent = new File(path);
        // mkdirs creates every missing level, so a nested path such as a/b/c works even when only
        // a exists.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        File output = new File(path, file);
        if (output.exists()) {
            output.delete();
        }
        try {
            fos = new FileOutputStream(output);
            out = new ObjectOutputStream(fos);
            out.writeObject(obj);
            out.flush();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e("WxException", e.getMessage(), e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("WxException", e.getMessage(), e);
                }
            }
        } catch (FileNotFoundException e2) {
            Log.e("WxException", e2.getMessage(), e2);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e3) {
                    Log.e("WxException", e3.getMessage(), e3);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e3) {
                    Log.e("WxException", e3.getMessage(), e3);
                }
            }
        } catch (IOException e4) {
            Log.e("WxException", e4.getMessage(), e4);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e5) {
                    Log.e("WxException", e5.getMessage(), e5);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e5) {
                    Log.e("WxException", e5.getMessage(), e5);
                }
            }
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e6) {
                    Log.e("WxException", e6.getMessage(), e6);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e7) {
                    Log.e("WxException", e7.getMessage(), e7);
                }
            }
            throw th;
        }
    }

    /**
     * Returns the absolute path of the app's internal files directory from the given Context. A
     * null context throws before any path is built.
     */
    public static String getAppPath(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAppPath.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        String path = context.getFilesDir().getAbsolutePath();
        return path;
    }

    /**
     * Opens a FileInputStream only for an existing regular file, and returns null for a missing
     * path, a directory, or a failed open. The caller owns the returned stream and must close it.
     */
    public static InputStream readFile(String fileName) {
        InputStream is = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (InputStream) ipChange.ipc$dispatch("readFile.(Ljava/lang/String;)Ljava/io/InputStream;", new Object[]{fileName});
        }
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            try {
                is = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                Log.e("WxException", e.getMessage(), e);
            }
        }
        return is;
    }

    /**
     * Deletes a file or a whole directory tree, depth first. Children are removed before their
     * parent because a directory can be deleted only when empty. The local code returns true in
     * every case, including a missing path, and ignores the result of each delete() call.
     */
    public static boolean deleteFile(File deleteFile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("deleteFile.(Ljava/io/File;)Z", new Object[]{deleteFile})).booleanValue();
        }
        if (!deleteFile.exists()) {
            return true;
        }
        if (!deleteFile.isDirectory()) {
            deleteFile.delete();
            return true;
        }
        // listFiles can return null, for example when the directory cannot be read. The loop is
        // then skipped and only the delete of the directory itself is tried.
        File[] files = deleteFile.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
        deleteFile.delete();
        return true;
    }

    /**
     * Recursively copies the contents of srcDir into dstDir and returns false only when srcDir is
     * missing or is not a directory. dstDir is made with mkdir, which creates one level only;
     * deeper destinations rely on copyFile creating parents for files. The results of copyFile and
     * of nested copyDirectory calls are ignored, so true is returned even if some copies fail.
     */
    public static boolean copyDirectory(File srcDir, File dstDir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("copyDirectory.(Ljava/io/File;Ljava/io/File;)Z", new Object[]{srcDir, dstDir})).booleanValue();
        }
        if (!srcDir.exists() || !srcDir.isDirectory()) {
            return false;
        }
        if (!dstDir.exists()) {
            dstDir.mkdir();
        }
        File[] files = srcDir.listFiles();
        // An empty source still returns true after dstDir has been created, so the result is an
        // empty destination directory.
        if (files == null || files.length == 0) {
            return true;
        }
        for (File file : files) {
            String name = file.getName();
            // Each child keeps its own name under dstDir. For example, src/x/y.png becomes
            // dst/x/y.png through a nested copyDirectory for x.
            File copylFile = new File(dstDir.getAbsoluteFile() + File.separator + name);
            if (file.isFile()) {
                copyFile(file, copylFile);
            } else {
                copyDirectory(file, copylFile);
            }
        }
        return true;
    }

    /**
     * Copies one file with a single channel transferTo call and creates the destination's parent
     * directories first. Unlike copyFile, it reports failures by throwing IOException. Both
     * channels are closed in the finally block once both are open.
     */
    public static void copyFileFast(File srcFile, File dstFile) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("copyFileFast.(Ljava/io/File;Ljava/io/File;)V", new Object[]{srcFile, dstFile});
            return;
        }
        String dstFileParent = dstFile.getParent();
        File parentFile = new File(dstFileParent);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // Both channels are opened outside the try, so an open failure throws before the finally
        // block runs; the source is closed first when the destination cannot be opened.
        FileChannel src = new FileInputStream(srcFile).getChannel();
        FileChannel dst;
        try {
            dst = new FileOutputStream(dstFile).getChannel();
        } catch (IOException e) {
            src.close();
            throw e;
        }
        try {
            src.transferTo(0, src.size(), dst);
        } catch (IOException e) {
            throw e;
        } finally {
            if (src != null) {
                src.close();
            }
            if (dst != null) {
                dst.close();
            }
        }
    }

    /**
     * Copies source to dest through a 1024-byte buffer and creates dest's parent directories and
     * the file beforehand. It returns true after all bytes are written and flushed, and false if
     * any IOException is logged. Both streams are closed in the finally block on every path,
     * including the early return.
     */
    public static boolean copyFile(File source, File dest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("copyFile.(Ljava/io/File;Ljava/io/File;)Z", new Object[]{source, dest})).booleanValue();
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            new File(dest.getParent()).mkdirs();
            dest.createNewFile();
            fis = new FileInputStream(source);
            fos = new FileOutputStream(dest);
            byte[] buf = new byte[1024];
            while (true) {
                // read returns -1 at end of stream. For a 2500-byte file the loop writes 1024,
                // 1024 and then 452 bytes before it stops.
                int read = fis.read(buf);
                int len = read;
                if (read == -1) {
                    break;
                }
                fos.write(buf, 0, len);
            }
            fos.flush();
            return true;
        } catch (IOException e4) {
            Log.e("WxException", e4.getMessage(), e4);
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e5) {
                    Log.e("WxException", e5.getMessage(), e5);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e6) {
                    Log.e("WxException", e6.getMessage(), e6);
                }
            }
        }
    }

    /**
     * Writes the whole input stream to the file at path and closes the stream, so the caller
     * should not use it afterwards. The parent directories and the target file are created before
     * the null check. A null stream therefore leaves an empty file and returns false. It returns
     * true on success and false on a logged IOException.
     */
    public static boolean saveFile(InputStream in, String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("saveFile.(Ljava/io/InputStream;Ljava/lang/String;)Z", new Object[]{in, path})).booleanValue();
        }
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            new File(file.getParent()).mkdirs();
            file.createNewFile();
            if (in == null) {
                return false;
            }
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            while (true) {
                int read = in.read(buf);
                int len = read;
                if (read == -1) {
                    break;
                }
                fos.write(buf, 0, len);
            }
            fos.flush();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e3) {
                    Log.e("WxException", e3.getMessage(), e3);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e3) {
                    Log.e("WxException", e3.getMessage(), e3);
                }
            }
            return true;
        } catch (IOException e4) {
            Log.e("WxException", e4.getMessage(), e4);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e5) {
                    Log.e("WxException", e5.getMessage(), e5);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e5) {
                    Log.e("WxException", e5.getMessage(), e5);
                }
            }
            return false;
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e6) {
                    Log.e("WxException", e6.getMessage(), e6);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e7) {
                    Log.e("WxException", e7.getMessage(), e7);
                }
            }
            throw th;
        }
    }

    /**
     * Writes bytes to path/file, replacing any existing file. A null or empty array does nothing:
     * no directory or file is created and no existing file is removed.
     */
    public static void writeFile(String path, String file, byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeFile.(Ljava/lang/String;Ljava/lang/String;[B)V", new Object[]{path, file, bytes});
        } else if (bytes != null && bytes.length > 0) {
            FileOutputStream out = null;
            File parent = new File(path);
            if (!parent.exists()) {
                parent.mkdirs();
            }
            File output = new File(path, file);
            if (output.exists()) {
                output.delete();
            }
            // A failure to create the file is only logged. Opening the FileOutputStream below
            // still tries, and it creates the file itself if possible.
            try {
                output.createNewFile();
            } catch (IOException e) {
                Log.e("WxException", "failed to create new file");
            }
            try {
                out = new FileOutputStream(output);
                out.write(bytes);
                out.flush();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e2) {
                        Log.e("WxException", e2.getMessage(), e2);
                    }
                }
            } catch (FileNotFoundException e3) {
                Log.e("WxException", e3.getMessage(), e3);
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e4) {
                        Log.e("WxException", e4.getMessage(), e4);
                    }
                }
            } catch (IOException e5) {
                Log.e("WxException", e5.getMessage(), e5);
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e6) {
                        Log.e("WxException", e6.getMessage(), e6);
                    }
                }
            } catch (Throwable th) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e7) {
                        Log.e("WxException", e7.getMessage(), e7);
                    }
                }
                throw th;
            }
        }
    }

    /**
     * Reads a whole file into memory and decodes it as UTF-8. Any Exception, including a missing
     * file, yields an empty string, so callers cannot tell a missing file from an empty one.
     */
    public static String readTextFile(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("readTextFile.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{filePath});
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = in.read(buffer);
                int len = read;
                if (read == -1) {
                    break;
                }
                baos.write(buffer, 0, len);
            }
            in.close();
            return new String(baos.toByteArray(), "UTF-8");
        } catch (Exception e) {
            String message = "readTextFile filePath:" + filePath;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    Log.e("WxException", e2.getMessage(), e2);
                }
            }
            return "";
        }
    }

    /**
     * Formats a byte count as megabytes when it is at least 1M and as kilobytes otherwise, with
     * two decimals. Rounding mode 0 is BigDecimal.ROUND_UP, which rounds away from zero. For
     * example, 1500000 bytes gives 1.4305 rounded to 1.44 and returns "1.44M". 1536 bytes gives
     * 0.01 M, below 1, so it falls back to 1536/1024 = 1.5 and returns "1.5K". Zero returns "".
     */
    public static String bytes2KOrM(long bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("bytes2KOrM.(J)Ljava/lang/String;", new Object[]{new Long(bytes)});
        } else if (bytes == 0) {
            return "";
        } else {
            BigDecimal val = new BigDecimal(bytes);
            float m = val.divide(new BigDecimal(1048576), 2, 0).floatValue();
            if (m >= 1.0f) {
                // Float-to-String conversion drops trailing zeros, so exactly 1048576 bytes yields
                // "1.0M" rather than "1.00M".
                return m + "M";
            }
            return val.divide(new BigDecimal(1024), 2, 0).floatValue() + "K";
        }
    }

    /**
     * Copies source to target through channels with one transferTo call over the source's full
     * size. It does not create parent directories, and any IOException during open or copy is
     * silently ignored. Streams and channels are closed in the finally block.
     */
    public static void nioTransferCopy(File source, File target) {
        FileChannel in = null;
        FileChannel out = null;
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("nioTransferCopy.(Ljava/io/File;Ljava/io/File;)V", new Object[]{source, target});
            return;
        }
        try {
            inStream = new FileInputStream(source);
            outStream = new FileOutputStream(target);
            in = inStream.getChannel();
            out = outStream.getChannel();
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            // copy failures are ignored
        } finally {
            // All four closes share one try block, so if an earlier close throws, the remaining
            // ones are skipped and the exception is swallowed.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (in != null) {
                    in.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
            }
        }
    }

    /**
     * Copies the app's database file dbName into toDir, replacing any file of that name there. The
     * source is built as the parent of the internal files directory plus "/databases/" plus
     * dbName. A null context, an empty name or a missing database leaves nothing changed. The copy
     * is done by nioTransferCopy, so copy errors are not reported.
     */
    public static void copyDataBaseToDirImpl(Context context, String dbName, String toDir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("copyDataBaseToDirImpl.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, dbName, toDir});
        } else if (context != null && !TextUtils.isEmpty(dbName)) {
            File dataBase = new File(context.getFilesDir().getParentFile().getPath() + "/databases/" + dbName);
            if (!dataBase.exists()) {
                String message = "copyDataBaseToSdcardImpl not exist fileName=" + dataBase.getAbsolutePath();
                return;
            }
            File parent = new File(toDir);
            if (!parent.exists()) {
                parent.mkdirs();
            }
            File target = new File(parent.getAbsolutePath(), dbName);
            // The old target is deleted first so the copy always starts from an empty file, not
            // one with stale trailing bytes.
            if (target.exists()) {
                target.delete();
            }
            nioTransferCopy(dataBase, target);
            String message = "copy over dir=" + target.getAbsolutePath();
        }
    }

    /**
     * Returns true only when external storage is mounted and, on API 23 and above with an
     * application context available, WRITE_EXTERNAL_STORAGE is granted to this package. Below API
     * 23, or without a context, the permission is taken as held.
     */
    public static boolean isSdCardAvailable() {
        IpChange ipChange = $ipChange;
        boolean hasPermission = true;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isSdCardAvailable.()Z", new Object[0])).booleanValue();
        }
        boolean ret = false;
        Context context = Env.getApplication();
        // Below API 23, or when no application context is
        // available, the permission is taken as held and only the mount state decides.
        if (Build.VERSION.SDK_INT >= 23 && context != null && context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        }
        if (hasPermission) {
            try {
                // "mounted" matches Environment.MEDIA_MOUNTED. A NullPointerException from the
                // state query is swallowed, and the result stays false.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    ret = true;
                }
            } catch (NullPointerException e) {
            }
        }
        return ret;
    }

    /**
     * Normalizes a directory path so that it ends with the file separator, so callers can append a
     * file name directly. For example, "/a/b" becomes "/a/b/" and "/a/b/" is returned unchanged. A
     * null or empty input is replaced by the download cache directory's absolute path.
     */
    public static String checkDirectoryPath(String dir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("checkDirectoryPath.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{dir});
        }
        if (TextUtils.isEmpty(dir)) {
            dir = Environment.getDownloadCacheDirectory().getAbsolutePath();
        }
        if (dir.endsWith(File.separator)) {
            return dir;
        }
        return dir + File.separator;
    }

    /**
     * Extracts every non-empty zip entry into unzipfileDirPath and returns the files written, in
     * entry order. An empty target path returns an empty list without opening the zip. Entries are
     * placed by their relative names, and the parent folders come from createSDFile. Open and read
     * errors on the zip throw IOException, and the ZipFile is always closed in the finally block.
     */
    public static ArrayList<File> unZipFile(File zipfile, String unzipfileDirPath) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList) ipChange.ipc$dispatch("unZipFile.(Ljava/io/File;Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{zipfile, unzipfileDirPath});
        }
        ArrayList<File> result = new ArrayList<>();
        if (TextUtils.isEmpty(unzipfileDirPath)) {
            return result;
        }
        String unzipfileDirPath2 = checkDirectoryPath(unzipfileDirPath);
        File zipFileDir = new File(unzipfileDirPath2);
        if (!zipFileDir.exists()) {
            // mkdir creates only the last level, so the target's parent directory must already
            // exist.
            zipFileDir.mkdir();
        }
        // The canonical form of the target directory, ending with a separator, is the prefix every
        // output path must keep. The trailing separator stops a sibling such as /out2 from
        // matching /out.
        String zipFileDirCanonical = zipFileDir.getCanonicalPath();
        if (!zipFileDirCanonical.endsWith(File.separator)) {
            zipFileDirCanonical = zipFileDirCanonical + File.separator;
        }
        ZipFile file = null;
        try {
            file = new ZipFile(zipfile);
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (true) {
                if (!entries.hasMoreElements()) {
                    break;
                }
                ZipEntry entry = entries.nextElement();
                String filename = unzipfileDirPath2 + checkEntryName(entry.getName());
                File out = new File(filename);
                // The entry name is trimmed by checkEntryName first. Any output whose canonical
                // path still resolves outside the target directory is skipped and not written.
                if (!out.getCanonicalPath().startsWith(zipFileDirCanonical)) {
                    continue;
                }
                // Entries of size 0, such as directory entries and empty files, are skipped.
                // Directories are still created as parents of the files written inside them.
                if (entry.getSize() == 0) {
                    continue;
                } else {
                    long realSize = entry.getSize();
                    InputStream inputStream = file.getInputStream(entry);
                    if (inputStream != null) {
                        // write2SDFromInput closes the entry stream itself. The extra close below
                        // is a second close of the same stream.
                        File realFile = write2SDFromInput(out.getParentFile().getAbsolutePath(), out.getName(), inputStream);
                        if (realFile != null) {
                            result.add(realFile);
                        }
                        inputStream.close();
                    }
                }
            }
            return result;
        } finally {
            if (file != null) {
                file.close();
            }
        }
    }

    /**
     * Drops everything up to the last "../" in an entry name, keeping the text after its first
     * dot. For example, "a/../../b" has its last "../" at index 5, so substring(6) returns "./b".
     * Names without "../" are returned unchanged. A null name throws NullPointerException.
     */
    public static String checkEntryName(String entryName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("checkEntryName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{entryName});
        }
        int index = entryName.lastIndexOf("../");
        if (index == -1) {
            return entryName;
        }
        return entryName.substring(index + 1);
    }

    /**
     * Creates directory/fileName through createSDFile, copies the stream into it with an 8 KB
     * buffer and returns the file. The file is returned even if copying failed part way, and null
     * only when createSDFile returned null. Both the output and the given input stream are closed
     * here, and every exception is swallowed.
     */
    public static File write2SDFromInput(String directory, String fileName, InputStream inputStream) {
        File file = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("write2SDFromInput.(Ljava/lang/String;Ljava/lang/String;Ljava/io/InputStream;)Ljava/io/File;", new Object[]{directory, fileName, inputStream});
        }
        FileOutputStream output = null;
        try {
            file = createSDFile(checkDirectoryPath(directory) + fileName);
            if (file != null) {
                output = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    int temp = read;
                    // The loop stops on -1 and also on a zero-byte read, so a read that returns 0
                    // ends the copy early.
                    if (read <= 0) {
                        break;
                    }
                    output.write(buffer, 0, temp);
                }
                output.flush();
            }
        } catch (Exception e) {
        } finally {
            // If createSDFile returned null, output is still null here. The resulting
            // NullPointerException is caught and ignored, and the input stream is then closed.
            try {
                output.close();
            } catch (Exception e2) {
            }
            try {
                inputStream.close();
            } catch (Exception e3) {
            }
        }
        return file;
    }

    /**
     * Creates an empty file at fileName, replacing an existing file and creating missing parent
     * directories. It returns null for an empty name or when creation throws; a path with no
     * parent component throws inside the try and also yields null.
     */
    public static File createSDFile(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("createSDFile.(Ljava/lang/String;)Ljava/io/File;", new Object[]{fileName});
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = null;
        try {
            File newFile = new File(fileName);
            if (newFile.exists()) {
                newFile.delete();
            }
            if (!newFile.getParentFile().exists()) {
                newFile.getParentFile().mkdirs();
            }
            newFile.createNewFile();
            file = newFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
