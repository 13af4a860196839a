/*
 * Serializable holder for a mid string and an int type, both set by its only constructor.
 */
package com.taobao.taopai.business.music2.request.url;

import java.io.Serializable;

public class MusicUrlParams implements Serializable {

  public String mid;
  public int type = 0;

  public MusicUrlParams(String mid, int type) {
    this.mid = mid;
    this.type = type;
  }
}
