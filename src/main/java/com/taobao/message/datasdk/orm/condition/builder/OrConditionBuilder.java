/*
 * Joins converted conditions with SQL OR through the query builder's or(), for use by
 * AbsConditionSetBuilder.transfer.
 */
package com.taobao.message.datasdk.orm.condition.builder;

import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class OrConditionBuilder extends AbsConditionSetBuilder {

    public OrConditionBuilder(String tableName, List<Condition> conditions) {
        super(tableName, conditions);
    }

    @Override
    public WhereCondition combine(QueryBuilder conditionFactory, WhereCondition condition1, WhereCondition condition2, WhereCondition... more) {
        // The extra conditions are ORed after the first two.
        return conditionFactory.or(condition1, condition2, more);
    }
}
