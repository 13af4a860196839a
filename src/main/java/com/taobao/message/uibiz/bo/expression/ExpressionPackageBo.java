/*
 * Plain data holder for an expression package: a list of ExpressionBo entries with page, column
 * and row counts, plus a bar icon.
 */
package com.taobao.message.uibiz.bo.expression;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * 表情包数据
 */

public class ExpressionPackageBo {
  public static transient volatile IpChange $ipChange;
  public List<ExpressionBo> list;
  public int         pageCount;
  public int         colunm;
  public int         row;
  public       int    barIconRes;
  public       String barIconUrl;
  /**
   * The name starts as an empty string, not null.
   */
  public       String name = "";
}
