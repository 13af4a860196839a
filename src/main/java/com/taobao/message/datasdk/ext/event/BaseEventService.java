/*
 * Sends an event to the server as a JSON string through a CMRemoteBusiness request, unless a
 * remote config switch marks that event as downgraded. sendEvent first calls isDowngrade, which
 * reads a JSON array of strings from the config. In that array, an entry without an underscore
 * blocks a whole eventType, and an entry with one blocks an eventType_bizType pair. Allowed events
 * are sent with an access key and secret chosen by the identifier type. The outcome reaches the
 * caller's DataCallback through SubmitEventListener.
 */
package com.taobao.message.datasdk.ext.event;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.ext.event.req.MessageboxEventSubmitRequest;
import com.taobao.message.kit.ConfigurableInfoManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class BaseEventService implements EventService {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "BaseEventService";
    /**
     * Only returned by getIdentifier; sending does not use it.
     */
    private String identifier;
    /**
     * Returned by getType and used to pick the access key and secret for each request.
     */
    private String identifierType;
    /**
     * Passed to CMRemoteBusiness.build with every request.
     */
    private long userId;

    public BaseEventService(String identifier, String identifierType, long userId) {
        this.identifier = identifier;
        this.identifierType = identifierType;
        this.userId = userId;
    }

    /**
     * With the config ["3","5_12"], eventType 3 is blocked for any bizType. eventType 5 with
     * bizType 12 is also blocked, while eventType 5 with bizType 7 is sent.
     */
    private boolean isDowngrade(EventParam eventParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isDowngrade.(Lcom/taobao/message/datasdk/ext/event/EventParam;)Z", new Object[]{this, eventParam})).booleanValue();
        }
        // A missing or empty config means no event is downgraded.
        String config = ConfigurableInfoManager.getInstance().getConfig("mpm_data_switch", "event_downgrade_config", "");
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        try {
            List parseArray = JSON.parseArray(config, String.class);
            if (CollectionUtil.isEmpty(parseArray)) {
                return false;
            }
            HashSet hashSet = new HashSet();
            HashSet hashSet2 = new HashSet();
            Iterator it = parseArray.iterator();
            while (it.hasNext()) {
                String entry = (String) it.next();
                // Underscored entries can only match the eventType_bizType key built below, and
                // plain entries can only match the eventType alone.
                if (entry.contains("_")) {
                    hashSet2.add(entry);
                } else {
                    hashSet.add(entry);
                }
            }
            if (hashSet.contains(String.valueOf(eventParam.eventType))) {
                return true;
            }
            return hashSet2.contains(eventParam.eventType + "_" + eventParam.bizType);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Turns the request outcome into DataCallback calls; with a null callback, the outcome is only
     * logged.
     */
    static class SubmitEventListener implements IRemoteBaseListener {
        public static transient volatile IpChange $ipChange;
        final DataCallback callback;

        SubmitEventListener(final DataCallback callback) {
            this.callback = callback;
        }

        @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                LocalLog.d(BaseEventService.TAG, "enterConversation success!");
                DataCallback dataCallback = callback;
                if (dataCallback != null) {
                    // Success reports true and then calls onComplete. Both error paths call only
                    // onError and never onComplete.
                    dataCallback.onData(true);
                    callback.onComplete();
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
        }

        @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
        public void onError(int i, MtopResponse mtopResponse, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                LocalLog.e(BaseEventService.TAG, "enterConversation error! errorCode:" + mtopResponse.getRetCode());
                DataCallback dataCallback = callback;
                if (dataCallback != null) {
                    // The error code given to the callback is the int i as a string, while the log
                    // line shows the response's own return code.
                    dataCallback.onError(String.valueOf(i), "enterConversation error!", mtopResponse);
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
        }

        @Override // com.taobao.tao.remotebusiness.IRemoteBaseListener
        public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                LocalLog.e(BaseEventService.TAG, "enterConversation system error! errorCode:" + mtopResponse.getRetCode());
                DataCallback dataCallback = callback;
                if (dataCallback != null) {
                    dataCallback.onError(String.valueOf(i), "enterConversation system error!", mtopResponse);
                    return;
                }
                return;
            }
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, obj});
        }
    }

    @Override // com.taobao.message.datasdk.ext.event.EventService
    public void sendEvent(EventParam eventParam, DataCallback<Boolean> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Downgraded events never reach the network; the callback gets onError with a null
            // code and null data.
            if (isDowngrade(eventParam)) {
                MessageLog.e(TAG, eventParam + " is downgrade");
                if (dataCallback != null) {
                    dataCallback.onError(null, "event is downgrade", null);
                    return;
                }
                return;
            }
            MessageboxEventSubmitRequest messageboxEventSubmitRequest = new MessageboxEventSubmitRequest();
            // Key and secret are both looked up by getType(), so the credential pair follows the
            // identifier type given at construction.
            messageboxEventSubmitRequest.setAccessKey(Env.getMtopAccessKey(getType()));
            messageboxEventSubmitRequest.setAccessSecret(Env.getMtopAccessToken(getType()));
            // The whole EventParam is serialized with fastjson as the event payload.
            messageboxEventSubmitRequest.setEventStr(JSON.toJSONString(eventParam));
            // Nothing is returned; success or failure reaches dataCallback only through the
            // registered SubmitEventListener.
            CMRemoteBusiness.build(messageboxEventSubmitRequest, Env.getTTID(), Long.valueOf(this.userId)).registerListener(new SubmitEventListener(dataCallback)).startRequest();
            return;
        }
        ipChange.ipc$dispatch("sendEvent.(Lcom/taobao/message/datasdk/ext/event/EventParam;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, eventParam, dataCallback});
    }

    @Override // com.taobao.message.datasdk.ext.event.EventService
    public String getIdentifier() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.identifier;
        }
        return (String) ipChange.ipc$dispatch("getIdentifier.()Ljava/lang/String;", new Object[]{this});
    }

    @Override // com.taobao.message.datasdk.ext.event.EventService
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.identifierType;
        }
        return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
    }
}
