/*
 * Runs one request through both the local cache and the network: doStrategy reads the cache first
 * and, unless cacheOnly is set, then starts a network request through RequestBuilder with this
 * object as its callback. A cache hit goes to onDataReceived flagged as cached, while a miss only
 * notifies the cache listener. Network responses also arrive through onDataReceived and are
 * written back under the same key, unless a CacheGuard is present and rejects them. Key choice,
 * reading and writing all work from the inherited mMtopRequest, so it must be set before
 * execution. When $ipChange is set, each method forwards its call and arguments to it and skips
 * its own body.
 */
package com.taobao.homeai.foundation.mtop.strategy;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.cache.AsyncCacheWriter;
import com.taobao.homeai.foundation.cache.CacheGuard;
import com.taobao.homeai.foundation.cache.CacheKeys;
import com.taobao.homeai.foundation.cache.CacheReader;
import com.taobao.homeai.foundation.cache.CacheWithTime;
import com.taobao.homeai.foundation.mtop.GenericMarker;
import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestBuilder;
import com.taobao.homeai.foundation.utils.DebugLog;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同时使用Net和Cache的策略
 * 
 */

public class CacheNetStrategy extends BaseStrategy implements CacheReader.CacheSource {
	public static transient volatile IpChange $ipChange;
    private static final String TAG = "CacheNetStrategy";

    public RequestBuilder mtopRequester;
    /**
     * Set to true by CacheOnlyStrategy; when true, doStrategy stops after the cache read.
     */
    public boolean cacheOnly = false;
    /**
     * Keeps the last entry doFetchCache read, even one that isValidCache rejected, so subclasses
     * can fall back to it later.
     */
    public CacheWithTime mCacheWithTime;//@see CachePreferredStrategy
    /**
     * Optional; when null, keys come from CacheKeys.buildCacheKey and every network response is
     * saved without a validity check.
     */
    public CacheGuard cacheGuarder;

    public CacheNetStrategy(CacheGuard cacheGuarder) {
        this.cacheGuarder = cacheGuarder;
    }

    private void doStrategy() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("doStrategy.()V", new Object[] { this });
		} else {
	        // The cache is read before the network request is even started, so a cached result is
	        // delivered ahead of any network result.
	        doFetchCache();
	        if(!cacheOnly)
	            doFetchNetwork();
		}
    }

    @Override
    public void onExecute(IMTOPDataObject mtopRequest, GenericMarker mListener, Class<?> outputClazz) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
					"onExecute.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/homeai/foundation/mtop/a;Ljava/lang/Class;)V",
					new Object[] { this, mtopRequest, mListener, outputClazz });
		} else {
	        // The arguments are not used here; doStrategy works from the inherited mMtopRequest
	        // field.
	        doStrategy();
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
	        doStrategy();
		}
    }

    public void doFetchCache(){
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("doFetchCache.()V", new Object[] { this });
		} else {
	        CacheReader cacheReader = new CacheReader(this);
	        String key;
	        // This key choice mirrors saveToCache, so responses are written under the same key
	        // they are later read from.
	        if(cacheGuarder != null){
	            key = cacheGuarder.getCacheKey(mMtopRequest);
	        }
	        else key = CacheKeys.buildCacheKey(mMtopRequest);
	        // A null result from getCache fails isValidCache and goes to onCacheFailed.
	        mCacheWithTime = (CacheWithTime) cacheReader.getCache(key);
	        if (isValidCache(mCacheWithTime)) {
	            Serializable obj = mCacheWithTime.cacheObj;
	            onCacheFetched(obj);
	        } else {
	            onCacheFailed();
	        }
		}
    }

    public boolean isValidCache(CacheWithTime cacheObj) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange
					.ipc$dispatch(
							"isValidCache.(Lcom/taobao/homeai/foundation/cache/CacheWithTime;)Z",
							new Object[] { this, cacheObj });
		} else {
			// Accepts any entry with a non-null payload, whatever its age; CachePreferredStrategy
			// overrides this with an age check.
			return cacheObj != null && cacheObj.cacheObj != null;
		}
    }

    public void onCacheFetched(Serializable cacheData) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
					"onCacheFetched.(Ljava/io/Serializable;)V", new Object[] {
							this, cacheData });
		} else {
	        // The payload is passed on as its toString() text with isCache true, so onDataReceived
	        // does not write it back to the cache.
	        onDataReceived(cacheData.toString(), true);
		}
    }

    public void onCacheFailed() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onCacheFailed.()V", new Object[] { this });
		} else {
	        DebugLog.logDebug(TAG, "load cache failed!");
	        if(mCacheRemoteBaseListener != null)
	            mCacheRemoteBaseListener.onCacheFail();
		}
    }

    public void doFetchNetwork(){
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("doFetchNetwork.()V", new Object[] { this });
		} else {
	        // Kept in a field so interrupt can cancel it; each call replaces the previous
	        // requester.
	        mtopRequester = RequestBuilder.create(mMtopRequest, this);
	        mtopRequester.execute();
		}
    }

    public void saveToCache(String response){
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("saveToCache.(Ljava/lang/String;)V",
					new Object[] { this, response });
		} else {
			// The raw response string is handed to a new AsyncCacheWriter under the same key
			// doFetchCache reads.
			if (cacheGuarder != null) {
				new AsyncCacheWriter().asyncPutCache(
						cacheGuarder.getCacheKey(mMtopRequest), response);
			} else {
				new AsyncCacheWriter().asyncPutCache(
						CacheKeys.buildCacheKey(mMtopRequest), response);
			}
		}
    }

    @Override
    public boolean onDataReceived(String dataStr, boolean isCache) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange
					.ipc$dispatch("onDataReceived.(Ljava/lang/String;Z)Z",
							new Object[] { this, dataStr, new Boolean(isCache) });
		} else {
			// The superclass handles the data first, for cached and network results alike, before
			// the guard check below.
			super.onDataReceived(dataStr, isCache);
			if (!isCache) {
				JSONObject checkObj = null;
				try {
					// If the body is not valid JSON, the exception is printed and checkObj stays
					// null, so the guard receives null.
					checkObj = new JSONObject(dataStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A rejected network result returns false and is not cached; with no guard, every
				// network response is saved.
				if (cacheGuarder != null && !cacheGuarder.isResultValid(checkObj)) {
					return false;
				}
				saveToCache(dataStr);
			}
			// Cached results always return true, since no check applies to them.
			return true;
		}
    }

    @Override
    public boolean interrupt() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange.ipc$dispatch("interrupt.()Z",
					new Object[] { this });
		} else {
			// mtopRequester is null if the network step never ran, for example when cacheOnly is
			// set.
			if (mtopRequester != null)
				mtopRequester.cancel();
			return super.interrupt();
		}
    }
}
