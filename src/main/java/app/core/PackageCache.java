/*
 * Stores page resources as strings, byte arrays or Java-serialized objects in a size-limited disk
 * LRU cache under a folder named "pageres" inside the app's cache directory. initCache opens the
 * cache and then clears the initializing flag, which releases the getString and getObject calls
 * that block on the shared lock until it has run. The three put methods write an entry only when
 * none exists yet for its key. Every read and write goes through value index 0 of an entry. When
 * $ipChange is set, each method forwards its call to it instead of running its own body.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import app.media.DiskLruCache2;

/**
 * 基于磁盘LRU缓存的页面资源缓存
 */

public class PackageCache implements PageStore {
    /**
     * When non-null, each method that checks it hands its own receiver and arguments to
     * ipc$dispatch with a method-descriptor string and returns that result, skipping the body
     * below.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Monitor that guards diskCache and initializing; initCache notifies on it, and getString and
     * getObject wait on it.
     */
    private final Object lock = new Object();
    /**
     * Holds the target directory and the size limit; initCache reads both and nulls cacheDir when
     * opening fails.
     */
    private CacheConfig2 config;
    /**
     * Stays null until initCache opens it, and remains null when space is short or opening throws;
     * every other method checks for null and then writes nothing or returns null.
     */
    private DiskLruCache2 diskCache;
    /**
     * Starts true so that readers block until initCache has run at least once; nothing in this
     * class sets it back to true.
     */
    private boolean initializing = true;

    /**
     * Only builds the config; the disk cache is not opened until initCache is called.
     */
    public PackageCache(Context context) {
        config = new CacheConfig2(context, "pageres");
    }

