/*
 * Reads the cache first and goes to the network only when no fresh entry exists: onExecute fetches
 * the cache alone, and the overridden onCacheFailed starts the network request after the base miss
 * handling. An entry counts as fresh while it is less than a year old by server time. If a data
 * error is later reported, the entry read earlier, even an expired one, is delivered instead.
 */
package com.taobao.homeai.foundation.mtop.strategy;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.cache.CacheGuard;
import com.taobao.homeai.foundation.cache.CacheReader;
import com.taobao.homeai.foundation.cache.CacheWithTime;
import com.taobao.homeai.foundation.mtop.GenericMarker;
import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

import app.media.BeanLoader;
import app.core.ServerTimeService;

/**
 * 同时使用Cache和Net的策略，优先去Cache的值，响应时间可能会断，如果Cache不存在则取Net数据
 */
public class CachePreferredStrategy extends CacheNetStrategy implements CacheReader.CacheSource {
	public static transient volatile IpChange $ipChange;
    //缓存有效时间，单位毫秒，这里默认为一年
    private static final long PERIOD_OF_VALIDITY = 365L * 24 * 3600 * 1000;

    public CachePreferredStrategy(CacheGuard cacheGuarder) {
        super(cacheGuarder);
    }

    @Override
    public void onExecute(IMTOPDataObject mtopRequest, GenericMarker mListener, Class<?> outputClazz) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
					"onExecute.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/homeai/foundation/mtop/a;Ljava/lang/Class;)V",
					new Object[] { this, mtopRequest, mListener, outputClazz });
		} else {
	        // No network request starts here; it starts only from onCacheFailed.
	        doFetchCache();
		}
    }

    @Override
    public void onExecute(IMTOPDataObject mtopRequest, ICacheRemoteBaseListener mListener, Class<?> outputClazz) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
					"onExecute.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/homeai/foundation/mtop/mtopfit/ICacheRemoteBaseListener;Ljava/lang/Class;)V",
					new Object[] { this, mtopRequest, mListener, outputClazz });
		} else {
	        doFetchCache();
		}
    }

    @Override
    public void onCacheFailed() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onCacheFailed.()V", new Object[] { this });
		} else {
	        super.onCacheFailed();
	        // The network request follows the miss notification, so the listener hears onCacheFail
	        // before any network result.
	        doFetchNetwork();
		}
    }

    @Override
    public boolean isValidCache(CacheWithTime cacheObj) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange
					.ipc$dispatch(
							"isValidCache.(Lcom/taobao/homeai/foundation/cache/CacheWithTime;)Z",
							new Object[] { this, cacheObj });
		} else {
			// Age is server time minus saveTime; for example, an entry saved 400 days ago is about
			// 34,560,000,000 ms old, above 31,536,000,000, so it is rejected and the network is
			// fetched.
			if (cacheObj == null)
				return false;
			else return BeanLoader.create(ServerTimeService.class).getServerTime()
					- cacheObj.saveTime < PERIOD_OF_VALIDITY;
		}
    }

    @Override
    public boolean onPreHandleDataError(){
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange.ipc$dispatch("onPreHandleDataError.()Z",
					new Object[] { this });
		} else {
			// mCacheWithTime still holds the entry doFetchCache read even when isValidCache
			// rejected it for age, so an expired entry can serve as the fallback; true is returned
			// only when such an entry was delivered.
			if(mCacheWithTime!=null&&mCacheWithTime.cacheObj!=null){
	            Serializable obj = mCacheWithTime.cacheObj;
	            onCacheFetched(obj);
	            return  true;
	        }
			return false;
		}
    }
}
