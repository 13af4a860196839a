/*
 * Merges a list of conditions into one greenDAO WhereCondition. Each entry is converted by the
 * builder that ConditionBuilderFactory picks for it, and a subclass's combine joins the results.
 * With two or more entries, the first two go to combine as fixed arguments and the rest as an
 * array. A single entry is returned as converted, and an empty list gives null.
 */
package com.taobao.message.datasdk.orm.condition.builder;

import android.support.annotation.NonNull;

import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public abstract class AbsConditionSetBuilder implements IConditionBuilder {

    public String tableName;

    public List<Condition> conditions;

    public AbsConditionSetBuilder(String tableName, List<Condition> conditions) {
        this.tableName = tableName;
        this.conditions = conditions;
    }

    @Override
    public WhereCondition transfer(@NonNull QueryBuilder conditionFactory) {
        WhereCondition res = null;
        // The two-plus-array split matches combine's parameters, which mirror the QueryBuilder
        // and/or signatures that need at least two conditions.
        if (conditions.size() >= 2) {
            WhereCondition condition1 = ConditionBuilderFactory.getConditionBuilder(conditions.get(0), tableName).transfer(conditionFactory);
            WhereCondition condition2 = ConditionBuilderFactory.getConditionBuilder(conditions.get(1), tableName).transfer(conditionFactory);
            // If either of the first two converts to null, the whole set yields null. From the
            // third entry on, null results are just skipped.
            if (condition1 == null || condition2 == null) {
                return res;
            }
            WhereCondition[] append = null;
            if (conditions.size() > 2) {
                append = new WhereCondition[conditions.size() - 2];
                int i = 0;
                for (int index = 2; index < conditions.size(); index++) {
                    WhereCondition condition = ConditionBuilderFactory.getConditionBuilder(conditions.get(index), tableName).transfer(conditionFactory);
                    if (condition != null) {
                        append[i++] = condition;
                    }
                }
                // drop the unused slots left by skipped null conditions
                if (i < append.length) {
                    // Example: five conditions where the fourth converts to null give an array of
                    // 3. Only 2 slots are filled (i ends at 2), so the array is trimmed to length
                    // 2.
                    append = Arrays.copyOf(append, i);
                }
            } else {
                append = new WhereCondition[0];
            }
            res = combine(conditionFactory, condition1, condition2, append);
        } else if (conditions.size() == 1) {
            res = ConditionBuilderFactory.getConditionBuilder(conditions.get(0), tableName).transfer(conditionFactory);
        }
        return res;
    }

    /**
     * Subclasses decide the connective. The arrays built in transfer hold no nulls.
     */
    public abstract WhereCondition combine(QueryBuilder conditionFactory, WhereCondition condition1, WhereCondition condition2, WhereCondition... more);
}
