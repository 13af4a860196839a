/*
 * Drives the like button on dynamic cards. On a card click it fills the conversation and message
 * ids into the action URL and runs it through the card action service. After that, whether the
 * action succeeded or failed, it rewrites the message's stored original data so the button shows a
 * fixed label with no action, and saves the change through the message service. On a like-tip
 * expose event it records first-like status in InteractiveService. Both services are set by
 * injection in componentWillMount, so handleEvent depends on the feature being mounted first.
 */
package com.taobao.message.groupchat.interactive;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.chat.component.messageflow.view.extend.wxaction.IWXActionService;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.Service;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卡片赞逻辑
 */
@ExportExtension
public class CardLikeFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.cardLike";
    private static final String TAG = "CardLikeFeature";
    /**
     * Injected from the im_cc data source; when it is null the local button update is skipped.
     */
    @Service(dataSource = "im_cc")
    public IMessageServiceFacade mMessageService;
    @Service(dataSource = "im_cc")
    public IWXActionService dynamicCardService;


    @Override
    public void componentWillMount(@NonNull AbsComponentGroup component) {
        super.componentWillMount(component);
        // Injection runs on every mount and fills both service fields through the generated
        // binder.
        InjectHelper.injectService(this, mIdentity);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (equalsEvent(event, "EVENT_BUBBLE_C1_CLICK")) {
            // Returns false instead of delegating to super, so a click with no payload is neither
            // handled nor passed on.
            if (event.object == null) {
                return false;
            }
            // strArg0 carries the action URL; only msgAction URLs get their placeholders filled.
            final String actionUrl = specialLogical((Message) event.object, event.strArg0);
            List<String> list = new ArrayList<>();
            list.add(actionUrl);
            dynamicCardService.callActions(mContext, list, mIdentity, null, null, new IWXActionService.IActionCallback() {
                @Override
                public void onSuccessResultIntent(int i, Intent intent) {

                }

                @Override
                public void onSuccess(Map<String, Object> map) {
                    // Success and error both apply the same local update, so the button shows as
                    // liked even when the remote action reports an error.
                    likeSpecialLogic((Message) event.object, actionUrl);
                }

                @Override
                public void onError(int i, String s) {
                    likeSpecialLogic((Message) event.object, actionUrl);
                }
            });
            return true;
        } else if (TextUtils.equals(event.name, "EVENT_MESSAGE_STAR_COMM_LIKE_EXPOSE")) {
            if (((MessageVO) event.object).ifShowLikeTips) {
                InteractiveService.getInstance().setFirstLikeStatus();
            }
        }
        return super.handleEvent(event);
    }

    /**
     * Example: for a msgAction URL containing "$sessionViewId" and "$msgCode", with conversation
     * code C and message id M, the first of each becomes C and M. The dollar signs are escaped
     * because replaceFirst takes a regex. If the message, its code or id, or the conversation is
     * missing, or the URL is not a msgAction URL, the URL is returned unchanged.
     */
    private String specialLogical(Message message, String url) {
        if (message != null && message.getCode() != null && !TextUtils.isEmpty(message.getCode().getMessageId()) && url.contains(
                "mtop.taobao.amp2.im.msgAction") && mConversation != null) {
            return url.replaceFirst("\\$sessionViewId", mConversation.getConversationCode() + "").replaceFirst("\\$msgCode",
                    message.getCode().getMessageId());
        } else {
            return url;
        }
    }

    private void likeSpecialLogic(Message message, String url) {
        if (message == null) {
            return;
        }
        // The same endpoint test as specialLogical, so only msgAction clicks rewrite the stored
        // message.
        if (!url.contains("mtop.taobao.amp2.im.msgAction")) {
            return;
        }
        // The original data is copied through fastjson to a string and re-parsed with org.json to
        // set the fields; any parse or put failure ends the update silently.
        JSONObject json = new JSONObject(message.getOriginalData());
        String newJsonStr = json.toString();
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(newJsonStr);
            jsonObject.put("btn", "已喜欢");
            // An empty btnAction leaves the button with nothing to trigger on later clicks.
            jsonObject.put("btnAction", "");
            newJsonStr = jsonObject.toString();
        } catch (Throwable throwable) {
            return;
        }

        if (TextUtils.isEmpty(newJsonStr)) {
            return;
        }
        // The map key names the Message field to replace, and the value is parsed back into a
        // fastjson JSONObject.
        Map<String, Object> update = new HashMap<String, Object>();
        //对应的message的字段, 通过字段更新
        update.put("originalData", JSON.parseObject(newJsonStr));
        MessageUpdateData updateData = new MessageUpdateData();
        updateData.setCode(message.getCode());
        updateData.setUpdate(update);
        if (mMessageService != null) {
            // Results are ignored, so a failed update leaves the bubble as it was with no retry.
            mMessageService.updateMessage(Collections.singletonList(updateData), null, new DataCallback<List<MessageUpdateData>>() {
                @Override
                public void onData(List<MessageUpdateData> messageUpdateDataList) {
                }

                @Override
                public void onError(String s, String s1, Object o) {

                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    @Override
    public
    @NonNull
    String getName() {
        return NAME;
    }
}
