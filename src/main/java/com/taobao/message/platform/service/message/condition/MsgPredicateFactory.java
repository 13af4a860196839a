/*
 * Turns a Condition tree into an IPredicate<Message> tree by recursion. And and Or conditions
 * become collection predicates over the predicates built from their children, and each property
 * leaf becomes a MsgTypePredicate. Only leaves keyed on MessagePODao.Properties.MsgType are
 * accepted; operator conditions, other keys and other condition classes throw
 * IllegalStateException. One bad leaf anywhere therefore fails the whole build. MsgConditionFilter
 * uses the result to test messages one by one.
 */
package com.taobao.message.platform.service.message.condition;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.predicate.AndCollectionPredicate;
import com.taobao.message.datasdk.kit.predicate.IPredicate;
import com.taobao.message.datasdk.kit.predicate.OrCollectionPredicate;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorCondition;
import com.taobao.message.service.inter.tool.condition.OrCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :
 * <p>
 * predicate tree like condition
 */
public class MsgPredicateFactory {

    public static transient volatile IpChange $ipChange;

    /**
     * create a tree like predicate
     * we only support msgType
     *
     * @return predicate
     */
    @NonNull
    public static IPredicate<Message> create(@NonNull Condition condition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IPredicate<Message>) ipChange.ipc$dispatch("create.(Lcom/taobao/message/service/inter/tool/condition/Condition;)Lcom/taobao/message/datasdk/kit/predicate/IPredicate;", new Object[]{condition});
        }
        if (condition instanceof OperatorCondition) {
            throw new IllegalStateException("operatorCondition not supported [" + condition + "]");
        } else if (condition instanceof PropertyCondition) {
            // The key is compared by reference with !=, so only the MsgType property object itself
            // passes, not an equal copy.
            if (((PropertyCondition) condition).getKey() != MessagePODao.Properties.MsgType) {
                throw new IllegalStateException("only support MsgType");
            }
            // Value and operator are handed over unchecked; MsgTypePredicate looks at the value's
            // type only when it tests a message.
            return new MsgTypePredicate(((PropertyCondition) condition).getValue(), ((PropertyCondition) condition).getOperator());
        } else if (condition instanceof AndCondition) {
            // Each child is built recursively first, e.g. And(MsgType EQUAL 1, Or(MsgType EQUAL 2,
            // MsgType IN [3,4])) yields And[Type==1, Or[Type==2, Type IN list]].
            List<Condition> conditions = ((AndCondition) condition).getConditions();
            List<IPredicate<? super Message>> predicates = new ArrayList<>();
            for (Condition condition2 : conditions) {
                predicates.add(MsgPredicateFactory.create(condition2));
            }
            return new AndCollectionPredicate<>(predicates);
        } else if (condition instanceof OrCondition) {
            List<Condition> conditions = ((OrCondition) condition).getConditions();
            List<IPredicate<? super Message>> predicates = new ArrayList<>();
            for (Condition condition2 : conditions) {
                predicates.add(MsgPredicateFactory.create(condition2));
            }
            // Built exactly like the And branch; only the combining predicate differs.
            return new OrCollectionPredicate<>(predicates);
        } else {
            throw new IllegalStateException(condition + " is not supported");
        }
    }
}
