/*
 * Collects an MTOP request, its listener and options through chained calls, then starts the
 * request in one of two ways. If a cache or network strategy was chosen and the listener is an
 * ICacheRemoteBaseListener, execute() hands the request, listener and dataClass to that strategy.
 * Otherwise it builds a RemoteBusiness, applies the Wua and POST flags, registers the listener and
 * starts it. On both paths the listener is wrapped in an FD listener unless the remote switch
 * disables mtop history upload. Options must be set before execute(), and cancel() reaches
 * whichever path ran.
 */
package com.taobao.homeai.foundation.mtop.mtopfit;

import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.foundation.cache.CacheGuard;
import com.taobao.homeai.foundation.mtop.fd.FDCacheRemoteListener;
import com.taobao.homeai.foundation.mtop.fd.FDRemoteListener;
import com.taobao.homeai.foundation.mtop.strategy.CacheNetStrategy;
import com.taobao.homeai.foundation.mtop.strategy.CacheOnlyStrategy;
import com.taobao.homeai.foundation.mtop.strategy.NetOnlyStrategy;
import com.taobao.homeai.foundation.mtop.strategy.NetPreferredStrategy;
import com.taobao.homeai.foundation.mtop.strategy.NetWithCacheStrategy;
import com.taobao.homeai.foundation.mtop.strategy.NetStrategy2;
import com.taobao.homeai.utils.IHomeCommonOrangeUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;

public class MtopFitRequestBuilder {

    private IMTOPDataObject request;
    private IRemoteBaseListener listener;
    /**
     * Set by the last strategy method called; while null, execute() stays on the plain
     * RemoteBusiness path.
     */
    private NetStrategy2 strategy;

    /**
     * Passed to the strategy for parsing; null, as from create(), makes BaseStrategy pass null
     * data along with the raw string.
     */
    public final Class<?> dataClass;
    public RemoteBusiness remoteBusiness;
    /**
     * Both flags only affect the plain path; the strategy is never given them.
     */
    private boolean useWua = false;

    private boolean usePost = false;



    private MtopFitRequestBuilder(IMTOPDataObject request, IRemoteBaseListener listener, Class<?> dataClass) {
        super();
        this.request = request;
        this.listener = listener;
        this.dataClass = dataClass;
    }

    public static  MtopFitRequestBuilder create(IMTOPDataObject request, IRemoteBaseListener listener) {
        return createWithClass(request, listener, null);
    }

    public static  MtopFitRequestBuilder createWithClass(IMTOPDataObject request, IRemoteBaseListener listener, Class<?> dataClass) {
        return new MtopFitRequestBuilder(request, listener, dataClass);
    }

    public MtopFitRequestBuilder enableWua() {
        this.useWua = true;
        return this;
    }


    public MtopFitRequestBuilder enablePost() {
        this.usePost = true;
        return this;
    }

    /**
     * Interrupts the strategy if one was set, and cancels the RemoteBusiness if one was built. On
     * the plain path before execute() there is nothing to cancel yet.
     */
    public void cancel() {
        if (strategy != null) {
            strategy.interrupt();
        }
        if (remoteBusiness != null) {
            remoteBusiness.cancelRequest();
        }
    }

    public void execute() {
        // A strategy whose listener lacks the cache callbacks falls back to the plain path below,
        // yet cancel() will still interrupt that unused strategy.
        if (strategy != null && (listener instanceof ICacheRemoteBaseListener)) {
            IRemoteBaseListener fdListener = null;
            if (!IHomeCommonOrangeUtil.getInstance().isDisableUploadMtopHistory() && listener != null) {
                // 包装成fd的listener
                fdListener = new FDCacheRemoteListener((ICacheRemoteBaseListener) listener);
            }

            strategy.execute(request, fdListener != null ? (ICacheRemoteBaseListener)fdListener : (ICacheRemoteBaseListener)listener, dataClass);
        } else {
            IRemoteListener fdListener = null;
            if (!IHomeCommonOrangeUtil.getInstance().isDisableUploadMtopHistory() && listener != null) {
                // 包装成fd的listener
                fdListener = new FDRemoteListener(listener);
            }

            // Stored in the field so cancel() can call cancelRequest() on it; it stays null until
            // this path runs.
            remoteBusiness = RemoteBusiness.build(request, AppPackageInfo.b());
            if (useWua) {
                remoteBusiness.useWua();
            }
            if (usePost) {
                remoteBusiness.reqMethod(MethodEnum.POST);
            }
            // When no wrapper was made, the caller's listener goes to registeListener unchanged,
            // even if it is null.
            remoteBusiness.registeListener((fdListener != null ? fdListener : listener)).startRequest();
        }
    }

    /** The form the callers start a request with. */
    public void startRequest() {
        execute();
    }

    /************************* 新的网络请求 **************************/
    public MtopFitRequestBuilder netOnly() {
        this.strategy = new NetOnlyStrategy();
        return this;
    }

    public MtopFitRequestBuilder cacheNet(CacheGuard cacheConfig) {
        this.strategy = new CacheNetStrategy(cacheConfig);
        return this;
    }

    public MtopFitRequestBuilder cacheOnly(CacheGuard cacheConfig) {
        this.strategy = new CacheOnlyStrategy(cacheConfig);
        return this;
    }

    public MtopFitRequestBuilder netWithCache(CacheGuard cacheConfig) {
        this.strategy = new NetWithCacheStrategy(cacheConfig);
        return this;
    }

    public MtopFitRequestBuilder netPreferred(CacheGuard cacheConfig) {
        this.strategy = new NetPreferredStrategy(cacheConfig);
        return this;
    }
}
