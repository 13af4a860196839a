/*
 * Handles clicks on a chat bubble's C1 element by running the click's action URL through the
 * dynamic card service and then marking the card as liked in the stored message.
 * componentWillMount must run before events arrive, because it injects mMessageService and
 * dynamicCardService, and handleEvent calls dynamicCardService directly. On a click,
 * specialLogical fills the $sessionViewId and $msgCode placeholders from the current conversation
 * and message, and callActions runs the URL. On either success or error, likeSpecialLogic rewrites
 * the message's JSON data and saves it through updateMessage. All other events go to the parent
 * feature.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.Service;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ExportExtension
public class CardLikeFeature extends ChatBizFeature {
    private static final String TAG = "CardLikeFeature";
    /**
     * When a hot patch sets this, every method here and in the anonymous callbacks dispatches to
     * it instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Returned by getName when no patch is installed.
     */
    public static final String NAME = "extension.message.chat.cardLike";

    /**
     * Filled by CardLikeFeature$$Binder from the im_cc DataSDKService; it stays null if that
     * service is not registered for the identity.
     */
    @Service(dataSource = "im_cc")
    public MessageService mMessageService;

    @NonNull
    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? NAME : (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer layer) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.componentWillMount(layer);
            // Runs after the parent's mount so the @Service fields are set, through
            // CardLikeFeature$$Binder, for mIdentity.
            InjectHelper.inject(this, mIdentity);
        } else {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/layer/ChatLayer;)V", new Object[]{this, layer});
        }
    }

    @Service(dataSource = "im_cc")
    public IDynamicCardService dynamicCardService;

    @Override
    public boolean handleEvent(final BubbleEvent<?> bubbleEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, bubbleEvent})).booleanValue();
        }
        boolean eventHandled = false;
        // For this event, bubbleEvent.object carries the clicked Message and strArg0 the raw
        // action URL with its placeholders.
        if (equalsEvent(bubbleEvent, "EVENT_BUBBLE_C1_CLICK")) {
            // With no message object the event is neither handled nor passed to the parent, so
            // handleEvent returns false.
            if (bubbleEvent.object != null) {
                final String actionUrl = specialLogical((Message) bubbleEvent.object, bubbleEvent.strArg0);
                // callActions takes a list, so the single filled URL is wrapped in a one-element
                // list.
                List<String> actionUrls = new ArrayList<>();
                actionUrls.add(actionUrl);
                dynamicCardService.callActions(mContext, actionUrls, mIdentity, null, null, new IDynamicCardService.IActionCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Runs the same like update as onError, so the stored button changes
                            // whatever the action's outcome.
                            likeSpecialLogic((Message) bubbleEvent.object, actionUrl);
                        } else {
                            ipChange.ipc$dispatch("onSuccess.(Ljava/util/Map;)V", new Object[]{this, data});
                        }
                    }

                    @Override
                    public void onSuccessResultIntent(int requestCode, Intent data) {
                        IpChange ipChange = $ipChange;
                        // Result intents from the action are ignored.
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                        } else {
                            ipChange.ipc$dispatch("onSuccessResultIntent.(ILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), data});
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            likeSpecialLogic((Message) bubbleEvent.object, actionUrl);
                        } else {
                            ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), msg});
                        }
                    }
                });
                // Reported as handled as soon as the action is dispatched, before any callback has
                // run.
                eventHandled = true;
            }
        } else {
            eventHandled = super.handleEvent(bubbleEvent);
        }
        return eventHandled;
    }

    // Fills the session and message placeholders of a like action URL.
    private String specialLogical(Message dxMessage, String action) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // All four conditions must hold, else the URL comes back unchanged. Only URLs
            // containing the msgAction marker are filled, and both the message id and the
            // conversation are needed for the two values.
            if (dxMessage != null && dxMessage.getMsgCode() != null
                    && !TextUtils.isEmpty(dxMessage.getMsgCode().getMessageId())
                    && action.contains("mtop.taobao.amp2.im.msgAction")
                    && mConversation != null) {
                // replaceFirst takes a regex, so the dollar sign is escaped, and only the first
                // occurrence of each placeholder is replaced. Example:
                // "…sessionViewId=$sessionViewId&msgCode=$msgCode" with conversation code c1 and
                // message id m9 becomes "…sessionViewId=c1&msgCode=m9".
                action = action.replaceFirst("\\$sessionViewId", mConversation.getConvCode().getCode() + "");
                action = action.replaceFirst("\\$msgCode", dxMessage.getMsgCode().getMessageId());
            }
            return action;
        } else {
            return (String) ipChange.ipc$dispatch("specialLogical.(Lcom/taobao/message/service/inter/message/model/Message;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, dxMessage, action});
        }
    }

    // Marks the card's button as liked in the stored message data.
    private void likeSpecialLogic(Message messageDO, String actionUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Uses the same msgAction marker as specialLogical, so other card actions leave the
            // message untouched.
            if (messageDO != null && actionUrl.contains("mtop.taobao.amp2.im.msgAction")) {
                String msgData = messageDO.getMsgData();
                try {
                    // Any failure while parsing or editing, including a msgData that is null or
                    // not JSON, returns without saving anything.
                    JSONObject jsonObject = new JSONObject(msgData);
                    // Sets btn to the fixed label and empties btnAction, replacing whatever values
                    // the card held.
                    jsonObject.put("btn", "已喜欢");
                    jsonObject.put("btnAction", "");
                    msgData = jsonObject.toString();
                } catch (Throwable e) {
                    return;
                }
                if (!TextUtils.isEmpty(msgData)) {
                    // updateMessage takes a map from each message to the fields to change; here
                    // only msgData is replaced for this one message.
                    Map<Message, Map<String, Object>> messageMap = new HashMap<>();
                    Map<String, Object> infoMap = new HashMap<>();
                    infoMap.put("msgData", msgData);
                    messageMap.put(messageDO, infoMap);
                    // Without an injected message service the edited JSON is dropped and nothing
                    // is saved.
                    if (mMessageService != null) {
                        mMessageService.updateMessage(messageMap, new DataCallback<Map<Message, Message>>() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onData(Map<Message, Message> messageMap) {
                                IpChange ipChange = $ipChange;
                                // The updated messages passed back are ignored.
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                } else {
                                    ipChange.ipc$dispatch("onData.(Ljava/util/Map;)V", new Object[]{this, messageMap});
                                }
                            }

                            @Override
                            public void onComplete() {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    new StringBuilder("onComplete() called originId=").append(messageDO.getMsgCode());
                                    return;
                                }
                                ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg, Object data) {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    new StringBuilder("onError() called with: errorCode = [").append(errorCode).append("], errorMsg = [").append(errorMsg).append("], errorObj = [").append(data).append("]");
                                    return;
                                }
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, data});
                            }
                        });
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("likeSpecialLogic.(Lcom/taobao/message/service/inter/message/model/Message;Ljava/lang/String;)V", new Object[]{this, messageDO, actionUrl});
        }

    }

    // Routes super calls requested by a hot patch, selected by the method signature's hash code.
    public static Object ipc$super(CardLikeFeature feature, String methodSignature, Object... args) throws InstantReloadException {
        Boolean result;
        // Selects the parent method by the signature's hash code; only handleEvent and
        // componentWillMount are routed.
        switch (methodSignature.hashCode()) {
            case -810005554: {
                boolean handled = feature.super$handleEvent((BubbleEvent) args[0]);
                result = new Boolean(handled);
                break;
            }
            case -643814379:
                feature.super$componentWillMount((ChatLayer) args[0]);
                // componentWillMount returns void, so the patch gets null back.
                result = null;
                break;
            default:
                // Any other signature throws, naming the signature, its hash and this class.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/message/chatbiz/feature/cc/CardLikeFeature"));
        }
        return result;
    }

    /**
     * Lets the static ipc$super reach the parent's handleEvent, which a static method cannot call
     * through super.
     */
    private boolean super$handleEvent(BubbleEvent event) {
        return super.handleEvent(event);
    }

    /**
     * Same bridge for the parent's componentWillMount, used by ipc$super.
     */
    private void super$componentWillMount(ChatLayer layer) {
        super.componentWillMount(layer);
    }
}
