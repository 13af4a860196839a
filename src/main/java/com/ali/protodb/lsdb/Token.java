/*
 * Immutable string holder; a null argument is stored as an empty string, so getValue never returns
 * null.
 */
package com.ali.protodb.lsdb;

public final class Token {

    private final String value;

    public Token(String v) {
        if (v != null) {
            this.value = v;
        } else {
            this.value = "";
        }
    }

    public String getValue() {

        return value;
    }
}
