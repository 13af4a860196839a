/*
 * Leaf query condition that pairs a greenDAO Property with an OperatorEnum and a comparison value.
 * The key and operator are marked non-null, while the value may be null, and the setters let all
 * three change after construction.
 */
package com.taobao.message.db.condition;

import android.support.annotation.NonNull;

import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import org.greenrobot.greendao.Property;

public class PropertyCondition implements Condition {
    @NonNull
    private Property key;
    @NonNull
    private OperatorEnum operator;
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

    /**
     * A single property comparison holds no child conditions, so adding any always throws
     * IllegalStateException.
     */
    @Override
    public void addCondition(@NonNull Condition... conditions) {
        throw new IllegalStateException("not impl");
    }
}
