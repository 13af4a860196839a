/*
 * Plain mutable data holder for one expression entry: a type code taken from four int constants,
 * plus its value, description, size, icon and id fields.
 */
package com.taobao.message.uibiz.bo.expression;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 表情数据
 */

public class ExpressionBo {
  public static transient volatile IpChange $ipChange;

  /**
   * Codes for the type field; since type is a public int, nothing here keeps it within these four
   * values.
   */
  public static final int EXPRESSION_TYPE_IMAGE  = 0;
  public static final int EXPRESSION_TYPE_EMOJ   = 1;
  public static final int EXPRESSION_TYPE_DELETE = 2;
  public static final int EXPRESSION_TYPE_ADD    = 3;

  public int    type = EXPRESSION_TYPE_IMAGE;  //类型
  public String value;
  public String description;  //描述
  public int         width;  //宽
  public int         height;  //高
  public int         iconRes;
  public String      iconUrl;
  public long        pid;
  public String      mineType;
}