    @Override
    public void initCache() {
        // Same forwarding rule as on every other method: a non-null $ipChange takes over the call
        // entirely.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        synchronized (this.lock) {
            // A cache that is already open is reused, so repeated calls are cheap; a closed one is
            // reopened into the same directory.
            if (this.diskCache == null || this.diskCache.isClosed()) {
                File diskCacheDir = this.config.cacheDir;
                if (diskCacheDir != null) {
                    if (!diskCacheDir.exists()) {
                        diskCacheDir.mkdirs();
                    }
                    // The cache is opened only when usable space is strictly greater than the
                    // limit, e.g. 10485761 free bytes against the 10485760 default passes, while
                    // exactly 10485760 leaves diskCache null.
                    if (getAvailableSpace(diskCacheDir) > ((long) this.config.maxSize)) {
                        try {
                            this.diskCache = DiskLruCache2.open(diskCacheDir, 1, 1, (long) this.config.maxSize);
                            TLog.logd("PackageCacheDiskLru", "Disk cache initialized");
                        } catch (IOException e) {
                            // Dropping the directory makes later initCache calls skip the open
                            // attempt instead of failing again the same way.
                            this.config.cacheDir = null;
                            TLog.loge("PackageCacheDiskLru", "initDiskCache - " + e);
                        }
                    }
                }
            }
            // Cleared on every path, including when space was short or opening failed, so blocked
            // readers always wake and then see a null diskCache.
            this.initializing = false;
            this.lock.notifyAll();
        }
    }

    @Override
    public void clear(String key) {
        // Unlike the other methods this neither takes the lock nor waits for initialization; a
        // removal error is only printed.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, key});
        } else if (this.diskCache != null) {
            try {
                this.diskCache.remove(key);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void putString(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
            return;
        }
        // A null key or value is silently ignored.
        if (value != null && key != null) {
            synchronized (this.lock) {
                if (this.diskCache != null) {
                    OutputStream diskCacheOutput = null;
                    try {
                        // An existing entry for the key wins: the new value is discarded and the
                        // snapshot's stream is only opened and closed again.
                        DiskLruCache2.Snapshot snapshot = this.diskCache.snapshot(key);
                        if (snapshot != null) {
                            snapshot.getInputStream(0).close();
                        } else {
                            // When edit gives no editor, nothing is written and no error is
                            // logged.
                            DiskLruCache2.Editor editor = this.diskCache.edit(key);
                            if (editor != null) {
                                boolean committed = false;
                                try {
                                    diskCacheOutput = editor.newOutputStream(0);
                                    // OutputStreamWriter without a charset uses the platform
                                    // default, which getString's InputStreamReader also uses, so
                                    // text round-trips on the same device.
                                    Writer writer = new OutputStreamWriter(diskCacheOutput);
                                    writer.write(value);
                                    // The flush pushes buffered characters into the entry stream
                                    // before commit; without it the committed value could be
                                    // shorter than the string.
                                    writer.flush();
                                    editor.commit();
                                    committed = true;
                                    writer.close();
                                    diskCacheOutput.close();
                                } finally {
                                    // Any exception thrown before commit leaves committed false,
                                    // so the half-written edit is aborted rather than left open.
                                    if (!committed) {
                                        editor.abort();
                                    }
                                }
                            }
                        }
                        // Closes the entry stream a second time after a normal write; a failure
                        // here is ignored because the data is already committed.
                        if (diskCacheOutput != null) {
                            try {
                                diskCacheOutput.close();
                            } catch (IOException e) {
                            }
                        }
                    } catch (IOException e2) {
                        // IOExceptions and other exceptions are logged and swallowed, so callers
                        // never learn that a write failed.
                        TLog.loge("PackageCacheDiskLru", "addBitmapToCache - " + e2);
                        if (diskCacheOutput != null) {
                            try {
                                diskCacheOutput.close();
                            } catch (IOException e3) {
                            }
                        }
                    } catch (Exception e4) {
                        TLog.loge("PackageCacheDiskLru", "addBitmapToCache - " + e4);
                        if (diskCacheOutput != null) {
                            try {
                                diskCacheOutput.close();
                            } catch (IOException e5) {
                            }
                        }
                    } catch (Throwable th) {
                        if (diskCacheOutput != null) {
                            try {
                                diskCacheOutput.close();
                            } catch (IOException e6) {
                            }
                        }
                        // Errors that are not Exceptions are rethrown after the stream is closed.
                        throw th;
                    }
                }
            }
        }
    }

    @Override
    public void putBytes(String key, byte[] value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;[B)V", new Object[]{this, key, value});
            return;
        }
        // Same flow as putString, but the bytes are written as they are, with no character
        // encoding.
        if (value != null && key != null) {
            synchronized (this.lock) {
                if (this.diskCache != null) {
                    OutputStream diskCacheOutput = null;
                    try {
                        DiskLruCache2.Snapshot snapshot = this.diskCache.snapshot(key);
                        if (snapshot != null) {
                            snapshot.getInputStream(0).close();
                        } else {
                            DiskLruCache2.Editor editor = this.diskCache.edit(key);
                            if (editor != null) {
                                boolean committed = false;
                                try {
                                    diskCacheOutput = editor.newOutputStream(0);
                                    // The whole array is written in one call, so an empty array
                                    // commits an empty entry.
                                    diskCacheOutput.write(value);
                                    diskCacheOutput.flush();
                                    editor.commit();
                                    committed = true;
                                    diskCacheOutput.close();
                                } finally {
                                    if (!committed) {
                                        editor.abort();
                                    }
                                }
                            }
                        }
                        if (diskCacheOutput != null) {
                            try {
                                diskCacheOutput.close();
                            } catch (IOException e) {
                            }
                        }
                    } catch (IOException e2) {
                        TLog.loge("PackageCacheDiskLru", "addBitmapToCache - " + e2);
                        if (diskCacheOutput != null) {
                            try {
                                diskCacheOutput.close();
                            } catch (IOException e3) {
                            }
                        }
                    } catch (Exception e4) {
                        TLog.loge("PackageCacheDiskLru", "addBitmapToCache - " + e4);
                        if (diskCacheOutput != null) {
                            try {
                                diskCacheOutput.close();
                            } catch (IOException e5) {
                            }
                        }
                    } catch (Throwable th) {
                        if (diskCacheOutput != null) {
                            try {
                                diskCacheOutput.close();
                            } catch (IOException e6) {
                            }
                        }
                        throw th;
                    }
                }
            }
        }
    }

    @Override
    public void putObject(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            return;
        }
        if (value != null && key != null) {
            synchronized (this.lock) {
                if (this.diskCache != null) {
                    OutputStream outputStream = null;
                    try {
                        // As in the other puts, an existing entry for the key is kept and the new
                        // object is dropped.
                        DiskLruCache2.Snapshot snapshot = this.diskCache.snapshot(key);
                        if (snapshot != null) {
                            snapshot.getInputStream(0).close();
                        } else {
                            DiskLruCache2.Editor editor = this.diskCache.edit(key);
                            if (editor != null) {
                                boolean committed = false;
                                try {
                                    outputStream = editor.newOutputStream(0);
                                    // Uses standard Java serialization, so the value's class must
                                    // be Serializable or writeObject throws and the edit is
                                    // aborted.
                                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
                                    objectOutputStream.writeObject(value);
                                    // Closing the object stream flushes the serialized bytes and
                                    // closes the entry stream before commit runs.
                                    objectOutputStream.close();
                                    editor.commit();
                                    committed = true;
                                } finally {
                                    if (!committed) {
                                        editor.abort();
                                    }
                                }
                            }
                        }
                        // The entry stream is usually already closed by this point; closing it
                        // again is harmless and any error is ignored.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    } catch (IOException e2) {
                        TLog.loge("PackageCacheDiskLru", "addBitmapToCache - " + e2);
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e3) {
                            }
                        }
                    } catch (Exception e4) {
                        TLog.loge("PackageCacheDiskLru", "addBitmapToCache - " + e4);
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e5) {
                            }
                        }
                    } catch (Throwable th) {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e6) {
                            }
                        }
                        throw th;
                    }
                }
            }
        }
    }

    @Override
    public Object getObject(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, key});
        }
        // Reads hold the lock for their whole duration, so they are serialized with the puts and
        // with initCache.
        synchronized (this.lock) {
            // 等待磁盘缓存初始化完成
            while (this.initializing) {
                try {
                    // An interrupt is swallowed and the loop waits again, so this returns only
                    // after initCache clears the flag.
                    this.lock.wait();
                } catch (InterruptedException e) {
                }
            }
            if (this.diskCache != null) {
                InputStream inputStream = null;
                ObjectInputStream objectInputStream = null;
                Object value = null;
                try {
                    DiskLruCache2.Snapshot snapshot = this.diskCache.snapshot(key);
                    // On a miss inputStream stays null, no stream is built and the method returns
                    // null.
                    if (snapshot != null) {
                        TLog.logd("PackageCacheDiskLru", "Disk cache hit");
                        inputStream = snapshot.getInputStream(0);
                    }
                    if (inputStream != null) {
                        objectInputStream = new ObjectInputStream(inputStream);
                        // Returns whatever object was stored; callers must cast it to the type
                        // they put in.
                        value = objectInputStream.readObject();
                    }
                    // Close failures do not affect the result: the object already read is returned
                    // either way.
                    try {
                        if (objectInputStream != null) {
                            objectInputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        return value;
                    } catch (IOException e2) {
                        return value;
                    }
                } catch (IOException e3) {
                    // A read error is logged and reported to the caller as a miss.
                    TLog.loge("PackageCacheDiskLru", "getBitmapFromDiskCache - " + e3);
                    try {
                        if (objectInputStream != null) {
                            objectInputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        return null;
                    } catch (IOException e4) {
                        return null;
                    }
                } catch (ClassNotFoundException e5) {
                    // Stored bytes whose class cannot be resolved are also treated as a miss and
                    // return null.
                    e5.printStackTrace();
                    try {
                        if (objectInputStream != null) {
                            objectInputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        return null;
                    } catch (IOException e6) {
                        return null;
                    }
                } catch (Throwable th) {
                    try {
                        if (objectInputStream != null) {
                            objectInputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e7) {
                    }
                    // Errors other than these two exceptions are rethrown after both streams are
                    // closed.
                    throw th;
                }
            }
            // Reached when no disk cache could be opened; every lookup is then a miss.
            return null;
        }
    }

    @Override
    public String getString(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        // Same waiting rule as getObject: an interrupt does not end the wait.
        synchronized (this.lock) {
            // 等待磁盘缓存初始化完成
            while (this.initializing) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                }
            }
            if (this.diskCache != null) {
                InputStream inputStream = null;
                String value = null;
                try {
                    DiskLruCache2.Snapshot snapshot = this.diskCache.snapshot(key);
                    if (snapshot != null) {
                        TLog.logd("PackageCacheDiskLru", "Disk cache hit");
                        inputStream = snapshot.getInputStream(0);
                    }
                    if (inputStream != null) {
                        Reader inputStreamReader = new InputStreamReader(inputStream);
                        Writer stringWriter = new StringWriter();
                        // The buffer is sized from the entry's stored length, e.g. a 5000-byte
                        // entry gives a 5000-char buffer, and an entry of length 0 falls back to
                        // 1024 chars.
                        int length = (int) snapshot.getLength(0);
                        if (length <= 0) {
                            length = 1024;
                        }
                        char[] buffer = new char[length];
                        while (true) {
                            // Reads until end of stream, because one read may return fewer chars
                            // than the buffer holds.
                            int read = inputStreamReader.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            stringWriter.write(buffer, 0, read);
                        }
                        // Closing the reader also closes the underlying entry stream; the later
                        // close is a no-op whose error is ignored.
                        inputStreamReader.close();
                        value = stringWriter.toString();
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                        }
                    }
                    return value;
                } catch (IOException e3) {
                    // After logging, control falls through to the final return null, so a read
                    // error looks like a miss.
                    TLog.loge("PackageCacheDiskLru", "getBitmapFromDiskCache - " + e3);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e4) {
                        }
                    }
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e5) {
                        }
                    }
                    throw th;
                }
            }
            return null;
        }
    }

    /**
     * Tells initCache whether the target directory's volume can hold the whole cache limit.
     */
    private long getAvailableSpace(File path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/io/File;)J", new Object[]{this, path})).longValue();
        }
        // Returns usable bytes on the volume that holds the path, in the same unit as maxSize.
        return path.getUsableSpace();
    }

    /**
     * Bundles where the cache lives and how large it may grow; only cacheDir and maxSize are read
     * by PackageCache.
     */
    public static class CacheConfig2 {
        public static transient volatile IpChange $ipChange;
        public File cacheDir;
        /**
         * Limit in bytes, 10485760 being 10 × 1024 × 1024; initCache passes it to open and
         * compares it with free space.
         */
        public int maxSize = 10485760;

        /**
         * With the name "pageres" from PackageCache the directory becomes the app cache folder
         * plus "/pageres".
         */
        public CacheConfig2(Context context, String uniqueName) {
            this.cacheDir = getDiskCacheDir(context, uniqueName);
        }

        /**
         * The path is built as a string from the app's internal cache folder, a separator and the
         * name, and the folder itself is created later by initCache, not here.
         */
        public File getDiskCacheDir(Context context, String uniqueName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ljava/io/File;", new Object[]{this, context, uniqueName});
            }
            // The app's own cache folder: entries are read back with Java serialization.
            return new File(context.getCacheDir().getPath() + File.separator + uniqueName);
        }

        /**
         * Picks an external cache folder for the app, falling back to a path built by hand when
         * the platform gives none.
         */
        public File getExternalCacheDir(Context context) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/io/File;", new Object[]{this, context});
            }
            File file = null;
            // The platform call is used only on API level 8 or later; on older levels file stays
            // null and the fallback applies.
            if (Build.VERSION.SDK_INT >= 8) {
                file = context.getExternalCacheDir();
            }
            if (file == null) {
                // The fallback puts the app's package name under Android/data on external storage,
                // the same layout the platform call uses.
                return new File(Environment.getExternalStorageDirectory().getPath() + ("/Android/data/" + context.getPackageName() + "/cache/"));
            }
            return file;
        }

        /**
         * Reports whether the primary external storage can be removed, as given by Environment.
         */
        public boolean isStorageRemovable() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
            }
            return Environment.isExternalStorageRemovable();
        }
    }
}
