/*
 * Serializable holder for a music url string and a lyric string.
 */
package com.taobao.taopai.business.music2.request.url;

import java.io.Serializable;

public class MusicUrlModel implements Serializable {

  public String url;
  public String lyric;

}
