/*
 * Wraps one Mtop request: create stores the data object, listener and optional response class, a
 * use method picks a cache or network strategy, and start runs it. start hands the request to the
 * strategy only when one is set and the listener is an ICacheRemoteBaseListener. Otherwise it
 * builds a RemoteBusiness itself, wrapping the listener in FDRemoteListener unless the
 * isDisableUploadMtopHistory flag is on. cancel stops whichever of the two is present.
 */
package com.taobao.homeai.liquid_ext.network.core.mtop.mtopfit;

import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.foundation.cache.CacheGuard;
import com.taobao.homeai.foundation.mtop.fd.FDRemoteListener;
import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;
import com.taobao.homeai.foundation.mtop.strategy.CacheNetStrategy;
import com.taobao.homeai.foundation.mtop.strategy.CacheOnlyStrategy;
import com.taobao.homeai.foundation.mtop.strategy.NetOnlyStrategy;
import com.taobao.homeai.foundation.mtop.strategy.NetPreferredStrategy;
import com.taobao.homeai.foundation.mtop.strategy.NetWithCacheStrategy;
import com.taobao.homeai.foundation.mtop.strategy.NetStrategy2;
import com.taobao.homeai.utils.IHomeCommonOrangeUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop高度封装，内聚MtopRequest请求
 */
public class MtopFitRequest {
    private IMTOPDataObject dataObject;
    private IRemoteBaseListener listener;
    /**
     * Set only by the direct path of start and replaced on each such call; it stays null when a
     * strategy handles the request, so cancel then only interrupts the strategy.
     */
    public RemoteBusiness remoteBusiness;
    private NetStrategy2 strategy;
    //默认不需要
    private boolean needWua = false;
    /**
     * Passed to the strategy's execute; null when the two-argument create is used.
     */
    public final Class<?> responseClass;

    /**
     * Private, so instances come only from the create methods.
     */
    private MtopFitRequest(IMTOPDataObject dataObject, IRemoteBaseListener listener, Class<?> responseClass) {
        this.dataObject = dataObject;
        this.listener = listener;
        this.responseClass = responseClass;
    }

    public static MtopFitRequest create(IMTOPDataObject dataObject, IRemoteBaseListener listener) {
        return create(dataObject, listener, null);
    }

    public static MtopFitRequest create(IMTOPDataObject dataObject, IRemoteBaseListener listener, Class<?> responseClass) {
        return new MtopFitRequest(dataObject, listener, responseClass);
    }

    /**
     * Only a request already started can be cancelled; before start() remoteBusiness is null and
     * it is not touched.
     */
    public void cancel() {
        // The strategy is interrupted even if start was never called, since the use methods set
        // it.
        if(strategy != null) {
            strategy.interrupt();
        }
        if (remoteBusiness != null) {
            // 取消请求
            remoteBusiness.cancelRequest();
        }
    }

    public void start() {
        //缓存支持
        if (strategy != null && listener instanceof ICacheRemoteBaseListener) {
            // A strategy applies only with an ICacheRemoteBaseListener. Otherwise it is skipped
            // here.
            strategy.execute(dataObject, (ICacheRemoteBaseListener) listener, responseClass);
            return;
        }
        IRemoteBaseListener finalListener = null;
        // A null listener is never wrapped, so registeListener then receives null.
        if (!IHomeCommonOrangeUtil.getInstance().isDisableUploadMtopHistory() && listener != null) {
            finalListener = new FDRemoteListener(listener);
        }

        remoteBusiness = RemoteBusiness.build(dataObject, AppPackageInfo.b());
        if (needWua) {
            remoteBusiness.useWua();
        }
        remoteBusiness.registeListener(finalListener != null ? finalListener : listener).startRequest();
    }

    /**
     * Each use method replaces any strategy chosen before and returns this for chaining.
     */
    public MtopFitRequest useNetOnly() {
        strategy = new NetOnlyStrategy();
        return this;
    }

    public MtopFitRequest useCacheNet(CacheGuard cachePolicy) {
        strategy = new CacheNetStrategy(cachePolicy);
        return this;
    }

    public MtopFitRequest useCacheOnly(CacheGuard cachePolicy) {
        strategy = new CacheOnlyStrategy(cachePolicy);
        return this;
    }

    public MtopFitRequest useNetWithCache(CacheGuard cachePolicy) {
        strategy = new NetWithCacheStrategy(cachePolicy);
        return this;
    }

    public MtopFitRequest useNetPreferred(CacheGuard cachePolicy) {
        strategy = new NetPreferredStrategy(cachePolicy);
        return this;
    }

}
