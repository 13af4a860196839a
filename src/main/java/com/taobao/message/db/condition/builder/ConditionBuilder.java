/*
 * Entry point that turns a Condition tree into a greenDAO clause and applies it to a QueryBuilder
 * through where. build asks the factory for the root builder. When the result is a
 * PropertyCondition, getCondition swaps its key for the DAO's property at the same ordinal before
 * the clause is added.
 */
package com.taobao.message.db.condition.builder;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.service.inter.tool.condition.Condition;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ConditionBuilder {

    public static void build(@NonNull AbstractDao dao, @NonNull QueryBuilder queryBuilder, @NonNull Condition condition, String tableName) {
        WhereCondition whereCondition = ConditionBuilderFactory.getConditionBuilder(condition,tableName).transfer(queryBuilder);
        // A null result, e.g. from an empty group, adds no where clause.
        if (whereCondition != null){
            queryBuilder.where(getCondition(dao,whereCondition));
        }
    }

    private static WhereCondition getCondition(AbstractDao dao, WhereCondition whereCondition){
        if (whereCondition instanceof PropertyCondition){
            PropertyCondition condition = (PropertyCondition)whereCondition;
            condition.setKey(getProperty(dao,condition.getKey()));
        }
        return whereCondition;
    }

    // Looks up the DAO's own property at the same ordinal as the given key.
    public static Property getProperty(AbstractDao dao, Property key){
        // key.ordinal must be below the length of dao.getProperties(), or the array access throws.
        return dao.getProperties()[key.ordinal];
    }
}
