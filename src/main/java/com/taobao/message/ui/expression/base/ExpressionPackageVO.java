/*
 * Holds one expression package: grid rows and columns, page count, name, bar icon by resource or
 * URL, and its expressions.
 */
package com.taobao.message.ui.expression.base;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ExpressionPackageVO {
    public static transient volatile IpChange $ipChange;

    public int row;
    public int colunm;

    /**
     * name starts as an empty string rather than null.
     */
    public String name = "";
    public List<ExpressionVO> list;
    public int barIconRes;
    public String barIconUrl;
    public int pageCount ;
}
