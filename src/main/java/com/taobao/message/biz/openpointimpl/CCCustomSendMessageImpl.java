package com.taobao.message.biz.openpointimpl;

import com.alibaba.fastjson.JSON;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.datasdk.im.openpoint.IMPCustomSendMessage;
import com.taobao.message.datasdk.im.openpoint.router.MPMessageSendData;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

/**
 * The cloud chat's send steps. prepareMsg is BCCustomSendMessageImpl's, except that a message
 * without a sender is sent as the account's user id (the id the register's report providers
 * compare senders with), not as its nick. Before sending, BC uploads attachments through an
 * IUploadAdapter, which no file holds: here no step is taken before sending (returns false), and
 * the data SDK sends the messages as they are.
 */
public class CCCustomSendMessageImpl implements IMPCustomSendMessage {
    private String identifier;
    private String type;

    public CCCustomSendMessageImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public boolean prepareMsg(List<Message> messageList, final DataCallback<List<Message>> callback) {
        IAccount account = AccountContainer.getInstance().getAccount(identifier);
        for (Message message : messageList) {
            if (message.getSender() == null) {
                message.setSender(Target.obtain(message.getReceiver().getTargetType(), String.valueOf(account.getUserId())));
            }
            if (message.getMsgContent() != null) {
                message.setMsgData(JSON.toJSONString(message.getMsgContent()));
            }
        }
        callback.onData(messageList);
        callback.onComplete();
        return true;
    }

    @Override
    public boolean processBeforeSendRemote(List<Message> messageList, DataCallback<List<MPMessageSendData>> callback) {
        return false;
    }
}
