/*
 * Chooses a builder for one condition node by its runtime type. And and Or nodes pass their child
 * condition lists to matching builders, and operator conditions are wrapped together with the
 * table name. PropertyCondition leaves get a builder without the table name. A null or unsupported
 * condition throws IllegalStateException, so callers never receive null.
 */
package com.taobao.message.datasdk.orm.condition.builder;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorCondition;
import com.taobao.message.service.inter.tool.condition.OrCondition;

/**
 * function: condition builder 工厂类
 */

public class ConditionBuilderFactory {
    @NonNull
    public static IConditionBuilder getConditionBuilder(Condition condition, String tableName) {
        if (condition == null) {
            throw new IllegalStateException("condition is null");
        }
        // The checks run in this order, so an object that matches several of these types gets the
        // first builder listed.
        if (condition instanceof AndCondition) {
            return new AndConditionBuilder(tableName, ((AndCondition) condition).getConditions());
        } else if (condition instanceof OrCondition) {
            return new OrConditionBuilder(tableName, ((OrCondition) condition).getConditions());
        } else if (condition instanceof OperatorCondition) {
            return new OperatorConditionBuilder(tableName, (OperatorCondition) condition);
        } else if (condition instanceof PropertyCondition) {
            // tableName is not passed for this case; the builder receives only the condition.
            return new PropertyConditionBuilder((PropertyCondition) condition);
        } else {
            // For example, any other Condition implementation ends here, and its toString text
            // appears in the exception message.
            throw new IllegalStateException("condition is not supported, condition = " + condition.toString());
        }
    }
}
