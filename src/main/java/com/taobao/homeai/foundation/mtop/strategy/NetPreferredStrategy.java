/*
 * Network-first strategy built on NetWithCacheStrategy that turns on bFailWhenCacheGuardFail and
 * reads the cache after a network data error.
 */
package com.taobao.homeai.foundation.mtop.strategy;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.cache.CacheGuard;

public class NetPreferredStrategy extends NetWithCacheStrategy {
	public static transient volatile IpChange $ipChange;
    public NetPreferredStrategy(CacheGuard cacheGuarder) {
        super(cacheGuarder);
        bFailWhenCacheGuardFail = true;
    }

    @Override
    public boolean onPostHandleDataError(){//mtop发生错误后读cache
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange.ipc$dispatch("onPostHandleDataError.()Z",
					new Object[] { this });
		}
        // The cache read is started, yet false is returned whether or not it finds anything.
        doFetchCache();
        return  false;
    }

}
