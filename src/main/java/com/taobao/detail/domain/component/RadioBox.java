/*
 * Same shape as CheckBox, but the constructor sets type to 2, which parse maps to RadioBox.
 */
package com.taobao.detail.domain.component;

import java.util.ArrayList;

public class RadioBox extends BaseInputView {
  public static final int TYPE = 2;
  public             ArrayList<Element> elements;

  public RadioBox() {
    this.type = TYPE;
  }
}
