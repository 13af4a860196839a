/*
 * Serializable holder of an lid, indentity and type, which YWExpressionPkgCustomizer puts into an
 * Intent extra. The EXTRA constants are key names for that purpose.
 */
package com.taobao.message.ui.expression.wangxin;

import java.io.Serializable;

public class Account implements Serializable {
    public static final String EXTRA_INDENTITY = "EXTRA_INDENTITY";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_USER_CONTEXT_KEY = "EXTRA_USER_CONTEXT_KEY";
    /**
     * These fields are public as well as readable through the getters, and nothing checks them for
     * null.
     */
    public String lid;
    public String indentity;
    public String type;

    public Account(String lid, String indentity, String type) {
        this.lid = lid;
        this.indentity = indentity;
        this.type = type;
    }

    public String getLid() {
        return this.lid;
    }

    public String getIndentity() {
        return this.indentity;
    }

    public String getType() {
        return this.type;
    }
}
