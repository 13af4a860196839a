/*
 * Holds a mode, a left/top/right/bottom rectangle filled by setBounds, and a target resource.
 */
package com.taobao.taopai.opengl;

public class Viewport {
  public int mode;
  public int left;
  public int top;
  public int right;
  public int bottom;

  public TimestampedResource target;

  public void setBounds(int l, int t, int r, int b) {
    left = l;
    top = t;
    right = r;
    bottom = b;
  }
}
