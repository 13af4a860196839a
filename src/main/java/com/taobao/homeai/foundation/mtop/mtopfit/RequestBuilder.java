/*
 * Builds and runs one MTOP request from a data object and listener: create it, optionally choose a
 * strategy with a use* method, then call execute or startRequest, and cancel stops what was
 * started. Execution either delegates to the strategy or builds a RemoteBusiness with the app ttid
 * and registers the listener on it.
 */
package com.taobao.homeai.foundation.mtop.mtopfit;

import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.foundation.cache.CacheGuard;
import com.taobao.homeai.foundation.mtop.strategy.CacheNetStrategy;
import com.taobao.homeai.foundation.mtop.strategy.CacheOnlyStrategy;
import com.taobao.homeai.foundation.mtop.strategy.NetOnlyStrategy;
import com.taobao.homeai.foundation.mtop.strategy.NetPreferredStrategy;
import com.taobao.homeai.foundation.mtop.strategy.NetStrategy2;
import com.taobao.homeai.foundation.mtop.strategy.NetWithCacheStrategy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestBuilder {
    /**
     * Null until a use* method runs; each such call replaces the previous strategy, so the last
     * one wins.
     */
    private NetStrategy2 strategy; // 网络策略
    private boolean useWua = false;
    
    private IMTOPDataObject dataObject;
    private IRemoteBaseListener listener;
    public final Class<?> responseClass;
    /**
     * Set only by the direct path in execute, so it stays null when a strategy handles the
     * request.
     */
    public RemoteBusiness remoteBusiness;
    
    private RequestBuilder(IMTOPDataObject dataObject, IRemoteBaseListener listener,
            Class<?> responseClass) {
        this.dataObject = dataObject;
        this.listener = listener;
        this.responseClass = responseClass;
    }
    
    public static RequestBuilder create(IMTOPDataObject dataObject,
            IRemoteBaseListener listener) {
        return createWithClass(dataObject, listener, null);
    }
    
    /**
     * 指定反序列化的模型类型
     */
    public static RequestBuilder createWithClass(IMTOPDataObject dataObject,
            IRemoteBaseListener listener, Class<?> clazz) {
        return new RequestBuilder(dataObject, listener, clazz);
    }
    
    /**
     * Cancels the direct request if one was started; before execute, remoteBusiness is null
     * and it is not touched.
     */
    public void cancel() {
        // Interrupt runs whenever a strategy was chosen, even if execute took the direct path
        // instead.
        if (strategy != null) {
            strategy.interrupt();
        }
        if (remoteBusiness != null) {
            remoteBusiness.cancelRequest();
        }
    }
    
    public void execute() {
        // A strategy is used only with a cache-aware listener; a strategy set alongside a plain
        // listener is bypassed and the request goes direct.
        if (strategy != null && listener instanceof ICacheRemoteBaseListener<?>) {
            strategy.execute(dataObject, (ICacheRemoteBaseListener<?>)listener,
                    responseClass);
        } else {
            // Each call builds a new RemoteBusiness and overwrites the field, so cancel reaches
            // only the latest one.
            remoteBusiness = RemoteBusiness.build(dataObject,
                    AppPackageInfo.getTtid());
            if (useWua)
                remoteBusiness.useWua();
            
            // The listener is registered before the request starts; responseClass, possibly null,
            // names the model type for deserialization.
            remoteBusiness.registeListener(listener).startRequest(
                    responseClass);
        }
    }
    
    /** The form the callers start a request with. */
    public void startRequest() {
        execute();
    }

    /**
     * Each strategy setter returns this for chaining and takes effect only at the next execute.
     */
    public RequestBuilder useNetOnly() {
        strategy = new NetOnlyStrategy();
        return this;
    }
    
    public RequestBuilder useCacheNet(CacheGuard cacheGuard) {
        strategy = new CacheNetStrategy(cacheGuard);
        return this;
    }
    
    public RequestBuilder useCacheOnly(CacheGuard cacheGuard) {
        strategy = new CacheOnlyStrategy(cacheGuard);
        return this;
    }
    
    public RequestBuilder useNetWithCache(CacheGuard cacheGuard) {
        strategy = new NetWithCacheStrategy(cacheGuard);
        return this;
    }
    
    public RequestBuilder useNetPreferred(CacheGuard cacheGuard) {
        strategy = new NetPreferredStrategy(cacheGuard);
        return this;
    }
}
