/*
 * Bridges TNode action calls to the message data SDK for one conversation at a time. Each entry
 * point reads targetId, bizType, optional targetType and, for the remind change, remindType from a
 * JSONObject argument. It builds a single ConversationIdentifier from these values and looks up
 * the service for the mapped data source type. It then calls the SDK asynchronously. The outcome
 * of every call, including bad parameters and SDK errors, goes back through
 * context.callback.onSuccess. That reply is a JSONObject holding either a data key or an error
 * key, so the caller must inspect its contents to tell success from failure.
 */
package com.taobao.message.ui.tnode.module;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.ui.tnode.constant.Constant;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.message.util.EventBusHelper;
import com.taobao.tao.flexbox.layoutmanager.ac.TNodeActionService;

import java.util.Arrays;
import java.util.List;

@Keep
public class NodeConversationModule implements TNodeActionService.IActionServiceNativeModule {
    /**
     * When this field is non-null, each method here hands its arguments to ipc$dispatch with its
     * own signature string and returns without running the local body. Each anonymous callback
     * below has its own separate field of the same kind.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Fetches one conversation for the given target. The reply is the first conversation under the
     * key data, or an error string when the parameters, the lookup or the result fail.
     */
    @Keep
    public static void getConversationWithTarget(final TNodeActionService.TNodeModuleActionContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getConversationWithTarget.(Lcom/taobao/tao/flexbox/layoutmanager/ac/TNodeActionService$TNodeModuleActionContext;)V", new Object[]{context} );
            return;
        } else if(context.args instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) context.args;
            String targetId = null;
            if(jsonObject.containsKey("targetId")){
                targetId = jsonObject.getString("targetId");
            }
            String bizType = null;
            if(jsonObject.containsKey("bizType")){
                bizType = jsonObject.getString("bizType");
            }
            // targetType defaults to "-1" only when the key is absent. A key that is present with
            // a null value still yields null from getString, and that null is passed on.
            String targetType = "-1";
            if(jsonObject.containsKey("targetType")){
                targetType = jsonObject.getString("targetType");
            }
            // targetId and bizType must both be non-empty. targetType is not validated.
            if(!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(bizType)){
                // bizType is used twice: as the mapper key for the conversation, entity and data
                // source types, and as a number through Integer.parseInt. For example, "11" gives
                // the biz type 11. A non-numeric value makes parseInt throw NumberFormatException
                // before any reply is sent.
                CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(bizType);
                ConversationIdentifier targetIdentifier =
                        ConversationIdentifier.obtain(Target.obtain(targetType,targetId),types.cvsType, Integer.parseInt(bizType),types.entityType);

                // The service is looked up by the current account identifier together with the
                // mapped dataSourceType, so the bizType decides which service instance handles the
                // request.
                DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), types.dataSourceType);
                // Passes a one-element list, so at most the first returned conversation matters.
                // FetchStrategy.REMOTE_WHILE_LACK_LOCAL is the fetch strategy used for this query.
                dataSDKService.getConversationService().listConversationByTargets(Arrays.asList(targetIdentifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, null,
                        new DataCallback<Result<List<Conversation>>>() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onData(Result<List<Conversation>> result) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result} );
                                    return;
                                } else if(result != null && result.getData() != null && result.getData().size() > 0){
                                    JSONObject data = new JSONObject();
                                    data.put("data",result.getData().get(0));
                                    context.callback.onSuccess(context,data);
                                }else {
                                    JSONObject data = new JSONObject();
                                    data.put("error","data empty");
                                    context.callback.onSuccess(context,data);
                                }
                            }

                            @Override
                            public void onComplete() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this} );
                                }
                            }

                            @Override
                            public void onError(String code, String msg, Object data) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, msg, data} );
                                    return;
                                } else {
                                    JSONObject data1 = new JSONObject();
                                    data1.put("error",msg);
                                    context.callback.onSuccess(context,data1);
                                }
                            }
                        });
            }else{
                // Reached when targetId or bizType is missing or empty.
                JSONObject data = new JSONObject();
                data.put("error","param error");
                context.callback.onSuccess(context,data);
            }
        }else{
            // Reached when context.args is not a JSONObject.
            JSONObject data = new JSONObject();
            data.put("error","param error");
            context.callback.onSuccess(context,data);
        }
    }

    /**
     * Changes the remind switch of one conversation. It follows the same parsing and lookup as
     * getConversationWithTarget but also requires remindType. On a confirmed change it replies
     * success and broadcasts the new value.
     */
    @Keep
    public static void modifyConversationRemindWithTarget(final TNodeActionService.TNodeModuleActionContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("modifyConversationRemindWithTarget.(Lcom/taobao/tao/flexbox/layoutmanager/ac/TNodeActionService$TNodeModuleActionContext;)V", new Object[]{context} );
            return;
        } else if(context.args instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) context.args;
            String targetId = null;
            if(jsonObject.containsKey("targetId")){
                targetId = jsonObject.getString("targetId");
            }
            Integer remindType = null;
            if(jsonObject.containsKey("remindType")){
                // getInteger converts the stored JSON value. A key holding null leaves remindType
                // null, which leads to param error below.
                remindType = jsonObject.getInteger("remindType");
            }
            String bizType = null;
            if(jsonObject.containsKey("bizType")){
                bizType = jsonObject.getString("bizType");
            }
            String targetType = "-1";
            if(jsonObject.containsKey("targetType")){
                targetType = jsonObject.getString("targetType");
            }
            // All three of targetId, bizType and remindType are required. A missing remindType is
            // rejected here instead of being sent to the SDK.
            if(!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(bizType) && remindType != null){
                CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(bizType);
                ConversationIdentifier targetIdentifier =
                        ConversationIdentifier.obtain(Target.obtain(targetType,targetId),types.cvsType, Integer.parseInt(bizType),types.entityType);
                // A final copy lets the anonymous callback capture the remind type for the event
                // it posts after success.
                final Integer remindTypeFinal = remindType;
                // This uses the extension service rather than DataSDKService, looked up with the
                // same identifier and dataSourceType.
                DataSDKExtService dataSDKExtService = GlobalContainer.getInstance().get(DataSDKExtService.class, TaoIdentifierProvider.getIdentifier(), types.dataSourceType);
                dataSDKExtService.getConversationExtService().modifyConversationRemindSwt(targetIdentifier, remindType, new DataCallback<Boolean>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(Boolean data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onData.(Ljava/lang/Boolean;)V", new Object[]{this, data} );
                            return;
                        } else if(data){
                            JSONObject data1 = new JSONObject();
                            data1.put("data","success");
                            context.callback.onSuccess(context,data1);
                            EventBusHelper.getEventBusInstance().post(Event.obtain(Constant.TNODE_EVENT_REMINDTYPE_CHANGE,"",remindTypeFinal));
                        }else {
                            JSONObject data1 = new JSONObject();
                            data1.put("data","fail");
                            context.callback.onSuccess(context,data1);
                        }
                    }

                    @Override
                    public void onComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this} );
                        }
                    }

                    @Override
                    public void onError(String code, String msg, Object data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, msg, data} );
                            return;
                        } else {
                            JSONObject data1 = new JSONObject();
                            data1.put("error",msg);
                            context.callback.onSuccess(context,data1);
                        }
                    }
                });
            }else{
                // Reached when targetId or bizType is empty or remindType is absent.
                JSONObject data = new JSONObject();
                data.put("error","param error");
                context.callback.onSuccess(context,data);
            }
        }else{
            JSONObject data = new JSONObject();
            data.put("error","param error");
            context.callback.onSuccess(context,data);
        }
    }


    /**
     * Deletes one conversation for the given target. It parses and looks up the service like
     * getConversationWithTarget, then replies data "success" or "fail" depending on the SDK's
     * first Boolean.
     */
    @Keep
    public static void deleteConversationWithTarget(final TNodeActionService.TNodeModuleActionContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteConversationWithTarget.(Lcom/taobao/tao/flexbox/layoutmanager/ac/TNodeActionService$TNodeModuleActionContext;)V", new Object[]{context} );
            return;
        } else if(context.args instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) context.args;
            String targetId = null;
            if(jsonObject.containsKey("targetId")){
                targetId = jsonObject.getString("targetId");
            }
            String bizType = null;
            if(jsonObject.containsKey("bizType")){
                bizType = jsonObject.getString("bizType");
            }
            String targetType = "-1";
            if(jsonObject.containsKey("targetType")){
                targetType = jsonObject.getString("targetType");
            }
            if(!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(bizType)){
                CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(bizType);
                ConversationIdentifier targetIdentifier =
                        ConversationIdentifier.obtain(Target.obtain(targetType,targetId),types.cvsType, Integer.parseInt(bizType),types.entityType);
                DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), types.dataSourceType);
                // A one-element list is passed for deletion, and only the first element of the
                // returned list is inspected.
                dataSDKService.getConversationService().deleteConversation(Arrays.asList(targetIdentifier), null, new DataCallback<List<Boolean>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(List<Boolean> data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data} );
                            return;
                        } else if(data != null && data.size() > 0 && data.get(0)){
                            JSONObject data1 = new JSONObject();
                            data1.put("data","success");
                            context.callback.onSuccess(context,data1);
                        }else {
                            JSONObject data1 = new JSONObject();
                            data1.put("data","fail");
                            context.callback.onSuccess(context,data1);
                        }
                    }

                    @Override
                    public void onComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this} );
                        }
                    }

                    @Override
                    public void onError(String code, String msg, Object data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, msg, data} );
                            return;
                        } else {
                            JSONObject data1 = new JSONObject();
                            data1.put("error",msg);
                            context.callback.onSuccess(context,data1);
                        }
                    }
                });
            }else{
                // Reached when targetId or bizType is missing or empty.
                JSONObject data = new JSONObject();
                data.put("error","param error");
                context.callback.onSuccess(context,data);
            }
        }else{
            JSONObject data = new JSONObject();
            data.put("error","param error");
            context.callback.onSuccess(context,data);
        }
    }

    /**
     * Clears the messages of one target's conversation. Parameters and lookup match
     * deleteConversationWithTarget, but the request goes to the message service's
     * deleteMessageByTarget.
     */
    @Keep
    public static void clearConversationMessageWithTarget(final TNodeActionService.TNodeModuleActionContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearConversationMessageWithTarget.(Lcom/taobao/tao/flexbox/layoutmanager/ac/TNodeActionService$TNodeModuleActionContext;)V", new Object[]{context} );
            return;
        } else if(context.args instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) context.args;
            String targetId = null;
            if(jsonObject.containsKey("targetId")){
                targetId = jsonObject.getString("targetId");
            }
            String bizType = null;
            if(jsonObject.containsKey("bizType")){
                bizType = jsonObject.getString("bizType");
            }
            String targetType = "-1";
            if(jsonObject.containsKey("targetType")){
                targetType = jsonObject.getString("targetType");
            }
            if(!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(bizType)){
                CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(bizType);
                ConversationIdentifier targetIdentifier =
                        ConversationIdentifier.obtain(Target.obtain(targetType,targetId),types.cvsType, Integer.parseInt(bizType),types.entityType);
                DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), types.dataSourceType);
                // The same single identifier is passed as a one-element list, and the result list
                // is judged by its first entry only.
                dataSDKService.getMessageService().deleteMessageByTarget(Arrays.asList(targetIdentifier), null, new DataCallback<List<Boolean>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(List<Boolean> data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, data} );
                            return;
                        } else if(data != null && data.size() > 0 && data.get(0)){
                            JSONObject data1 = new JSONObject();
                            data1.put("data","success");
                            context.callback.onSuccess(context,data1);
                        }else {
                            JSONObject data1 = new JSONObject();
                            data1.put("data","fail");
                            context.callback.onSuccess(context,data1);
                        }
                    }

                    @Override
                    public void onComplete() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this} );
                        }
                    }

                    @Override
                    public void onError(String code, String msg, Object data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, msg, data} );
                            return;
                        } else {
                            JSONObject data1 = new JSONObject();
                            data1.put("error",msg);
                            context.callback.onSuccess(context,data1);
                        }
                    }
                });
            }else{
                // Reached when targetId or bizType is missing or empty.
                JSONObject data = new JSONObject();
                data.put("error","param error");
                context.callback.onSuccess(context,data);
            }
        }else{
            // Reached when context.args is not a JSONObject.
            JSONObject data = new JSONObject();
            data.put("error","param error");
            context.callback.onSuccess(context,data);
        }
    }
}
