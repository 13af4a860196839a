/*
 * Turns a list of message codes into a query condition that matches a stored message by its
 * message id or its client id. The ids from the codes are gathered into two lists. Each non-empty
 * list becomes an IN condition on the matching MessagePODao column, and these conditions are
 * joined under one OrCondition. Two private helpers build the single-id EQUAL form of the same
 * column conditions.
 */
package com.taobao.message.datasdk.ripple.util;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.condition.OrCondition;

import java.util.ArrayList;
import java.util.List;

public class MessageCodeConditionBuilder {
    public static transient volatile IpChange $ipChange;

    public static Condition buildByMessageCodeList(@NonNull List<MsgCode> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Condition) ipChange.ipc$dispatch("buildByMessageCodeList.(Ljava/util/List;)Lcom/taobao/message/service/inter/tool/condition/Condition;", new Object[]{list});
        }
        OrCondition condition = new OrCondition();
        List<String> msgIds = new ArrayList<>();
        List<String> clientIds = new ArrayList<>();
        // Elements must be non-null. A code with both ids adds to both lists, empty ids are
        // dropped, and duplicates are kept. For example, [{m1, c1}, {"", c2}] gives MsgID IN [m1]
        // OR ClientID IN [c1, c2].
        for (MsgCode messageCode : list) {
            if (!TextUtils.isEmpty(messageCode.getMessageId())) {
                msgIds.add(messageCode.getMessageId());
            }
            if (!TextUtils.isEmpty(messageCode.getClientId())) {
                clientIds.add(messageCode.getClientId());
            }
        }
        // A column with no collected ids adds no condition, so input without any usable id returns
        // an OrCondition with no children.
        if (!CollectionUtil.isEmpty(msgIds)) {
            condition.addCondition(new PropertyCondition(MessagePODao.Properties.MsgID, OperatorEnum.IN, msgIds));
        }
        if (!CollectionUtil.isEmpty(clientIds)) {
            condition.addCondition(new PropertyCondition(MessagePODao.Properties.ClientID, OperatorEnum.IN, clientIds));
        }
        return condition;
    }

    /**
     * Builds an EQUAL match on the ClientID column for one id, the single-value form of the IN
     * condition above.
     */
    private static Condition getClientIdCondition(@NonNull String clientId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Condition) ipChange.ipc$dispatch("getClientIdCondition.(Ljava/lang/String;)Lcom/taobao/message/service/inter/tool/condition/Condition;", new Object[]{clientId});
        }
        return new PropertyCondition(MessagePODao.Properties.ClientID, OperatorEnum.EQUAL, clientId);
    }

    /**
     * Builds an EQUAL match on the MsgID column for one id, the single-value form of the IN
     * condition above.
     */
    private static Condition getMsgIdCondition(@NonNull String msgId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Condition) ipChange.ipc$dispatch("getMsgIdCondition.(Ljava/lang/String;)Lcom/taobao/message/service/inter/tool/condition/Condition;", new Object[]{msgId});
        }
        return new PropertyCondition(MessagePODao.Properties.MsgID, OperatorEnum.EQUAL, msgId);
    }
}
