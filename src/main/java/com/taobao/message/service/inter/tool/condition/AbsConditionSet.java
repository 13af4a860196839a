/*
 * Holds a mutable, public list of child conditions that callers fill through addCondition and read
 * through getConditions; the And and Or subclasses share this storage unchanged.
 */
package com.taobao.message.service.inter.tool.condition;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbsConditionSet implements Condition {

    public List<Condition> conditions = new ArrayList<>();

    public List<Condition> getConditions() {
        return conditions;
    }

    @Override
    public void addCondition(@NonNull Condition... cList) {
        // Appends in argument order and keeps duplicates; a null array makes Collections.addAll
        // throw.
        Collections.addAll(conditions, cList);
    }
}
