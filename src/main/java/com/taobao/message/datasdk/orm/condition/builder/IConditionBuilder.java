/*
 * Contract for turning one condition into a greenDAO WhereCondition, with the QueryBuilder serving
 * as the factory for and/or combinations. A null result means no condition.
 */
package com.taobao.message.datasdk.orm.condition.builder;

import android.support.annotation.NonNull;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public interface IConditionBuilder {

    /**
     * build query condition
     * @param conditionFactory condition factory
     */
    WhereCondition transfer(@NonNull QueryBuilder conditionFactory);
}
