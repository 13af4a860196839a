/*
 * Input made of nested Branch nodes whose constructor sets type to 3, so parse selects Tree.
 */
package com.taobao.detail.domain.component;

import com.taobao.detail.domain.base.Unit;

import java.io.Serializable;
import java.util.List;

public class Tree extends BaseInputView {

  public static final int TYPE = 3;

  public Boolean        sync;
  public Unit           api;
  public List<Branch> branches;

  public Tree() {
    this.type = TYPE;
  }

  /**
   * Each Branch may hold child branches of the same class, so nesting depth is not fixed.
   */
  public static class Branch implements Serializable{
    public String   text;
    public Boolean  leaf;
    public String   query;
    public Boolean  sync;
    public List<Branch> branches;
  }

}
