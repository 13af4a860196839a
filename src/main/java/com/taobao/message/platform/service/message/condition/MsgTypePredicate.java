/*
 * Tests a message's type against a stored value using one of three operators. EQUAL and NOT_EQUAL
 * expect an Integer value, and IN expects a List. A value of the wrong kind makes test return
 * false rather than throw, even for NOT_EQUAL.
 */
package com.taobao.message.platform.service.message.condition;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.predicate.AbsPredicate;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.List;

/**
 * Description :
 *
 * <p>msg type predicate
 */
public class MsgTypePredicate extends AbsPredicate<Message> {

    public static transient volatile IpChange $ipChange;

    private OperatorEnum operatorEnum;
    private Object msgType;

    public MsgTypePredicate(Object msgType, OperatorEnum operatorEnum) {
        this.msgType = msgType;
        this.operatorEnum = operatorEnum;
    }

    @Override
    public boolean test(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("test.(Lcom/taobao/message/service/inter/message/model/Message;)Z", new Object[]{this, message})).booleanValue();
        }
        // A null operator makes this enum switch throw NullPointerException; any operator other
        // than the three below throws IllegalStateException.
        switch (operatorEnum) {
            case EQUAL:
                return msgType instanceof Integer ? message.getMsgType() == (int) msgType : false;
            case NOT_EQUAL:
                return msgType instanceof Integer ? message.getMsgType() != (int) msgType : false;
            case IN:
                // contains compares the boxed int message type with equals, so the list must hold
                // Integers: [1,3] matches a type-3 message, but [1L,3L] never matches.
                return msgType instanceof List ? ((List) msgType).contains(message.getMsgType()) : false;
            default:
                throw new IllegalStateException(operatorEnum + " is not supported");
        }
    }
}
