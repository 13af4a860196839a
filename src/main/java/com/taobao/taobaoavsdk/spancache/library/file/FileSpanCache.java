/*
 * Binds one cache key to a directory of span data and to that key's metadata row, and implements
 * BasePublishController. The constructor creates cacheDir and a subdirectory named after the key.
 * It then builds a SpanFileItem from that directory, the shared database helper and the key's
 * SpanMeta. Byte reads and appends go to the SpanFileItem, while questions about size, completion
 * and ranges go to SpanMetaManager under the same key. close saves the metadata and hands the span
 * file to the CacheEvictor. clearCache does the same after emptying an incomplete file.
 */
package com.taobao.taobaoavsdk.spancache.library.file;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taobaoavsdk.spancache.library.BasePublishController;
import com.taobao.taobaoavsdk.spancache.library.CacheErrorCode;
import com.taobao.taobaoavsdk.spancache.library.ProxyCacheException;

import java.io.File;
import java.io.IOException;

public class FileSpanCache implements BasePublishController {
    /**
     * When this static holds an IpChange, each method after the constructor passes its arguments
     * to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set once in the constructor; close passes it the span file through touch.
     */
    private final CacheEvictor cacheEvictor;
    public File cacheDir;
    /**
     * The filename passed in. It is both the name of spanDir under cacheDir and the key for every
     * metadata lookup made here.
     */
    private String cacheKey;
    private File spanDir;
    /**
     * Does the byte I/O for this key; built from the SpanMeta that metaManager.getMeta returned at
     * construction.
     */
    private SpanFileItem spanFile;
    private SpanMetaManager metaManager;

    //保存到指定的位置
    public FileSpanCache(File cacheDir, String filename, CacheEvictor cacheEvictor, SpanMetaManager metaManager) throws IOException {
        try {
            // The NullPointerException reaches callers unwrapped, because the catch below handles
            // only IOException.
            if (cacheDir == null || cacheEvictor == null || metaManager == null || filename == null) {
                throw new NullPointerException();
            }
            this.cacheEvictor = cacheEvictor;
            this.cacheDir = cacheDir;
            this.metaManager = metaManager;
            this.cacheKey = filename;
            FileUtils2.makeDir(this.cacheDir);
            this.spanDir = new File(cacheDir, filename);
            FileUtils2.makeDir(spanDir);
            // getMeta returns the cached SpanMeta, or inserts a new INIT row for an unseen key, so
            // constructing for a new filename creates its database row.
            this.spanFile = new SpanFileItem(this.spanDir, this.metaManager.getDatabaseHelper(), this.metaManager.getMeta(this.cacheKey));
        } catch (IOException e) {
            // A failing makeDir surfaces as an IOException that names the cache directory and
            // keeps the cause.
            throw new IOException("Error using file " + cacheDir + " as disc cache", e);
        }
    }

    /**
     * Synchronized with append, close and clearCache, so a read never interleaves with a write on
     * this instance. offset is narrowed to int before it reaches the span file, and any exception
     * is logged and rethrown with SPAN_READ.
     */
    @Override
    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.([BJI)I", new Object[]{this, buffer, new Long(offset), new Integer(length)})).intValue();
        }
        try {
            return spanFile.read(buffer, (int) offset, length);
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCache read error " + e);
            throw new ProxyCacheException("SpanCache read error ", CacheErrorCode.SPAN_READ, e);
        }
    }

    /**
     * Synchronized. Appending to a completed cache is refused with SPAN_COMPLETE_APPEND before the
     * file is touched, and any failure of the write itself is reported with SPAN_APPEND.
     */
    @Override
    public synchronized void append(byte[] data, int length) throws ProxyCacheException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([BI)V", new Object[]{this, data, new Integer(length)});
            return;
        }
        if (isCompleted()) {
            throw new ProxyCacheException("Error append cache: cache file  is completed!", CacheErrorCode.SPAN_COMPLETE_APPEND);
        }
        try {
            spanFile.append(data, length);
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCache read error " + e);
            throw new ProxyCacheException("SpanCache read error ", CacheErrorCode.SPAN_APPEND, e);
        }
    }

    /**
     * removeMeta does not delete the row: it calls onClose on the SpanMeta and writes all its
     * fields back. The evictor is then touched with the span file, and an IOException from either
     * step becomes SPAN_CLOSE.
     */
    @Override // com.taobao.taobaoavsdk.spancache.library.BasePublishController
    public synchronized void close() throws ProxyCacheException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        try {
            metaManager.removeMeta(cacheKey);
            cacheEvictor.touch(spanFile);
        } catch (IOException e) {
            throw new ProxyCacheException("Error closing file ", CacheErrorCode.SPAN_CLOSE, e);
        }
    }

    @Override
    public synchronized void clearCache() throws ProxyCacheException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (!isCompleted()) {
            spanFile.clear();
            close();
        }
    }

    /**
     * Answered from the SpanMeta status, not from the files on disk.
     */
    @Override
    public synchronized boolean isCompleted() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        return this.metaManager.isCompleted(this.cacheKey);
    }

    /**
     * Unlike the byte methods, this and the size and range queries below are not synchronized and
     * read the shared SpanMeta directly.
     */
    @Override
    public boolean checkFragments(int start, int[] array) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(I[I)Z", new Object[]{this, new Integer(start), array})).booleanValue();
        }
        return this.metaManager.checkFragments(this.cacheKey, start, array);
    }

    @Override
    public int getFileSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        return this.metaManager.getFileSize(this.cacheKey);
    }

    @Override
    public int getFragmentSize(int idx) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(I)I", new Object[]{this, new Integer(idx)})).intValue();
        }
        return this.metaManager.getFragmentSize(this.cacheKey, idx);
    }

    @Override
    public boolean isRangeCached(int start, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(II)Z", new Object[]{this, new Integer(start), new Integer(size)})).booleanValue();
        }
        return this.metaManager.isRangeCached(this.cacheKey, start, size);
    }

    /**
     * Answered by the span file rather than by the metadata manager.
     */
    @Override
    public boolean isSpanCached(int spanId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(I)Z", new Object[]{this, new Integer(spanId)})).booleanValue();
        }
        return this.spanFile.isSpanCached(spanId);
    }

    @Override
    public void setFileSize(int fileSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(fileSize)});
        } else if (getFileSize() == 0) {
            this.metaManager.setFileSize(this.cacheKey, fileSize);
        }
    }

    @Override
    public int getValidSize() throws ProxyCacheException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }
        return this.metaManager.getValidSize(this.cacheKey);
    }
}
