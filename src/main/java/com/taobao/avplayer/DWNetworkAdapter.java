package com.taobao.avplayer;

import com.alibaba.fastjson.JSON;
import com.taobao.avplayer.common.NetworkCallback;
import com.taobao.avplayer.core.model.DWRequest;
import com.taobao.avplayer.core.model.DWResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends the video SDK's requests as mtop calls and hands the answer's data, or the failure's code
 * and message, to the request's callback.
 */
public class DWNetworkAdapter {

    public void sendRequest(final NetworkCallback callback, DWRequest request) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.apiName);
        mtopRequest.setVersion(request.apiVersion);
        mtopRequest.setNeedEcode(request.needLogin);
        mtopRequest.setNeedSession(request.needLogin);
        if (request.paramMap != null) {
            mtopRequest.setData(JSON.toJSONString(request.paramMap));
        }
        RemoteBusiness business = RemoteBusiness.build(mtopRequest);
        business.reqMethod(MethodEnum.POST);
        if (request.useWua) {
            business.useWua();
        }
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                if (callback != null) {
                    DWResponse answer = toResponse(response);
                    answer.data = response == null ? null : response.getDataJsonObject();
                    callback.onSuccess(answer);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                if (callback != null) {
                    callback.onError(toResponse(response));
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                onError(requestType, response, requestContext);
            }
        });
        business.startRequest(request.responseClass);
    }

    private static DWResponse toResponse(MtopResponse response) {
        DWResponse answer = new DWResponse();
        if (response != null) {
            answer.errorCode = response.getRetCode();
            answer.errorMsg = response.getRetMsg();
            answer.httpCode = response.getResponseCode();
            answer.mappingCode = response.getMappingCode();
        }
        return answer;
    }
}
