/*
 * Joins converted conditions with SQL AND through the query builder's and(), for use by
 * AbsConditionSetBuilder.transfer.
 */
package com.taobao.message.datasdk.orm.condition.builder;

import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AndConditionBuilder extends AbsConditionSetBuilder {

    public AndConditionBuilder(String tableName, List<Condition> conditions) {
        super(tableName, conditions);
    }

    @Override
    public WhereCondition combine(QueryBuilder conditionFactory, WhereCondition condition1, WhereCondition condition2, WhereCondition... more) {
        // The extra conditions are ANDed after the first two.
        return conditionFactory.and(condition1, condition2, more);
    }
}
