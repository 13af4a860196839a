package app.media;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The disk LRU cache that PackageCacheDiskLru keeps its packages in: Jake Wharton's DiskLruCache,
 * with its reads under the names that caller uses (containsKey, snapshot).
 */
public final class DiskLruCache2 {
    private final DiskLruCache cache;

    private DiskLruCache2(DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache2 open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache2(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    public boolean isClosed() {
        return cache.isClosed();
    }

    public boolean containsKey(String key) {
        try {
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                return false;
            }
            snapshot.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public Snapshot snapshot(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    public Editor edit(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    public boolean remove(String key) throws IOException {
        return cache.remove(key);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public static final class Editor {
        private final DiskLruCache.Editor editor;

        Editor(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }

    public static final class Snapshot {
        private final DiskLruCache.Snapshot snapshot;

        Snapshot(DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        public long getLength(int index) {
            return snapshot.getLength(index);
        }
    }
}
