// Stand-in for com.taobao.message.datasdk.facade.message.NewMessageExtUtil: the message SDK's reading of a native engine message; its direction is SEND when the signed-in account of the page sent it, else RECEIVE; its type is the message type number a string gives (0 when it gives none)
package com.taobao.message.datasdk.facade.message;

import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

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
}
