/*
 * Places a rectangular guide element inside a parent area and stores the result in bounds. A
 * caller runs layout with the parent size, which picks one of ten anchor rules to turn the offset,
 * margin or percent fields into a Rect; getBounds then returns that same Rect. Subclasses add
 * animate and clear. When $ipChange is non-null, every method with a local body hands the call to
 * it instead of running that body.
 */
package com.taobao.homeai.myhome.widgets.pageguide;

import android.graphics.Rect;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.myhome.widgets.anim.AnimatorManager;

public abstract class GuideElement {
  public static transient volatile IpChange $ipChange;

  public static final String VALUE_CENTER = "center";
  public static final String VALUE_CENTER_LEFT = "centerLeft";
  public static final String VALUE_CENTER_RIGHT = "centerRight";
  public static final String VALUE_CENTER_TOP = "centerTop";
  public static final String VALUE_CENTER_BOTTOM = "centerBottom";
  public static final String VALUE_LEFT_TOP = "leftTop";
  public static final String VALUE_RIGHT_TOP = "rightTop";
  public static final String VALUE_LEFT_BOTTOM = "leftBottom";
  public static final String VALUE_RIGHT_BOTTOM = "rightBottom";
  public static final String VALUE_PERCENT = "percent";


  /**
   * Non-positive parent sizes return early and leave bounds unchanged. For example, with parent
   * 1080x1920, size 200x100 and the center anchor, the bounds are (440, 910, 640, 1010).
   */
  public void layout(int width,int height){
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("a.(II)V",new Object[]{this,width,height});
    }else {
      if (width <= 0 || height <= 0) {
        return;
      }

      // A zero width or height is filled from the parent on the first valid call, so by default
      // the element covers the parent. After that the value is kept on later calls, even if the
      // parent size changes.
      if (this.width == 0) {
        this.width = width;
      }
      if (this.height == 0) {
        this.height = height;
      }

      parentWidth = width;
      parentHeight = height;

      // The left and top fields are offsets from the parent's top-left corner. The rightMargin and
      // bottomMargin fields are measured inward from the parent's right and bottom edges. For
      // example, with parent width 1080, width 200 and rightMargin 20, the element spans 860 to
      // 1060.
      if (VALUE_LEFT_TOP.equals(anchor)) {
        bounds.set(left, top, left + this.width, top + this.height);
      } else if (VALUE_RIGHT_TOP.equals(anchor)) {
        bounds.set(width - this.width - rightMargin, top, width - rightMargin, top + this.height);
      } else if (VALUE_LEFT_BOTTOM.equals(anchor)) {
        bounds.set(left, height - this.height - bottomMargin, left + this.width, height - bottomMargin);
      } else if (VALUE_RIGHT_BOTTOM.equals(anchor)) {
        bounds.set(width - rightMargin - this.width, height - this.height - bottomMargin, width - rightMargin, height - bottomMargin);
      } else if (VALUE_CENTER.equals(anchor)) {
        bounds.set((width - this.width) / 2, (height - this.height) / 2, (width + this.width) / 2, (height + this.height) / 2);
      } else if (anchor.equals(VALUE_CENTER_BOTTOM)) {
        bounds.set((width - this.width) / 2, height - this.height - bottomMargin, (width + this.width) / 2, height - bottomMargin);
      } else if (anchor.equals(VALUE_CENTER_TOP)) {
        bounds.set((width - this.width) / 2, top, (width + this.width) / 2, top + this.height);
      } else if (anchor.equals(VALUE_CENTER_LEFT)) {
        bounds.set(left, (height - this.height) / 2, left + this.width, (height + this.height) / 2);
      } else if (anchor.equals(VALUE_CENTER_RIGHT)) {
        bounds.set(width - rightMargin - this.width, (height - this.height) / 2, width - rightMargin,
            (height + this.height) / 2);
      } else if (anchor.equals(VALUE_PERCENT)) {
        // Percent values are fractions of the parent size. With a parent width of 1000, percentX
        // 0.1 and percentWidth 0.5, the element spans 100 to 600, and width is rewritten to 500.
        bounds.set((int) (percentX * width), (int) (percentY * height),
            (int) ((percentX + percentWidth) * width), (int) ((percentY + percentHeight) * height));
        this.width = (int)(percentWidth*width);
        this.height = (int)(percentHeight*height);
      } else {
        // Any anchor value not listed above falls back to the left-top placement.
        bounds.set(left, top, left + this.width, top + this.height);
      }
    }
  }

  /**
   * Returns the live bounds object rather than a copy, so a caller that changes it moves the
   * element.
   */
  public Rect getBounds() {
    IpChange change = $ipChange;
    if(change != null){
      return (Rect)change.ipc$dispatch("b.()Landroid/graphics/Rect;",new Object[]{this});
    }else {
      return bounds;
    }
  }

  public abstract void animate(String animName, AnimatorManager animatorManager);

  public abstract void clear();

  public int top;
  public int left;
  public int rightMargin;
  public int bottomMargin;
  public int width;
  public int height;
  public int parentWidth;
  public int parentHeight;
  /**
   * These four fractions are read only when the anchor is percent.
   */
  public double percentX;
  public double percentY;
  public double percentWidth;
  public double percentHeight;


  public String anchor = VALUE_LEFT_TOP;
  public float alpha = 1.0f;
  public Rect bounds = new Rect();
}
