/*
 * A CacheNetStrategy subclass whose two onExecute overloads both ignore their parameter, marker or
 * listener and class arguments and call the inherited doFetchNetwork. The CacheGuard is only
 * passed up to the superclass.
 */
package com.taobao.homeai.foundation.mtop.strategy;

import com.taobao.homeai.foundation.cache.CacheGuard;
import com.taobao.homeai.foundation.mtop.GenericMarker;
import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Strategy that always fetches from the network when executed.
 */
public class NetWithCacheStrategy extends CacheNetStrategy {
    public NetWithCacheStrategy(CacheGuard cacheGuard){
        super(cacheGuard);
    }

	@Override
	public void onExecute(IMTOPDataObject param,
			GenericMarker marker, Class<?> clazz) {
        doFetchNetwork();
	}

	@Override
	public void onExecute(IMTOPDataObject param,
			ICacheRemoteBaseListener house, Class<?> clazz) {
        doFetchNetwork();
	}
    
}
