/*
 * Represents one database-level comparison made of a greenDAO Property, an OperatorEnum and an
 * operand value, each of which can be replaced through setters. It is a leaf condition, so it
 * cannot take child conditions. ConditionBuilderFactory turns it into a PropertyConditionBuilder.
 */
package com.taobao.message.datasdk.orm.condition;

import android.support.annotation.NonNull;

import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import org.greenrobot.greendao.Property;

/**
 * function:  db层条件实现类
 */

public class PropertyCondition implements Condition {

    @NonNull
    private Property key;
    @NonNull
    private OperatorEnum operator;
    /**
     * Operand of the comparison; unlike key and operator it is not marked NonNull, so null can be
     * stored.
     */
    private Object value;

    public PropertyCondition(@NonNull Property key, @NonNull OperatorEnum operator, Object value) {
        this.key = key;
        this.operator = operator;
        this.value = value;
    }

    @NonNull
    public Property getKey() {
        return key;
    }

    public void setKey(@NonNull Property key) {
        this.key = key;
    }

    @NonNull
    public OperatorEnum getOperator() {
        return operator;
    }

    public void setOperator(@NonNull OperatorEnum operator) {
        this.operator = operator;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public void addCondition(@NonNull Condition... conditions) {
        // Always throws, because a single property comparison holds no child conditions to add to.
        throw new IllegalStateException("not impl");
    }
}
