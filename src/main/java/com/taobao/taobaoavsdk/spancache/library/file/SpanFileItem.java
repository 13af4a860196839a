package com.taobao.taobaoavsdk.spancache.library.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The bytes of one cached video, in the file named by its key under dir, kept with its meta:
 * appended at the end of what the first fragment holds, read back by offset. Written from its
 * callers (FileSpanCache, SpanCacheDatabaseHelper.getSpanItems).
 */
public class SpanFileItem extends SpanFile {
    private final File dataFile;
    private final SpanCacheDatabaseHelper store;
    private final SpanMeta meta;

    public SpanFileItem(File dir, SpanCacheDatabaseHelper store, SpanMeta meta) {
        super(new File(dir, meta.cacheKey));
        this.dataFile = new File(dir, meta.cacheKey);
        this.store = store;
        this.meta = meta;
    }

    /** Reads cached bytes from offset; -1 when none are cached there. */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int available = meta.validSize - offset;
        if (available <= 0) {
            return -1;
        }
        RandomAccessFile raf = new RandomAccessFile(dataFile, "r");
        try {
            raf.seek(offset);
            return raf.read(buffer, 0, Math.min(length, available));
        } finally {
            raf.close();
        }
    }

    public void append(byte[] data, int length) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(dataFile, "rw");
        try {
            raf.seek(meta.validSize);
            raf.write(data, 0, length);
        } finally {
            raf.close();
        }
        meta.validSize += length;
        meta.fragments.get(0).size = meta.validSize;
        store.updateMeta(meta);
    }

    /** Drops the cached bytes. */
    @Override
    public void clear() {
        dataFile.delete();
        for (SpanMeta.Fragment f : meta.fragments) {
            f.size = 0;
        }
        meta.validSize = 0;
    }

    public boolean isSpanCached(int spanId) {
        if (spanId < 0 || spanId >= meta.fragments.size()) {
            return false;
        }
        SpanMeta.Fragment f = meta.fragments.get(spanId);
        return f.end > f.start && f.size >= f.end - f.start;
    }
}
