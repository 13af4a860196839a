// Stand-in for the mtop history-upload wrapper com.taobao.homeai.foundation.mtop.fd.FDRemoteListener: hands every result on to the wrapped listener, uploading nothing.
package com.taobao.homeai.foundation.mtop.fd;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FDRemoteListener implements IRemoteBaseListener {
    private final IRemoteBaseListener listener;

    public FDRemoteListener(IRemoteBaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
        listener.onSuccess(requestType, response, pojo, requestContext);
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        listener.onError(requestType, response, requestContext);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        listener.onSystemError(requestType, response, requestContext);
    }
}
