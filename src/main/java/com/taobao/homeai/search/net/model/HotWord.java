/*
 * Serializable value for one hot search word. It holds the word's text, an int id, a jump URL,
 * tracking info and a shading flag, which are set through the constructors or the setters.
 */
package com.taobao.homeai.search.net.model;

import java.io.Serializable;

public class HotWord implements Serializable {
  private String text;

  private int id;

  private String jumpUrl;

  private String trackInfo;

  /**
   * Read by isShading() and written by setShading(). With the empty or one-argument constructor it
   * stays false, id stays 0 and the unset strings stay null.
   */
  private boolean isShading;

  public HotWord() {
  }

  public HotWord(String text) {
    this.text = text;
  }

  public HotWord(String text, int id, String jumpUrl) {
    this.text = text;
    this.id = id;
    this.jumpUrl = jumpUrl;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getJumpUrl() {
    return jumpUrl;
  }

  public void setJumpUrl(String jumpUrl) {
    this.jumpUrl = jumpUrl;
  }

  public String getTrackInfo() {
    return trackInfo;
  }

  public void setTrackInfo(String trackInfo) {
    this.trackInfo = trackInfo;
  }

  public boolean isShading() {
    return isShading;
  }

  public void setShading(boolean shading) {
    isShading = shading;
  }
}
