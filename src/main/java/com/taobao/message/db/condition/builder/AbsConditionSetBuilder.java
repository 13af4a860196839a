/*
 * Shared base for AND and OR groups: transfer converts each child Condition through
 * ConditionBuilderFactory, recursing into nested groups, and hands the results to the subclass's
 * combine. greenDAO's and/or take two required conditions plus varargs, so the first two children
 * are split out and the rest are packed into an array. A single child is returned as is, and no
 * children give null.
 */
package com.taobao.message.db.condition.builder;

import android.support.annotation.NonNull;

import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public abstract class AbsConditionSetBuilder implements IConditionBuilder {
    public String tableName;
    /**
     * Must be non-null, since transfer calls size() on it without a check.
     */
    public List<Condition> conditions;

    public AbsConditionSetBuilder(String tableName, List<Condition> conditions) {
        this.tableName = tableName;
        this.conditions = conditions;
    }

    @Override
    public WhereCondition transfer(@NonNull QueryBuilder queryBuilder) {
        WhereCondition whereCondition0 = null;
        WhereCondition whereCondition1 = null;
        WhereCondition[] otherWhereConditionArr = null;
        if (conditions.size() >= 2){
            whereCondition0 = ConditionBuilderFactory.getConditionBuilder(conditions.get(0),tableName).transfer(queryBuilder);
            whereCondition1 = ConditionBuilderFactory.getConditionBuilder(conditions.get(1),tableName).transfer(queryBuilder);
            // A null from either of the first two children discards the whole group, whereas later
            // children that yield null are skipped one by one.
            if (whereCondition0 == null || whereCondition1 == null){
                return null;
            }
            if (conditions.size() > 2) {
                otherWhereConditionArr = new WhereCondition[conditions.size() - 2];
                int pos = 0;
                for (int i = 2; i < conditions.size(); i++) {
                    WhereCondition t = ConditionBuilderFactory.getConditionBuilder(conditions.get(i), tableName).transfer(queryBuilder);
                    if (t != null){
                        otherWhereConditionArr[pos] = t;
                        pos++;
                    }
                }
                // Trims the slots left by skipped nulls; e.g. with five children where the fourth
                // yields null, 2 of 3 slots are filled, so pos is 2 and the array shrinks to
                // length 2.
                otherWhereConditionArr = Arrays.copyOf(otherWhereConditionArr, pos);
            } else {
                otherWhereConditionArr = new WhereCondition[0];
            }
            return combine(queryBuilder,whereCondition0,whereCondition1,otherWhereConditionArr);
        } else if (conditions.size() == 1){
            return ConditionBuilderFactory.getConditionBuilder(conditions.get(0),tableName).transfer(queryBuilder);
        } else {
            return null;
        }
    }

    public abstract WhereCondition combine(QueryBuilder queryBuilder, WhereCondition whereCondition0, WhereCondition whereCondition1, WhereCondition... otherWhereConditionArr) ;
}
