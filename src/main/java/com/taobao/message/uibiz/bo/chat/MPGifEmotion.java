/*
 * Holds the data of one GIF emotion: a static thumbnail URL, an animated thumbnail URL, the GIF
 * URL, its size, width, height and an MD5 string. Every accessor first reads the shared static
 * $ipChange hook; when it is set, the call is forwarded to ipc$dispatch with a signature string
 * and the receiver plus arguments, and the field itself is neither read nor written. Only when the
 * hook is null do the getters and setters fall through to plain field access.
 */
package com.taobao.message.uibiz.bo.chat;

import com.android.alibaba.ip.runtime.IpChange;

public class MPGifEmotion {
  /**
   * Static, so one hook is shared by all instances; each method copies it into a local first so
   * the null check and the dispatch use the same reference even if another thread changes it in
   * between.
   */
  public static transient volatile IpChange $ipChange;
  /** 静态资源链接 */
  private String staticThumbUrl;
  /** 动态表情缩略图 */
  private String gifThumbUrl;
  /** url to Gif */
  private String gifUrl;

  /** byte */
  private int size;
  /** 宽 */
  private int width;
  /** 高 */
  private int height;
  /** 表情MD5值 */
  private String md5;

  public String getStaticThumbUrl() {
    IpChange ipChange = $ipChange;
    // The signature string is the method name followed by its JVM descriptor, and the dispatched
    // result is cast to String, so a hook that returns another type throws ClassCastException
    // here.
    return ipChange != null ? (String)ipChange.ipc$dispatch("getStaticThumbUrl.()Ljava/lang/String;", new Object[] {this}) : staticThumbUrl;
  }

  public void setStaticThumbUrl(String staticThumbUrl) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setStaticThumbUrl.(Ljava/lang/String;)V", new Object[] {this, staticThumbUrl});
      // Returning here keeps the field untouched whenever the hook handles the call.
      return;
    }
    this.staticThumbUrl = staticThumbUrl;
  }

  public String getGifThumbUrl() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getGifThumbUrl.()Ljava/lang/String;", new Object[] {this}) : gifThumbUrl;
  }

  public void setGifThumbUrl(String gifThumbUrl) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setGifThumbUrl.(Ljava/lang/String;)V", new Object[] {this, gifThumbUrl});
      return;
    }
    this.gifThumbUrl = gifThumbUrl;
  }

  public String getGifUrl() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getGifUrl.()Ljava/lang/String;", new Object[] {this}) : gifUrl;
  }

  public void setGifUrl(String gifUrl) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setGifUrl.(Ljava/lang/String;)V", new Object[] {this, gifUrl});
      return;
    }
    this.gifUrl = gifUrl;
  }

  public int getSize() {
    IpChange ipChange = $ipChange;
    // The hook result is taken as any Number and narrowed with intValue; a null result would throw
    // NullPointerException on unboxing.
    return ipChange != null ? ((Number)ipChange.ipc$dispatch("getSize.()I", new Object[] {this})).intValue() : size;
  }

  public void setSize(int size) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // The primitive argument is autoboxed into the Object array passed to the hook.
      ipChange.ipc$dispatch("setSize.(I)V", new Object[] {this, size});
      return;
    }
    this.size = size;
  }

  public int getWidth() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? ((Number)ipChange.ipc$dispatch("getWidth.()I", new Object[] {this})).intValue() : width;
  }

  public void setWidth(int width) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setWidth.(I)V", new Object[] {this, width});
      return;
    }
    this.width = width;
  }

  public int getHeight() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? ((Number)ipChange.ipc$dispatch("getHeight.()I", new Object[] {this})).intValue() : height;
  }

  public void setHeight(int height) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setHeight.(I)V", new Object[] {this, height});
      return;
    }
    this.height = height;
  }

  public String getMd5() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getMd5.()Ljava/lang/String;", new Object[] {this}) : md5;
  }

  public void setMd5(String md5) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setMd5.(Ljava/lang/String;)V", new Object[] {this, md5});
      return;
    }
    this.md5 = md5;
  }
}
