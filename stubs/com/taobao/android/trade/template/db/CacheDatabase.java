// Stand-in for the trade template SDK's file cache index (com.taobao.android.trade.template.db.CacheDatabase): files kept by id in a folder, within a size budget, the oldest dropped first (its listener told before each file goes).
package com.taobao.android.trade.template.db;

import android.content.Context;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CacheDatabase {

    public interface OnFileCacheDelete {
        void beforeDeleteFile(File cacheFile);
    }

    public static class Entry {
        public final String tag;
        public final File file;

        Entry(String tag, File file) {
            this.tag = tag;
            this.file = file;
        }
    }

    private static final Map<String, Map<String, Entry>> DATABASES = new LinkedHashMap<String, Map<String, Entry>>();

    private final String key;
    private final long maxSize;
    private Map<String, Entry> entries;
    private OnFileCacheDelete onFileCacheDelete;

    public CacheDatabase(Context context, File dir, String name, long maxSize) {
        this.key = new File(dir, name).getAbsolutePath();
        this.maxSize = maxSize;
    }

    public static void deleteDatabase(Context context, File dir, String name) {
        synchronized (DATABASES) {
            DATABASES.remove(new File(dir, name).getAbsolutePath());
        }
    }

    public void setOnFileCacheDelete(OnFileCacheDelete onFileCacheDelete) {
        this.onFileCacheDelete = onFileCacheDelete;
    }

    public void open() {
        synchronized (DATABASES) {
            entries = DATABASES.get(key);
            if (entries == null) {
                entries = new LinkedHashMap<String, Entry>(16, 0.75f, true);
                DATABASES.put(key, entries);
            }
        }
    }

    public synchronized Entry get(String id) {
        return entries == null ? null : entries.get(id);
    }

    public synchronized void put(String id, File file) {
        if (entries == null) {
            return;
        }
        entries.put(id, new Entry(id, file));
        long size = 0;
        for (Entry entry : entries.values()) {
            size += entry.file.length();
        }
        Iterator<Entry> it = entries.values().iterator();
        while (size > maxSize && it.hasNext()) {
            Entry oldest = it.next();
            if (oldest.file.equals(file)) {
                continue;
            }
            size -= oldest.file.length();
            if (onFileCacheDelete != null) {
                onFileCacheDelete.beforeDeleteFile(oldest.file);
            }
            oldest.file.delete();
            it.remove();
        }
    }
}
