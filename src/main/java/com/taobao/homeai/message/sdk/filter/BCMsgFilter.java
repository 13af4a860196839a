/*
 * Filters a batch of chat messages for a shop conversation through BCFilterManager, keeping only
 * those at or after that shop's whitelist time. The shop name comes from the conversation's
 * displayName, then its conversation-data JSON, then IHomeChatLayer.targetDisplayName. When
 * nothing passes and the last message in the batch was sent by the logged-in user, the shop is
 * whitelisted from that message's time so it shows. True is returned only after the callback has
 * the filtered list, and no path returning false calls the callback.
 */
package com.taobao.homeai.message.sdk.filter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.SpUtils;
import com.taobao.homeai.message.sdk.uiadapter.IHomeChatLayer;
import com.taobao.login4android.Login;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.MessageTracker;

public class BCMsgFilter implements MessageReportOpenPointProvider {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean handle(final List<com.taobao.message.service.inter.message.model.Message> messageList, Map<String, Object> params, DataCallback<List<com.taobao.message.service.inter.message.model.Message>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handle.(Ljava/util/List;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)Z",
                    new Object[] {this, messageList, params, callback})).booleanValue();
        }
        // A null list is logged as size 0.
        Log.e("MsgFilter", "IHomeBCMsgFilter handler:" + (messageList != null ? messageList.size() : 0) + "," + params);
        // Filtering happens only for a non-empty list with params and when the Orange switch
        // bcHistoryFilterSwith reads "true", which is also its default.
        if (messageList != null && messageList.size() > 0 && params != null) {
            if (Boolean.TRUE.toString().equals(OrangeConfig.getInstance().getConfig("mpm_data_switch", "bcHistoryFilterSwith", "true") )){
            List<Message> list = new ArrayList<>();
            // params may lack a "conversation" entry. Then convName stays null and the
            // targetDisplayName fallback applies.
            Conversation conv = (Conversation) params.get("conversation");
            String convName = null;
            if (conv != null) {
                convName = (String) conv.getViewMap().get("displayName");
                if (TextUtils.isEmpty(convName)) {
                    String convData = conv.getConversationData();
                    if (!TextUtils.isEmpty(convData)) {
                        JSONObject jsonObject = JSON.parseObject(convData);
                        // Conversation data that parses but has no convName ends the call with
                        // false before the targetDisplayName fallback is tried.
                        if (jsonObject == null || TextUtils.isEmpty(jsonObject.getString("convName"))) {
                            return false;
                        }
                        convName = jsonObject.getString("convName");
                    }
                }
            }

            if (TextUtils.isEmpty(convName)) {
                convName = IHomeChatLayer.targetDisplayName;
            }

            MessageTracker.trackLog(MessageTracker.msgBc, "enter IHomeBCMsgFilter, shopName:" + convName, false);
            if (!TextUtils.isEmpty(convName)) {
                // Each message is checked on its own against the same shop entry, so the kept list
                // keeps the input order.
                for (Message msg : messageList) {
                    if (BCFilterManager.getInstance().filterMessage(convName, msg)) {
                        MessageTracker.trackLog(MessageTracker.msgBc, "enter IHomeBCMsgFilter, add mesage:" + msg, true);
                        list.add(msg);
                    } else {
                        MessageTracker.trackLog(MessageTracker.msgBc, "enter IHomeBCMsgFilter, ignore mesage:" + msg, true);
                    }
                }
            }

            // Also reached when no shop name could be found, since the loop above is then skipped.
            if (list.size() <= 0) {
                Message msg = messageList.get(messageList.size() - 1);
                // With no conversation name, the shop name last saved in the "bcchat" preferences
                // is used.
                String currentShopName = TextUtils.isEmpty(convName) ? (SpUtils.getString5("bcchat", "shopName", "")) : convName;

                String sender = msg.getSender().getTargetId();
                String loginUser = "cntaobao" + Login.getDisplayNick();
                // The last message qualifies only when its sender id equals "cntaobao" followed by
                // the user's display nick.
                if (!TextUtils.isEmpty(sender) && loginUser.equals(sender) && !TextUtils.isEmpty(currentShopName)) {
                    // This branch can pass only when currentShopName came from preferences. A
                    // conversation name already failed this same check in the loop. Removing
                    // before adding keeps a single copy.
                    if (BCFilterManager.getInstance().filterMessage(currentShopName, msg)) {
                        list.remove(msg);
                        list.add(msg);
                    } else if (!BCFilterManager.getInstance().isInWhiteList(currentShopName)) {
                        MessageTracker.trackLog(MessageTracker.msgBc,
                                "enter IHomeBCMsgFilter, fisrt talk ad white:" + currentShopName + ", sendTime:"
                                        + msg.getSendTime(),
                                true);
                        BCFilterManager.getInstance().addWhite(currentShopName, msg.getSendTime());
                        list.add(msg);
                    }
                    MessageTracker.trackLog(MessageTracker.msgBc, "enter IHomeBCMsgFilter, fisrt talk show", true);
                } else {
                    MessageTracker.trackLog(MessageTracker.msgBc,
                            "enter IHomeBCMsgFilter, not add to white, sender:" + sender + ", loginUser:" + loginUser
                                    + ", shopName:" + currentShopName,
                            true);
                }
            }

            // The callback may receive an empty list, which means every message was filtered out.
            callback.onData(list);
            callback.onComplete();
            return true;
            }else {
                return false;
            }
        } else {
            return false;
        }
    }
}
