/*
 * Keeps a mutable list of child conditions for subclasses; addCondition appends every varargs
 * argument in order, and getConditions hands back the live list itself rather than a copy.
 */
package com.taobao.message.kit.tools.condition;
import com.taobao.message.service.inter.tool.condition.Condition;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbsConditionSet implements Condition {
    public List<Condition> conditions;

    public AbsConditionSet(){
        conditions = new ArrayList<>();
    }
    public List<Condition> getConditions() {
        return conditions;
    }

    @Override
    public void addCondition(@NonNull Condition... condition) {
        Collections.addAll(conditions, condition);
    }
}
