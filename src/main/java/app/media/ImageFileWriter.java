/*
 * Writes a byte buffer or a JPEG-compressed bitmap into a shared disk cache and returns the file's
 * path. Both save methods first call initCache, which opens the cache in a subfolder of the app's
 * cache directory. It reopens the cache when there is none, it is closed or its folder is gone.
 * Each save method then turns the key into an entry name with Md5Utils.hashToBase36 and writes
 * value 0 of that entry under the static lock, committing only on success. Any Exception during
 * the edit yields null after the stream is closed.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.util.Md5Utils;
import com.taobao.taopai.business.image.util.CacheDirs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;

public class ImageFileWriter {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by both save methods. When DiskCache.open throws it keeps its previous value,
     * possibly null; a null cache makes edit throw, which the save methods catch and turn into
     * null.
     */
    private static DiskCache diskCache;
    private static final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    /**
     * Serializes edit, write and commit across both save methods; initCache synchronizes on the
     * class instead, which is a different monitor.
     */
    private static Object lock = new Object();
    /**
     * Directory the cache was opened in; initCache reopens the cache once this no longer exists.
     */
    private static File cacheDir;

    /**
     * Returns the absolute path of entry value 0, or null when no editor is available, the edit is
     * aborted or writing throws. The buffer's remaining bytes are consumed.
     */
    public static String saveBuffer(Context context, ByteBuffer byteBuffer, String key) {
        String path;
        DiskCache.Editor editor;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            initCache(context);
            String entryKey = Md5Utils.hashToBase36(key);
            OutputStream outputStream = null;
            try {
                synchronized (lock) {
                    editor = diskCache.edit(entryKey);
                    if (editor == null) {
                        return null;
                    }
                    outputStream = editor.newOutputStream(0);
                    // An empty buffer, one whose position equals its limit, writes 0 bytes, so the
                    // edit is aborted and null is returned.
                    if (Channels.newChannel(outputStream).write(byteBuffer) > 0) {
                        editor.commit();
                    } else {
                        editor.abort();
                        outputStream.close();
                        return null;
                    }
                }
                // Runs after the lock is released; the file is looked up by the same entry name
                // and value index 0 used for writing.
                path = diskCache.getFile(entryKey, 0).getAbsolutePath();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException unused) {
                        //nothing to do
                    }
                }
                return path;
            } catch (IOException e) {
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException unused2) {
                        //nothing to do
                    }
                }
                return null;
            } catch (Exception e2) {
                e2.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException unused3) {
                        //nothing to do
                    }
                }
                return null;
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException unused4) {
                        //nothing to do
                    }
                }
                throw th;
            }
        } else {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/nio/ByteBuffer;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, byteBuffer, key});
        }
    }

    /**
     * Same steps as saveBuffer, but the bitmap is JPEG-compressed at quality 90 (Bitmap.compress
     * takes 0 to 100) straight into the entry. A false return from compress aborts the edit and
     * yields null. The bitmap is left as it is.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String key) {
        String path;
        DiskCache.Editor editor;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            initCache(context);
            String entryKey = Md5Utils.hashToBase36(key);
            OutputStream outputStream = null;
            try {
                synchronized (lock) {
                    editor = diskCache.edit(entryKey);
                    if (editor == null) {
                        return null;
                    }
                    outputStream = editor.newOutputStream(0);
                    if (bitmap.compress(format, 90, outputStream)) {
                        editor.commit();
                    } else {
                        editor.abort();
                        outputStream.close();
                        return null;
                    }
                }
                path = diskCache.getFile(entryKey, 0).getAbsolutePath();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException unused) {
                       //nothing to do
                    }
                }
                return path;
            } catch (IOException e) {
                e.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException unused2) {
                        //nothing to do
                    }
                }
                return null;
            } catch (Exception e2) {
                e2.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException unused3) {
                        //nothing to do
                    }
                }
                return null;
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException unused4) {
                        //nothing to do
                    }
                }
                throw th;
            }
        } else {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, bitmap, key});
        }
    }

    /**
     * Keeps the open instance unless there is no cache, it reports closed, or its folder no longer
     * exists. The app's version code is passed to DiskCache.open, and an IOException from open is
     * only printed.
     */
    private static synchronized void initCache(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (diskCache == null || diskCache.isClosed() || !cacheDir.exists()) {
                cacheDir = resolveCacheDir(context);
                try {
                    diskCache = DiskCache.open(cacheDir, getVersionCode(context), 1, 52428800L, ".jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;)V", new Object[]{context});
        }
    }

    /**
     * Falls back to 0 when the package manager does not know the app's own package name.
     */
    public static int getVersionCode(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
    }

    /**
     * The cache folder is a fixed subfolder of CacheDirs.getCacheDir, created when missing.
     */
    private static File resolveCacheDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return ensureDirectory(CacheDirs.getCacheDir(context), "Pissarro");
        }
        return (File) ipChange.ipc$dispatch("c.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
    }

    private static File ensureDirectory(File parent, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            File dir = new File(parent, name);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders; dir is returned either way.
                dir.mkdirs();
            }
            return dir;
        }
        return (File) ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/lang/String;)Ljava/io/File;", new Object[]{parent, name});
    }
}
