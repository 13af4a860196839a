package com.taobao.message.sqlite;

/**
 * The value a CustomFunction gives back to SQL: an integer or a text.
 */
public class FunctionResult {
    private final Object value;

    public FunctionResult(long value) {
        this.value = value;
    }

    public FunctionResult(String value) {
        this.value = value;
    }

    /** A Long or a String. */
    public Object getValue() {
        return value;
    }
}
