package com.taobao.homeai.foundation.cache;

import java.io.Serializable;

/**
 * Serializable holder that pairs a cached value with the time it was written.
 */
public class CacheWithTime implements Serializable {
    private static final long serialVersionUID = -2594315456531538113L;

    /**
     * Set from TimeUtils.getServerTime() when CacheManager2.putCache writes the entry.
     */
    public Long saveTime;
    public Serializable cacheObj;
}
