// Stand-in for the mtop history-upload wrapper com.taobao.homeai.foundation.mtop.fd.FDCacheRemoteListener: hands every result, cached or not, on to the wrapped listener, uploading nothing.
package com.taobao.homeai.foundation.mtop.fd;

import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FDCacheRemoteListener extends FDRemoteListener implements ICacheRemoteBaseListener {
    private final ICacheRemoteBaseListener listener;

    public FDCacheRemoteListener(ICacheRemoteBaseListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void onCacheSuccess(Object data, String message) {
        listener.onCacheSuccess(data, message);
    }

    @Override
    public void onCacheFail() {
        listener.onCacheFail();
    }

    @Override
    public boolean onDataValidCheck(int requestType, MtopResponse newRet, BaseOutDo newResultObject, Object oldRet) {
        return listener.onDataValidCheck(requestType, newRet, newResultObject, oldRet);
    }
}
