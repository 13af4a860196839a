package com.taobao.homeai.ariver;

import com.alibaba.fastjson.JSON;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The app's network for mini-apps: sends a kit request as an mtop call (its api, version, sign-in
 * and signing, its map as the call's data) and hands the listener the reply's body, with the
 * error code and message of a failed call.
 */
public class NetworkProxyImpl implements INetworkProxy {

    @Override
    public void executeAsync(RequestParams request, final Listener listener) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.api);
        mtopRequest.setVersion(request.version);
        mtopRequest.setNeedSession(request.needLogin);
        mtopRequest.setNeedEcode(request.needEcode);
        mtopRequest.setData(JSON.toJSONString(request.toMap()));
        MtopBusiness.build(mtopRequest).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                listener.onSuccess(toNetworkResponse(response, true));
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                listener.onFailure(toNetworkResponse(response, false));
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                listener.onFailure(toNetworkResponse(response, false));
            }
        }).startRequest();
    }

    private static NetworkResponse toNetworkResponse(MtopResponse mtopResponse, boolean success) {
        NetworkResponse response = new NetworkResponse();
        response.success = success;
        response.data = mtopResponse.getBytedata();
        if (!success) {
            response.errorCode = mtopResponse.getRetCode();
            response.errorMsg = mtopResponse.getRetMsg();
        }
        return response;
    }
}
