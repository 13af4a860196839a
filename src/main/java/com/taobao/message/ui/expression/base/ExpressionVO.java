/*
 * Holds one expression cell: value, description, icon by URL or resource with width and height,
 * owning package id, and a type code.
 */
package com.taobao.message.ui.expression.base;

import com.android.alibaba.ip.runtime.IpChange;

public class ExpressionVO {
    public static transient volatile IpChange $ipChange;

    /**
     * type takes one of these four codes and defaults to EXPRESSION_TYPE_IMAGE when it is not set.
     */
    public static final int EXPRESSION_TYPE_IMAGE = 0;
    public static final int EXPRESSION_TYPE_EMOJ = 1;
    public static final int EXPRESSION_TYPE_DELETE = 2;
    public static final int EXPRESSION_TYPE_ADD = 3;

    public String value;

    public String description;

    public String mineType;

    public String iconUrl;

    public int width;

    public int iconRes;

    public int height;

    public int type = EXPRESSION_TYPE_IMAGE;

    public long pid;
}
