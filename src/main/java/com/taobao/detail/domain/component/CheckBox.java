/*
 * Input holding a list of Elements whose constructor sets type to 1, the value parse maps to
 * CheckBox.
 */
package com.taobao.detail.domain.component;

import java.util.ArrayList;

public class CheckBox extends BaseInputView {
  public static final int TYPE = 1;
  public             ArrayList<Element> elements;

  public CheckBox() {
    this.type = TYPE;
  }
}
