/*
 * Holds one recording tag: its name and its description.
 */
package com.taobao.taopai.business.request.recordtag;

import java.io.Serializable;

public class TagInfo implements Serializable {

  /**
   * 标签名
   */
  public String tag;

  /**
   * 标签描述
   */
  public String desc;
}
