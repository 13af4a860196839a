/*
 * Wraps an input control whose concrete form is stored as JSON text in data; parse picks the
 * subclass by matching type against each subclass's TYPE.
 */
package com.taobao.detail.domain.component;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class BaseInputView extends BaseComponent {

  public String  key;
  public int     type;
  public String  data;

  public BaseInputView parse() {
    if (type == RadioBox.TYPE) {
      return JSON.parseObject(data, RadioBox.class);
    } else if (type == CheckBox.TYPE) {
      return JSON.parseObject(data, CheckBox.class);
    } else if (type == Tree.TYPE) {
      return JSON.parseObject(data, Tree.class);
    }
    // Unmatched type values, such as the default 0, give null.
    return null;
  }

  public static class Element implements Serializable {
    public String  text;
    public String  altText;
    public String  value;
    public String  altImg;
    public boolean selected;
    public boolean changeable;
  }

}
