/*
 * Serializable record of one paster placed in the edit area: its index, a rectangle given by top,
 * left, width and height, its file, and its alpha and scale. It stands apart from the Node
 * hierarchy. Every accessor reads or writes one field directly, unless the static $ipChange is
 * set; in that case the call and its boxed arguments are forwarded there and that result is
 * returned.
 */
package com.taobao.taopai.scene;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.Serializable;

public class PasterNode implements Serializable {
  public static transient volatile IpChange $ipChange;
  /**
   * 贴纸的索引
   */
  private int index;

  /**
   * 贴纸嵌入编辑区的位置
   */
  private float top;
  /**
   * Together with top, these fields form the rectangle. The class does no unit conversion and does
   * not check that width or height is positive.
   */
  private float left;
  private float width;
  private float height;

  /**
   * 贴纸文件
   */
  private File paster;

  /**
   * 默认alpha值为1.0(完全不透明)
   */
  private float alpha = 1.0f;

  /**
   * 缩放的原始尺寸为1.0
   */
  private float scale = 1.0f;

  /**
   * Leaves the rectangle at zero and paster null until the setters are called; alpha and scale
   * keep their defaults.
   */
  public PasterNode(@NonNull int index) {
    this.index = index;
  }

  /**
   * Arguments come in the order top, left, width, height, so swapping the first two places the
   * paster wrongly without any error. alpha and scale keep their defaults.
   */
  public PasterNode(@NonNull int index, float top, float left, float width, float height, File paster) {
    this.index = index;
    this.top = top;
    this.left = left;
    this.width = width;
    this.height = height;
    this.paster = paster;
  }

  public int getIndex() {
    if (null != $ipChange) {
      return (((Number) $ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue());
    }
    return index;
  }

  /**
   * Any int is accepted, and nothing here keeps indexes unique across pasters.
   */
  public void setIndex(int index) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
      return;
    }
    this.index = index;
  }

  public float getTop() {
    if (null != $ipChange) {
      return (((Number) $ipChange.ipc$dispatch("getTop.()F", new Object[]{this})).floatValue());
    }
    return top;
  }

  public void setTop(float top) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("setTop.(F)V", new Object[]{this, new Float(top)});
      return;
    }
    this.top = top;
  }

  public float getLeft() {
    if (null != $ipChange) {
      return (((Number) $ipChange.ipc$dispatch("getLeft.()F", new Object[]{this})).floatValue());
    }
    return left;
  }

  public void setLeft(float left) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("setLeft.(F)V", new Object[]{this, new Float(left)});
      return;
    }
    this.left = left;
  }

  public float getWidth() {
    if (null != $ipChange) {
      return (((Number) $ipChange.ipc$dispatch("getWidth.()F", new Object[]{this})).floatValue());
    }
    return width;
  }

  public void setWidth(float width) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("setWidth.(F)V", new Object[]{this, new Float(width)});
      return;
    }
    this.width = width;
  }

  public float getHeight() {
    if (null != $ipChange) {
      return (((Number) $ipChange.ipc$dispatch("getHeight.()F", new Object[]{this})).floatValue());
    }
    return height;
  }

  public void setHeight(float height) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("setHeight.(F)V", new Object[]{this, new Float(height)});
      return;
    }
    this.height = height;
  }

  /**
   * Returns null when the index-only constructor was used and setPaster has not been called since.
   */
  public File getPaster() {
    if (null != $ipChange) {
      return (File) $ipChange.ipc$dispatch("getPaster.()Ljava/io/File;", new Object[]{this});
    }
    return paster;
  }

  public void setPaster(File paster) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("setPaster.(Ljava/io/File;)V", new Object[]{this, paster});
      return;
    }
    this.paster = paster;
  }

  public float getAlpha() {
    if (null != $ipChange) {
      return (((Number) $ipChange.ipc$dispatch("getAlpha.()F", new Object[]{this})).floatValue());
    }
    return alpha;
  }

  /**
   * The value is not clamped, so values outside 0 to 1 are stored as given.
   */
  public void setAlpha(float alpha) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("setAlpha.(F)V", new Object[]{this, new Float(alpha)});
      return;
    }
    this.alpha = alpha;
  }

  public float getScale() {
    if (null != $ipChange) {
      return (((Number) $ipChange.ipc$dispatch("getScale.()F", new Object[]{this})).floatValue());
    }
    return scale;
  }

  /**
   * The value is stored on its own and is never applied to width or height in this class. Zero or
   * negative values are accepted.
   */
  public void setScale(float scale) {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("setScale.(F)V", new Object[]{this, new Float(scale)});
      return;
    }
    this.scale = scale;
  }
}
