/*
 * Leaf condition that pairs one key with one value through an OperatorEnum operator. All three
 * fields are set in the constructor and can be replaced later by the setters, so an instance is
 * mutable. The @NonNull marks are annotations only; nothing here checks the arguments at run time,
 * so a null passed in is stored as is.
 */
package com.taobao.message.service.inter.tool.condition;

import android.support.annotation.NonNull;

public class OperatorCondition implements Condition {

    @NonNull
    private String key;

    @NonNull
    private OperatorEnum operator;

    @NonNull
    private Object value;

    public OperatorCondition(@NonNull String key, @NonNull OperatorEnum operator,
                             @NonNull Object value) {
        this.key = key;
        this.operator = operator;
        this.value = value;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    @NonNull
    public OperatorEnum getOperator() {
        return operator;
    }

    public void setOperator(@NonNull OperatorEnum operator) {
        this.operator = operator;
    }

    @NonNull
    public Object getValue() {
        return value;
    }

    public void setValue(@NonNull Object value) {
        this.value = value;
    }

    @Override
    public void addCondition(@NonNull Condition... cList) {
        // A leaf holds no children, so this throws on every call, even with an empty argument
        // list; only AbsConditionSet subclasses accept children.
        throw new IllegalStateException("not com.taobao.mseeage.impl");
    }
}
