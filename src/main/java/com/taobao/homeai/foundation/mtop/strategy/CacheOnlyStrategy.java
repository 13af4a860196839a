/*
 * Variant of CacheNetStrategy that sets cacheOnly, so execution reads and delivers the cache entry
 * and never starts a network request.
 */
package com.taobao.homeai.foundation.mtop.strategy;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.cache.CacheGuard;
import com.taobao.homeai.foundation.cache.CacheReader;

/**
 * 只使用Cache的策略
 */
public class CacheOnlyStrategy extends CacheNetStrategy implements CacheReader.CacheSource {

	public static transient volatile IpChange $ipChange;
    public CacheOnlyStrategy(CacheGuard cacheGuarder) {
        super(cacheGuarder);
        cacheOnly = true;
    }

}
