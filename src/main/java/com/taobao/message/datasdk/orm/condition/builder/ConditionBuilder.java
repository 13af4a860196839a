/*
 * Applies one business Condition to a greenDAO QueryBuilder. It first converts the condition with
 * the builder from ConditionBuilderFactory, and a null result adds nothing. A top-level
 * PropertyCondition has its key replaced with the Property at the same ordinal in the given DAO
 * before it is passed to where.
 */
package com.taobao.message.datasdk.orm.condition.builder;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.service.inter.tool.condition.Condition;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ConditionBuilder {

    public static void build(@NonNull AbstractDao entity, @NonNull QueryBuilder conditionFactory, @NonNull Condition biz, String tableName) {
        WhereCondition condition = ConditionBuilderFactory.getConditionBuilder(biz, tableName).transfer(conditionFactory);
        if (condition != null) {
            // where takes a first condition plus varargs, so an empty array is passed.
            conditionFactory.where(ConditionBuilder.getCondition(entity, condition), new WhereCondition[0]);
        }
    }

    private static WhereCondition getCondition(AbstractDao entity, WhereCondition condition) {
        // Only the outermost condition is checked. Conditions already joined by and/or are
        // greenDAO combined conditions and are left as they are.
        if (condition instanceof PropertyCondition) {
            PropertyCondition ret = (PropertyCondition) condition;
            ret.setKey(getProperty(entity, ret.getKey()));
            return condition;

        }
        return condition;
    }

    public static Property getProperty(AbstractDao daoEntity, Property property) {
        // The ordinal must be a valid index into this DAO's properties array, or an
        // ArrayIndexOutOfBoundsException is thrown.
        return daoEntity.getProperties()[property.ordinal];
    }

}
