/*
 * AND group: the base class builds the child clauses, and combine joins the first two and any
 * extras into one clause with QueryBuilder.and.
 */
package com.taobao.message.db.condition.builder;

import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AndConditionBuilder extends AbsConditionSetBuilder {

    public AndConditionBuilder(String tableName, List<Condition> conditions) {
        super(tableName, conditions);
    }

    @Override
    public WhereCondition combine(QueryBuilder queryBuilder, WhereCondition whereCondition0, WhereCondition whereCondition1, WhereCondition... otherWhereConditionArr) {
        // Only reached with at least two non-null children, matching the two required arguments of
        // and.
        return queryBuilder.and(whereCondition0,whereCondition1,otherWhereConditionArr);
    }
}
