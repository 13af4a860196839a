/*
 * Cache-first fetch strategy. Both onExecute overloads ignore their arguments and only start a
 * cache read. A network request starts only from onCacheFailed, after the base class has handled
 * the failure. A cache entry is judged valid by its age against server time alone, for up to one
 * year. When response data fails to parse, whatever cached object the inherited mCacheWithTime
 * holds is delivered instead of the error.
 */
package com.taobao.homeai.liquid_ext.network.core.mtop.strategy;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.cache.CacheGuard;
import com.taobao.homeai.foundation.cache.CacheReader;
import com.taobao.homeai.foundation.cache.CacheWithTime;
import com.taobao.homeai.foundation.mtop.GenericMarker;
import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;
import com.taobao.homeai.foundation.mtop.strategy.CacheNetStrategy;

import mtopsdk.mtop.domain.IMTOPDataObject;

import app.media.BeanLoader;
import app.core.ServerTimeService;

/**
 * 缓存 > 网络模式
 */

public class CachePreferredStrategy extends CacheNetStrategy implements CacheReader.CacheSource {
    /**
     * When this is non-null, each method below hands its call and arguments to this dispatcher,
     * returns its result and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The trailing L makes the last multiplication long. 365*24*3600 = 31,536,000 still fits in an
     * int, and multiplying by 1000L gives 31,536,000,000, which exceeds the int range.
     */
    private static final long PERIOD_OF_VALIDITY = 365 * 24 * 3600 * 1000L;// 缓存有效期：一年

    public CachePreferredStrategy(CacheGuard config) {
        super(config);
    }

    /**
     * 执行
     */
    @Override
    public void onExecute(IMTOPDataObject mtopDataObject, GenericMarker feedsListener, Class<?> localData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onExecute.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/homeai/foundation/mtop/a;Ljava/lang/Class;)V", new Object[]{this, mtopDataObject, feedsListener, localData});
            return;
        }
        doFetchCache();
    }

    /**
     * 执行
     */
    @Override
    public void onExecute(IMTOPDataObject mtopDataObject, ICacheRemoteBaseListener feedsListener, Class<?> localData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onExecute.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/homeai/foundation/mtop/mtopfit/ICacheRemoteBaseListener;Ljava/lang/Class;)V", new Object[]{this, mtopDataObject, feedsListener, localData});
            return;
        }
        doFetchCache();
    }

    @Override
    public void onCacheFailed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCacheFailed.()V", new Object[]{this});
            return;
        }
        // The base failure handling finishes before the network request starts.
        super.onCacheFailed();
        doFetchNetwork();
    }

    /**
     * 缓存是否有效
     * 优先使用缓存，只判断有效期
     */
    @Override
    public boolean isValidCache(CacheWithTime cache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isValidCache.(Lcom/taobao/homeai/foundation/cache/CacheWithTime;)Z", new Object[]{this, cache})).booleanValue();
        }
        if (cache == null) {
            return false;
        }
        // Only age is checked, not content. An entry saved 864,000,000 earlier (ten days in ms)
        // gives a difference below 31,536,000,000 and is valid; one saved a year or more earlier
        // is not. A saveTime later than server time gives a negative difference, which also counts
        // as valid.
        return BeanLoader.create(ServerTimeService.class).getServerTime() - cache.saveTime < PERIOD_OF_VALIDITY;
    }

    /**
     * 解析数据失败时
     * 如果有缓存，则回调缓存数据
     *
     * @return 是否有缓存回调
     */
    @Override
    public boolean onPreHandleDataError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onPreHandleDataError.()Z", new Object[]{this})).booleanValue();
        }
        // Both the holder and its object must be present. The object is passed to onCacheFetched
        // as if freshly read, and returning true reports that data was delivered.
        if (mCacheWithTime != null && mCacheWithTime.cacheObj != null) {
            onCacheFetched(mCacheWithTime.cacheObj);
            return true;
        }
        return false;
    }

    public static Object ipc$super(CachePreferredStrategy strategy, String s, Object... os)
            throws InstantReloadException {
        // Only one name hash is accepted, and it maps to the base onCacheFailed; any other name
        // throws InstantReloadException.
        if (s.hashCode() != -1286892665) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/homeai/liquid_ext/network/core/mtop/strategy/CachePreferredStrategy"));
        }
        strategy.super$onCacheFailed();
        return null;
    }

    /**
     * Lets the static ipc$super reach the base onCacheFailed, which it cannot call through super
     * itself.
     */
    private void super$onCacheFailed() {
        super.onCacheFailed();
    }
}
