/*
 * Converts a PropertyCondition into a greenDAO WhereCondition. It calls the comparison method on
 * the condition's Property key that matches the operator. The operator chain is checked in order,
 * and any operator not listed falls through to an IN query.
 */
package com.taobao.message.datasdk.orm.condition.builder;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PropertyConditionBuilder implements IConditionBuilder {

    private PropertyCondition condition;

    public PropertyConditionBuilder(PropertyCondition condition) {
        this.condition = condition;
    }

    @Override
    public WhereCondition transfer(@NonNull QueryBuilder conditionFactory) {
        // A null value takes precedence over the operator. It maps to the key's
        // isNotNull() for NOT_EQUAL and to isNull() for any other operator.
        if (condition.getValue() == null) {
            return OperatorEnum.NOT_EQUAL.equals(condition.getOperator())
                    ? condition.getKey().isNotNull() : condition.getKey().isNull();
        } else if (OperatorEnum.EQUAL.equals(condition.getOperator())) {
            return condition.getKey().eq(condition.getValue());
        } else if (OperatorEnum.GREATER.equals(condition.getOperator())) {
            return condition.getKey().gt(condition.getValue());
        } else if (OperatorEnum.LESS.equals(condition.getOperator())) {
            return condition.getKey().lt(condition.getValue());
        } else if (OperatorEnum.NOT_EQUAL.equals(condition.getOperator())) {
            return condition.getKey().notEq(condition.getValue());
        } else if (OperatorEnum.LIKE.equals(condition.getOperator())) {
            // In a release build, a non-String LIKE value is turned into a pattern with toString.
            // Any exception there yields null, which the set builders and ConditionBuilder treat
            // as no condition. A debug build throws instead so the wrong value type shows up.
            Object value = condition.getValue();
            if (value instanceof String) {
                return condition.getKey().like((String) condition.getValue());
            } else {
                if(Env.isDebug()) {
                    throw new RuntimeException("LIKE error : " + value);
                } else {
                    try {
                        return condition.getKey().like(condition.getValue().toString());
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        } else {
            // Any operator not matched above, such as IN, expects the value to be a List. A value
            // of another type makes this cast throw ClassCastException.
            return condition.getKey().in((List) condition.getValue());
        }
    }
}
