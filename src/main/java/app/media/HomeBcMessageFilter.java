/*
 * Replaces sender display data for messages from the default sender. Then, when the BC white-list
 * switch is on, it keeps only the messages the white list accepts for the conversation's shop
 * name. If nothing passes, the last message in the list is checked as sent by the logged-in user,
 * and it may put the shop on the white list. onInitContext must run before handle, because handle
 * reads the user identifier from the stored context to reach the conversation cache.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.homeai.message.engine.extension.biz.BCWhiteListManager;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.login4android.Login;
import com.taobao.message.datasdk.facade.inter.impl.all.ConversationCacheManager;
import com.taobao.message.datasdk.facade.inter.impl.viewmap.IMessageViewMapOpenPoint;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeBcMessageFilter implements IMessageViewMapOpenPoint {
    private UserContext userContext;

    @Override
    public void onInitContext(UserContext userContext) {
        this.userContext = userContext;
    }

    @Override
    public boolean handle(List<Message> rawList, Map<String, Object> objectMap, DataCallback<List<Message>> callback) {
        Log.e("MsgFilter", "IHomeBCMsgFilter handler:" + (rawList != null ? rawList.size() : 0) + "," + objectMap);
        // Null or empty input returns false without touching the callback; the later code depends
        // on at least one element for get(0) and get(size - 1).
        if (null == rawList || rawList.size() <= 0) {
            return false;
        }

        // This override runs before the switch check, so avatar and name are replaced even when
        // filtering is off and false is returned.
        for (Message message : rawList) {
            if (MessageConfig.defaultSenderId.equals(message.getSender().getTargetId())) {
                message.getViewMap().put("avatarURL", MessageConfig.defaultAvatarUrl);
                message.getViewMap().put("displayName", MessageConfig.defaultNickname);
            }
        }

        if (!MessageConfig.isBcWhiteFilterEnabled()) {
            return false;
        }

        List<Message> displayList = new ArrayList<>();
        // Only the first message's conversation code is used for the cache lookup, so all messages
        // are treated as one conversation.
        Conversation conversationTmp = ConversationCacheManager.getInstance(userContext.getIdentifier()).getConversation(rawList.get(0).getConversationCode());
        String shopName = null;
        // Shop name order: the view-map displayName first, then the conversation name if that is
        // empty. A missing cached conversation leaves it null, so no message passes the loop
        // below.
        if(null != conversationTmp){
            shopName = (String) conversationTmp.getViewMap().get("displayName");
            if(TextUtils.isEmpty(shopName)){
                String convName = conversationTmp.getConversationContent().getConversationName();
                if(!TextUtils.isEmpty(convName)){
                    shopName = convName;
                }
            }
        }
        MessageLog2.logEvent(MessageLog2.bcTag, "enter IHomeBCMsgFilter, shopName:" + shopName, false);
        if(!TextUtils.isEmpty(shopName)){
            for (Message message : rawList) {
                //消息显示白名单
                if (BCWhiteListManager.getInstance().filterMessage(shopName, message)) {
                    MessageLog2.logEvent(MessageLog2.bcTag, "enter IHomeBCMsgFilter, add mesage:" + message, true);
                    displayList.add(message);
                }else{
                    MessageLog2.logEvent(MessageLog2.bcTag, "enter IHomeBCMsgFilter, ignore mesage:" + message, true);
                }

            }
        }

        //店主发送消息的时候
        if (displayList.size() <= 0) {
            Message firstMessage = rawList.get(rawList.size() - 1);
            //店铺名可能为空
            if (TextUtils.isEmpty(shopName)) {
                shopName = PreferenceUtils.getString("bcchat", "shopName", "");
                if (TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(firstMessage.getConversationCode())) {
                    shopName = firstMessage.getConversationCode().replaceAll("cntaobao", "");
                }
            }
            String senderId = firstMessage.getSender().getTargetId();
            // The sender counts as the current user if its id equals cntaobao plus the display
            // nick or equals the plain user id.
            String loginId = "cntaobao" + Login.getDisplayNick();

            //自己发的直接添加到白名单
            if (!TextUtils.isEmpty(senderId) && (loginId.equals(senderId) || Login.getUserId().equals(senderId)) && !TextUtils.isEmpty(shopName)) {
                // If the white list rejects the message and the shop is not yet listed, the shop
                // is added with the message's send time and the message is shown. If the shop is
                // already listed, the list stays empty. If the message is accepted, displayList is
                // empty here, so remove changes nothing.
                if (!(BCWhiteListManager.getInstance().filterMessage(shopName, firstMessage))) {
                    if(!BCWhiteListManager.getInstance().isInWhiteList(shopName)){
                        MessageLog2.logEvent(MessageLog2.bcTag, "enter IHomeBCMsgFilter, fisrt talk ad white:" + shopName + ", sendTime:" + firstMessage.getSendTime(), true);
                        BCWhiteListManager.getInstance().addWhite(shopName, firstMessage.getSendTime());
                        displayList.add(firstMessage);
                    }
                }else{
                    displayList.remove(firstMessage);
                    displayList.add(firstMessage);
                }
                MessageLog2.logEvent(MessageLog2.bcTag, "enter IHomeBCMsgFilter, fisrt talk show", true);
            }else{
                MessageLog2.logEvent(MessageLog2.bcTag, "enter IHomeBCMsgFilter, not add to white, sender:" + senderId + ", loginUser:" + loginId + ", shopName:" + shopName, true);
            }
        }
        // With the switch on and non-empty input, the callback always gets onData and onComplete,
        // possibly with an empty list.
        callback.onData(displayList);
        callback.onComplete();

        return true;
    }
}
