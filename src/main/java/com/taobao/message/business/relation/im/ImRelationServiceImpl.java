/*
 * Changes and reads the black flag of one conversation for a given identity, always under the
 * im_cc type. modifyConversationBlack builds a RelationParam from the conversation's target and
 * biz type, puts isBlack in its update map and sends it through a relation platform service.
 * getConversationBlackStatus lists the conversation through the conversation service and parses
 * the sinChatRelation JSON in its ext info. Both methods wrap the caller's DataCallback in an
 * anonymous callback that forwards onData, onComplete and onError. On a null identifier, both
 * throw when Env.isDebug() is true and otherwise return without calling the callback.
 */
package com.taobao.message.business.relation.im;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.business.relation.platform.service.IRelationPlatformService;
import com.taobao.message.business.relation.platform.service.RelationPlatFormServiceImpl;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImRelationServiceImpl implements ImRelationService {
    public static transient volatile IpChange $ipChange;
    /**
     * This field is reassigned on every modifyConversationBlack call, and no other method reads
     * it.
     */
    private IRelationPlatformService mIRelationPlatformService;

    /**
     * The identity is paired with the im_cc type both for the platform service and for the
     * DataSDKService lookup.
     */
    private String mIdentity;

    public ImRelationServiceImpl(String id) {
        this.mIdentity = id;
    }

    @Override
    public void modifyConversationBlack(ConversationIdentifier conversationIdentifier, boolean isBlack, DataCallback<Boolean> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, conversationIdentifier, isBlack, dataCallback};
            ipChange.ipc$dispatch("modifyConversationBlack.(Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;ZLcom/taobao/message/service/inter/tool/callback/DataCallback;)V", objArray1);
            return;
        }
        if(null == conversationIdentifier){
            if(Env.isDebug()){
                throw new RuntimeException(" ImRelationServiceImpl modifyConversationBlack params is error");
            }
            return;
        }
        // A new platform service is built on every call and replaces the previous one held in the
        // field.
        mIRelationPlatformService = new RelationPlatFormServiceImpl(mIdentity,"im_cc");
        // String concatenation turns whatever getBizType returns into a String; a null becomes the
        // text "null".
        RelationParam param = new RelationParam(conversationIdentifier.getTarget(),conversationIdentifier.getBizType()+"");
        Map<String,Object> mapUpdate = param.getUpdateMap();
        // isBlack is stored as a Boolean object. It is the same key that
        // getConversationBlackStatus looks up in the sinChatRelation JSON.
        mapUpdate.put("isBlack",isBlack);
        // The wrapper checks dataCallback for null before each forward, so callers may pass null.
        mIRelationPlatformService.updateRelation(param, new DataCallback<Result<Boolean>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Result<Boolean> data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    Object[] objArray1 = {this, data};
                    ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", objArray1);
                    return;
                }
                if (null != dataCallback){
                    // Reports true on any onData from the platform service without reading the
                    // Result's value; a failure reaches the caller only through onError.
                    dataCallback.onData(true);
                }
            }

            @Override
            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    Object[] objArray1 = {this};
                    ipChange.ipc$dispatch("onComplete.()V", objArray1);
                    return;
                }
                if (null != dataCallback){
                    dataCallback.onComplete();
                }
            }

            @Override
            public void onError(String code, String info, Object message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    Object[] objArray1 = {this, code, info, message};
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", objArray1);
                    return;
                }
                if (null != dataCallback){
                    dataCallback.onError(code,info,message);
                }
            }
        });
    }

    @Override
    public void getConversationBlackStatus(ConversationIdentifier conversationIdentifier,  DataCallback<Boolean> dataCallback){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, conversationIdentifier, dataCallback};
            ipChange.ipc$dispatch("getConversationBlackStatus.(Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", objArray1);
            return;
        }
        if(null == conversationIdentifier){
            if(Env.isDebug()){
                throw new RuntimeException(" ImRelationServiceImpl modifyConversationBlack params is error");
            }
            return;
        }
        // Gets the DataSDKService registered for this identity and im_cc from the global
        // container. It lists conversations for a one-element target list, with FORCE_LOCAL as the
        // fetch strategy and null for the next two arguments.
        GlobalContainer.getInstance().get(
            DataSDKService.class, mIdentity,
            "im_cc").getConversationService()
            .listConversationByTargets(Arrays.asList(conversationIdentifier), FetchStrategy.FORCE_LOCAL,null, null, new DataCallback<Result<List<Conversation>>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Result<List<Conversation>> data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    Object[] objArray1 = {this, data};
                    ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", objArray1);
                    return;
                }
                // Starts as false, so a null result, an empty list, a null first conversation or
                // JSON that fails to parse all report not black.
                boolean isBlack = false;
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    // Only the first conversation is read, because a single identifier was passed
                    // in.
                    Conversation conversation = data.getData().get(0);
                    if (null != conversation) {
                        String relationJson = ValueUtil.getString(conversation.getExtInfo(), "sinChatRelation");
                        try {
                            JSONObject jsonObject = new JSONObject(relationJson);
                            // optBoolean returns false when isBlack is absent from the JSON.
                            isBlack = jsonObject.optBoolean("isBlack");
                        } catch (JSONException e) {
                            // A parse failure is only printed, and dataCallback still receives
                            // false.
                            e.printStackTrace();
                        }
                    }
                }
                // The flag is always delivered when the conversation service calls onData.
                // onComplete reaches the caller separately, only when the conversation service
                // calls it.
                if (null != dataCallback) {
                    dataCallback.onData(isBlack);
                }
            }

            @Override
            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    Object[] objArray1 = {this};
                    ipChange.ipc$dispatch("onComplete.()V", objArray1);
                    return;
                }
                if (null != dataCallback){
                    dataCallback.onComplete();
                }
            }

            @Override
            public void onError(String code, String info, Object message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    Object[] objArray1 = {this, code, info, message};
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", objArray1);
                    return;
                }
                if (null != dataCallback){
                    dataCallback.onError(code,info,message);
                }
            }
        });
    }
}
