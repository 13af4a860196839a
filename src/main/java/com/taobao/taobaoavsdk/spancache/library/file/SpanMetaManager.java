/*
 * Answers per-key questions about span metadata by fetching the SpanMeta from
 * SpanCacheDatabaseHelper and reading or changing it. Each per-key method goes through the
 * helper's getMeta, which returns the shared cached object and inserts an INIT row for an unknown
 * key, so even a query such as getFileSize registers a new key. Writes are narrow: setFileSize
 * starts the download through the helper, removeMeta closes and saves the metadata, and
 * clearCacheDir deletes files and rows by status.
 */
package com.taobao.taobaoavsdk.spancache.library.file;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class SpanMetaManager {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared with FileSpanCache, which gets it back through getDatabaseHelper to build its
     * SpanFileItem.
     */
    private SpanCacheDatabaseHelper dbHelper;

    public SpanMetaManager(SpanCacheDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public SpanCacheDatabaseHelper getDatabaseHelper() {
        IpChange ipchange = $ipChange;
        if (ipchange instanceof IpChange) {
            return (SpanCacheDatabaseHelper) ipchange.ipc$dispatch("a.()Lcom/taobao/taobaoavsdk/spancache/library/file/i;", new Object[]{this});
        }
        return this.dbHelper;
    }

    public SpanMeta getMeta(String cacheKey) {
        IpChange ipchange = $ipChange;
        if (ipchange instanceof IpChange) {
            return (SpanMeta) ipchange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taobaoavsdk/spancache/library/file/m;", new Object[]{this, cacheKey});
        }
        return this.dbHelper.getMeta(cacheKey);
    }

    public boolean isLargeEnough(String cacheKey) {
        IpChange ipchange = $ipChange;
        if (ipchange instanceof IpChange) {
            return ((Boolean) ipchange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, cacheKey})).booleanValue();
        }
        SpanMeta meta = this.dbHelper.getMeta(cacheKey);
        // Requires strictly more than 1024 valid bytes: validSize 1024 gives false, and 1025 gives
        // true.
        return meta != null && meta.validSize > 1024;
    }

    public boolean isCompleted(String cacheKey) {
        IpChange ipchange = $ipChange;
        if (ipchange instanceof IpChange) {
            return ((Boolean) ipchange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{this, cacheKey})).booleanValue();
        }
        SpanMeta meta = this.dbHelper.getMeta(cacheKey);
        if (meta != null) {
            return meta.isCompleted();
        }
        return false;
    }

    public boolean checkFragments(String cacheKey, int andIdx, int[] index) {
        IpChange ipchange = $ipChange;
        if (ipchange instanceof IpChange) {
            return ((Boolean) ipchange.ipc$dispatch("a.(Ljava/lang/String;I[I)Z", new Object[]{this, cacheKey, new Integer(andIdx), index})).booleanValue();
        }
        // There is no null check here; the SpanMeta from getMeta is used directly.
        return this.dbHelper.getMeta(cacheKey).checkFragments(andIdx, index);
    }

    public int getFileSize(String cacheKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.(Ljava/lang/String;)I", new Object[]{this, cacheKey})).intValue();
        }
        SpanMeta meta = this.dbHelper.getMeta(cacheKey);
        // 0 stands for an unknown size, and FileSpanCache.setFileSize records a size only while
        // this returns 0.
        int fileSize = 0;
        if (meta != null) {
            fileSize = meta.fileSize;
        }
        return fileSize;
    }

    public int getFragmentSize(String cacheKey, int fragIdx) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{this, cacheKey, new Integer(fragIdx)})).intValue();
        }
        SpanMeta meta = this.dbHelper.getMeta(cacheKey);
        int fileSize = 0;
        if (meta != null) {
            // Reports 0 when there is no meta; otherwise the fragment index is resolved by
            // SpanMeta.getFragmentSize.
            fileSize = meta.getFragmentSize(fragIdx);
        }
        return fileSize;
    }

    public boolean isRangeCached(String cacheKey, int offset, int range) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;II)Z", new Object[]{this, cacheKey, new Integer(offset), new Integer(range)})).booleanValue();
        }
        SpanMeta meta = this.dbHelper.getMeta(cacheKey);
        boolean isCached = false;
        if (meta != null) {
            // A range that starts inside the file and reaches or passes its end is checked only
            // up to the file end. For example, fileSize 1000, offset 900 and range 200 checks
            // 100 bytes. With fileSize 0 this test never passes for a non-negative offset.
            if (meta.fileSize <= offset + range && meta.fileSize > offset) {
                isCached = meta.isRangeCached(offset, meta.fileSize - offset);
            }
            // If the clipped check fails, or the range ends before the file end, the full
            // requested range is checked as given.
            if (!isCached) {
                isCached = meta.isRangeCached(offset, range);
            }
        }
        return isCached;
    }

    public void setFileSize(String cacheKey, int fileSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;I)V", new Object[]{this, cacheKey, new Integer(fileSize)});
        } else {
            // The boolean from startDownload is dropped, so a key not in INIT keeps its size
            // without any signal to the caller.
            this.dbHelper.startDownload(cacheKey, fileSize);
        }
    }

    public void removeMeta(String cacheKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, cacheKey});
            return;
        }
        // The row and the map entry both stay: onClose updates the SpanMeta in place, and saveMeta
        // writes all its fields back with a fresh laststamp.
        SpanMeta meta = this.dbHelper.getMeta(cacheKey);
        if (meta != null) {
            meta.onClose();
            this.dbHelper.saveMeta(meta);
        }
    }

    public int getValidSize(String cacheKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f.(Ljava/lang/String;)I", new Object[]{this, cacheKey})).intValue();
        }
        SpanMeta meta = this.dbHelper.getMeta(cacheKey);
        if (meta != null) {
            return meta.validSize;
        }
        return 0;
    }

    // Deletes the files of removing and failed entries and drops their rows, plus the removed ones
    public void clearCacheDir(File spanDir) {
        IpChange ipchange = $ipChange;
        if (ipchange instanceof IpChange) {
            ipchange.ipc$dispatch("a.(Ljava/io/File;)V", new Object[]{this, spanDir});
            return;
        }
        // Each removeKeysByStatus call first deletes the rows and map entries, then returns their
        // keys, which are used to delete files under spanDir. For REMOVED rows the returned keys
        // are not used, so only the rows are dropped.
        FileUtils2.deleteFiles(spanDir, this.dbHelper.removeKeysByStatus(SpanMetaStatus.REMOVING));
        FileUtils2.deleteFiles(spanDir, this.dbHelper.removeKeysByStatus(SpanMetaStatus.ERROR));
        this.dbHelper.removeKeysByStatus(SpanMetaStatus.REMOVED);
    }
}
