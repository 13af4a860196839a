/*
 * Exposes one JS method that sends a pay-for-another message to a target account and then opens
 * the chat with that account. Account, order number and bizType come from the JS map; bizType is
 * mapped to conversation and data source types, which select the data SDK service that sends the
 * message. When the send succeeds, a payment event is submitted through an mtop request and then
 * the chat is opened. When it fails, the chat is opened without the event. Opening the chat also
 * closes the hosting route activity.
 */
package com.taobao.message.weex;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.message.activity.MsgCenterRouteActivity;
import com.taobao.message.business.mtop.eventsubmit.Header;
import com.taobao.message.business.mtop.eventsubmit.MtopComTaobaoWirelessAmp2EventSubmitRequest;
import com.taobao.message.business.mtop.eventsubmit.MtopComTaobaoWirelessAmp2EventSubmitResponse;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.time.server_time.AmpTimeStampManager;
import com.taobao.message.ui.utils.ObjectUtil;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.util.TaoHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MsgWeexRouteModule extends WXModule {

    private static final String TAG = "MsgWeexRouteModule";

    /**
     * Runs on the UI thread, so jump's navigation and finish are on the main thread.
     */
    @JSMethod(uiThread = true)
    public void sendMessage(Map<String, Object> json) {
        LocalLog.d(TAG, json);
        // A null map does nothing and reports nothing back to JS.
        if (json != null) {
            // These casts throw ClassCastException if JS passes a non-string value for these keys.
            final String accountId = (String) json.get("targetAccountId");
            final String accountType = (String) json.get("targetAccountType");
            final String orderTradeNo = (String) json.get("orderTradeNo");
            final int bizType = ObjectUtil.toInt(json.get("bizType"));
            // The mapped types supply the conversation type, entity type and data source type used
            // below.
            CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(String.valueOf(bizType));

            final ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain(accountType, accountId),
                    types.cvsType, bizType, types.entityType);
            Message message = MessageBuilder.createPayForAnotherMessage(json, conversationIdentifier);
            // The data source type chooses which DataSDKService instance sends the single-message
            // list.
            GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), types.dataSourceType).getMessageService().sendMessage(Arrays.asList(message), null, new DataCallback<Result<List<Message>>>() {
                @Override
                public void onData(Result<List<Message>> data) {
                    LocalLog.d(TAG, data);
                    Map<String, String> eventParams = new HashMap<>();
                    // The target is encoded as id and type joined by '#', so account "123" of type
                    // "3" becomes "123#3".
                    eventParams.put("targetAccountId", accountId + "#" + accountType);
                    eventParams.put("orderNo", orderTradeNo);
                    // The account id is passed as the appKey argument, which only prefixes the
                    // event's unique id.
                    eventSubmit(accountId, eventParams);
                    jump(conversationIdentifier);
                }

                @Override
                public void onComplete() {
                    LocalLog.d(TAG, "onComplete");
                }

                @Override
                public void onError(String code, String info, Object data) {
                    LocalLog.d(TAG, "onError");
                    // On failure the user still reaches the chat, but no payment event is
                    // submitted.
                    jump(conversationIdentifier);
                }
            });
        }
    }

    /**
     * Opens the chat screen with extras from the conversation identifier. targetType "3" and
     * datasourceType "im_cc" are fixed here, whatever the mapped types were.
     */
    private void jump(ConversationIdentifier conversationIdentifier) {
        Bundle bundle = new Bundle();
        bundle.putString("targetId", conversationIdentifier.getTarget().getTargetId());
        bundle.putString("targetType", "3");
        bundle.putString("datasourceType", "im_cc");
        bundle.putString("entityType", conversationIdentifier.getEntityType());
        bundle.putInt("cvsType", conversationIdentifier.getCvsType());
        bundle.putInt("bizType", conversationIdentifier.getBizType());
        Nav.from(Env.getApplication()).withExtras(bundle).toUri("http://shop.example/n/im/chat");
        // Finishes the host only when it is the route activity, so that screen does not remain
        // behind the chat.
        if(mWXSDKInstance.I() instanceof MsgCenterRouteActivity) {
            ((MsgCenterRouteActivity)mWXSDKInstance.I()).finish();
        }
    }

    /**
     * Wraps a header and the given params into one JSON string {"header":…,"body":…} and submits
     * it as an mtop event. The listener only logs the outcome, so callers get no result.
     */
    private void eventSubmit(String appKey, Map<String, String> params) {
        MtopComTaobaoWirelessAmp2EventSubmitRequest request = new MtopComTaobaoWirelessAmp2EventSubmitRequest();

        Header header = new Header();
        header.serializeType = 1;
        header.topic = "subEventTopicPayment";
        header.eventType = 1;
        // The unique id is appKey followed by the current timestamp, e.g. "123" and 456 give
        // "123456".
        header.uniqueId = appKey + AmpTimeStampManager.instance().getCurrentTimeStamp();
        // The timestamp is read again here, so it can differ from the one embedded in uniqueId.
        header.sendTimeStamp = AmpTimeStampManager.instance().getCurrentTimeStamp();

        JSONObject tmpInfo = new JSONObject();
        tmpInfo.put("header", header);

        tmpInfo.put("body", params);

        request.setEventStr(tmpInfo.toJSONString());
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        CMRemoteBusiness.build(request, TaoHelper.getTTID()).registeListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                LocalLog.d(TAG, "onSystemError");
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                LocalLog.d(TAG, "onSuccess");
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                LocalLog.d(TAG, "onError");
            }
        }).startRequest(MtopComTaobaoWirelessAmp2EventSubmitResponse.class);
    }
}
