/*
 * Keeps the messages of a list that satisfy a Condition. It turns the condition into a predicate
 * through MsgPredicateFactory and tests each message in order.
 */
package com.taobao.message.platform.service.message.condition;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.predicate.IPredicate;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :
 *
 * <p>filters messages by a condition
 */
public class MsgConditionFilter {

    public static transient volatile IpChange $ipChange;

    public static List<Message> filter(List<Message> in, Condition condition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<com.taobao.message.service.inter.message.model.Message>) ipChange.ipc$dispatch("filter.(Ljava/util/List;Lcom/taobao/message/service/inter/tool/condition/Condition;)Ljava/util/List;", new Object[]{in, condition});
        }
        // An empty list, as CollectionUtil judges it, or a null condition returns the input list
        // itself rather than a copy.
        if (CollectionUtil.isEmpty(in) || condition == null) {
            return in;
        }
        // The factory throws IllegalStateException for unsupported conditions, so filter fails the
        // same way.
        IPredicate<Message> predicate = MsgPredicateFactory.create(condition);
        // The result is a new list in input order, e.g. types [1,2,1] with EQUAL 1 keeps both
        // type-1 messages.
        List<Message> res = new ArrayList<>();
        for (Message message : in) {
            if (predicate.test(message)) {
                res.add(message);
            }
        }
        return res;
    }
}
