/*
 * Lists the comparison operators a leaf condition can use, each paired with a lowercase string
 * that getValue returns.
 */
package com.taobao.message.service.inter.tool.condition;

public enum OperatorEnum {
    GREATER("greater"),
    EQUAL("equal"),
    NOT_EQUAL("not_equal"),
    IN("in"),
    LIKE("like"),
    LESS("less");

    private final String value;

    OperatorEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
