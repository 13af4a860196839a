/*
 * Extends the plain remote listener with cache callbacks; RequestBuilder.execute hands a request
 * to its strategy only when the listener implements this interface, otherwise it goes straight to
 * RemoteBusiness.
 */
package com.taobao.homeai.foundation.mtop.mtopfit;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface ICacheRemoteBaseListener<T> extends IRemoteBaseListener {
    /**
     * @param data 新数据
     * @param message message值
     */
    void onCacheSuccess(T data, String message);
    
    void onCacheFail();
    
    boolean onDataValidCheck(int requestType, MtopResponse newRet,
            BaseOutDo newResultObject, Object oldRet);
}
