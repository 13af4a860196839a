package com.taobao.homeai.myhome.widgets.pageguide;

import android.graphics.Canvas;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Guide element that paints itself onto a canvas instead of adding a view.
 */
public abstract class GuideRenderer extends GuideElement {
  public static transient volatile IpChange $ipChange;

  public abstract void draw(Canvas canvas);
}
