package com.taobao.alivfssdk.cache;

/**
 * A module cache's limits, read when a storage is built: the disk size limit of each storage
 * (bytes) and the memory tier sizes of the file and SQL storages (bytes; 0 turns the tier off).
 */
public class CacheConfig2 {
    /** The disk size limit of each storage, in bytes. */
    public long expiry;
    public long fileSize;
    public long sqlSize;

    public static CacheConfig2 defaults() {
        CacheConfig2 config = new CacheConfig2();
        config.expiry = 10L * 1024 * 1024;
        config.fileSize = 0;
        config.sqlSize = 0;
        return config;
    }

    /** Takes the other config's limits; a negative one is left as it was. */
    public void apply(CacheConfig2 other) {
        if (other == null) {
            return;
        }
        if (other.expiry >= 0) {
            expiry = other.expiry;
        }
        if (other.fileSize >= 0) {
            fileSize = other.fileSize;
        }
        if (other.sqlSize >= 0) {
            sqlSize = other.sqlSize;
        }
    }
}
