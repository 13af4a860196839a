// Stand-in for com.taobao.message.service.base.event.ImEventService, a class that the first commit uses and holds in no file of its package, written from its callers: Submits an account's events to the message box: the whole EventParam goes as one JSON string.
package com.taobao.message.service.base.event;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.base.event.req.MtopComTaobaoWirelessAmp2MessageboxEventSubmitRequest;
import com.taobao.message.service.inter.event.EventParam;
import com.taobao.message.service.inter.event.EventService;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Submits an account's events to the message box: the whole EventParam goes as one JSON string.
 */
public class ImEventService implements EventService {
    private static final String TAG = "ImEventService";
    private final String identifier;
    private final String type;

    public ImEventService(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public void sendEvent(EventParam eventParam, final DataCallback<Boolean> callback) {
        MtopComTaobaoWirelessAmp2MessageboxEventSubmitRequest request = new MtopComTaobaoWirelessAmp2MessageboxEventSubmitRequest();
        request.setEventStr(JSON.toJSONString(eventParam));
        CMRemoteBusiness.build(request, Env.getTTID()).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                if (callback != null) {
                    callback.onData(true);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                MessageLog.e(TAG, "sendEvent error " + (response == null ? null : response.getRetCode()));
                if (callback != null) {
                    callback.onError(response == null ? null : response.getRetCode(), response == null ? null : response.getRetMsg(), requestContext);
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                onError(requestType, response, requestContext);
            }
        }).startRequest();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getType() {
        return type;
    }
}
