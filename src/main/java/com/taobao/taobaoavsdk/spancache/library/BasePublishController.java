package com.taobao.taobaoavsdk.spancache.library;

/**
 * The span cache of one video: bytes appended as they arrive and read back by offset, with the
 * state of the file's fragments. Written from {@code file.FileSpanCache}, which implements it.
 */
public interface BasePublishController {
    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    void append(byte[] data, int length) throws ProxyCacheException;

    void close() throws ProxyCacheException;

    void clearCache() throws ProxyCacheException;

    boolean isCompleted();

    boolean checkFragments(int start, int[] array);

    int getFileSize();

    int getFragmentSize(int idx);

    boolean isRangeCached(int start, int size);

    boolean isSpanCached(int spanId);

    void setFileSize(int fileSize);

    int getValidSize() throws ProxyCacheException;
}
