/*
 * Prepares a batch of reported messages for one account. Each message gets an ext info map and a
 * direction: SEND when its sender is this account, RECEIVE otherwise. Messages with delete status
 * 2 are retyped. The same list is then passed to the callback, which is completed, and handle
 * returns true. If $ipChange is set, its ipc$dispatch result is returned instead.
 */
package com.taobao.message.biz.openpointimpl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultMessageReportOpenPointProvider implements MessageReportOpenPointProvider {
    public static transient volatile IpChange $ipChange;
    private String userId;
    private String accountType;

    public DefaultMessageReportOpenPointProvider(String userId, String accountType) {
        this.userId = userId;
        this.accountType = accountType;
    }

    @Override
    public boolean handle(List<Message> list, Map<String, Object> bizData, DataCallback<List<Message>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handle.(Ljava/util/List;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)Z", new Object[]{this, list, bizData, callback})).booleanValue();
        }
        for (Message message : list) {
            // Each message is given an ext info map before its direction is set.
            if (message.getExtInfo() == null) {
                message.setExtInfo(new HashMap());
            }
            // The sender is dereferenced directly and must be non-null. Direction is SEND only
            // when both the id and the type match this account.
            Target sender = message.getSender();
            if (TextUtils.equals(this.userId, sender.getTargetId()) && TextUtils.equals(this.accountType, sender.getTargetType())) {
                MessageExtUtil.setDirection(message, MessageExtUtil.Direction.SEND);
            } else {
                MessageExtUtil.setDirection(message, MessageExtUtil.Direction.RECEIVE);
            }
            // A delete status of 2 changes the message type to 108. The list is changed in place,
            // and the callback receives this same instance.
            if (message.getDeleteStatus() == 2) {
                message.setMsgType(108);
            }
        }
        // onData then onComplete run synchronously before handle returns.
        callback.onData(list);
        callback.onComplete();
        return true;
    }
}
