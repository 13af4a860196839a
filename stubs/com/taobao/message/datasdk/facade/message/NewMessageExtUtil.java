// Stand-in for com.taobao.message.datasdk.facade.message.NewMessageExtUtil: the message SDK's reading of a native engine message; its direction is SEND when the signed-in account of the page sent it, else RECEIVE; its type is the message type number a string gives (0 when it gives none)
package com.taobao.message.datasdk.facade.message;

import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

import java.util.List;
import java.util.Map;

public class NewMessageExtUtil {

    public static int getDirection(Message message) {
        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        String senderId = message == null || message.getSender() == null ? null : message.getSender().getTargetId();
        if (account != null && senderId != null
                && (TextUtils.equals(senderId, String.valueOf(account.getUserId())) || TextUtils.equals(senderId, account.getLongNick()))) {
            return MessageExtUtil.Direction.SEND.getValue();
        }
        return MessageExtUtil.Direction.RECEIVE.getValue();
    }

    public static int getMsgType(String msgType) {
        try {
            return Integer.parseInt(msgType.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A text message that carries a goods link: its ext holds the goods under "goodsExt". */
    public static boolean isGoodsUrlMessage(SendMessageModel model) {
        return model != null && model.getMsgType() == SendMessageBuilder.TYPE_TEXT
                && model.getExt() != null && model.getExt().containsKey("goodsExt");
    }

    /** The goods a message's device-only fields keep under "goodsExt", or null. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> getGoodsExt(Map<String, Object> localExt) {
        Object goods = localExt == null ? null : localExt.get("goodsExt");
        return goods instanceof List ? (List<Map<String, String>>) goods : null;
    }
}
