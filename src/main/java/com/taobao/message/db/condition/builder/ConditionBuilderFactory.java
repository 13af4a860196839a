/*
 * Picks the builder for one Condition node by its runtime type. AND and OR groups get set builders
 * over their child lists, and a PropertyCondition gets the leaf builder.
 */
package com.taobao.message.db.condition.builder;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OrCondition;

public class ConditionBuilderFactory {

    @NonNull
    public static IConditionBuilder getConditionBuilder(Condition condition, String tableName){
        // Null and unrecognised types both throw IllegalStateException, so the result is never
        // null and callers chain transfer directly.
        if (condition == null){
            throw new IllegalStateException("condition is null");
        } else if (condition instanceof AndCondition){
            return new AndConditionBuilder(tableName,((AndCondition)condition).getConditions());
        } else if (condition instanceof OrCondition) {
            return new OrConditionBuilder(tableName,((OrCondition)condition).getConditions());
        } else if (condition instanceof PropertyCondition) {
            return new PropertyConditionBuilder((PropertyCondition)condition);
        } else {
            throw new IllegalStateException("condition is not supported, condition = " + condition.toString());
        }
    }
}
