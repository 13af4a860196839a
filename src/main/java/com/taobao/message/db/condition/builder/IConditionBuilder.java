/*
 * Contract for turning one condition node into a greenDAO WhereCondition, where null means no
 * clause.
 */
package com.taobao.message.db.condition.builder;

import android.support.annotation.NonNull;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public interface IConditionBuilder {
    WhereCondition transfer(@NonNull QueryBuilder queryBuilder);
}
