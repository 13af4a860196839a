package com.taobao.homeai.myhome.widgets.pageguide;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.myhome.widgets.anim.AnimatorManager;

public class GuideMask extends GuideRenderer {
  public static transient volatile IpChange $ipChange;

  private Paint paint;
  public boolean visible;

  public GuideMask() {
    initPaint();
  }

  /**
   * With the CLEAR transfer mode, destination pixels are set to transparent whatever the paint
   * color is. The color and alpha settings therefore do not change the result.
   */
  private void initPaint() {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("c.()V",new Object[]{this});
    }else {
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      paint.setDither(true);
      paint.setColor(Color.TRANSPARENT);
      paint.setStyle(Paint.Style.FILL);
      paint.setAlpha(255);
    }
  }

  /**
   * Prints left, top, rightMargin, bottomMargin, width, height and anchor in that order, for
   * logging the input to the geometry.
   */
  @Override
  public String toString() {
    IpChange change = $ipChange;
    if(change != null){
      return (String)change.ipc$dispatch("toString.()Ljava/lang/String;",new Object[]{this});
    }else {
      return "[ " + left + " , " + top + " , " + rightMargin + " , " + bottomMargin + " , " + width + " , " + height
          + " , " + anchor + "]";

    }
  }

  @Override
  public void draw(Canvas canvas) {
    IpChange change = $ipChange;
    if(change != null) {
      change.ipc$dispatch("a.(Landroid/graphics/Canvas;)V",new Object[]{this,canvas});
    }else {
      if (bounds != null) {
        canvas.drawRect(bounds, paint);
      }
    }
  }

  @Override
  public void clear() {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("a.()V",new Object[]{this});
    }
  }

  @Override
  public void animate(String animName, AnimatorManager animatorManager) {
    IpChange change = $ipChange;
    if(change != null) {
      change.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/myhome/widgets/anim/a;)V", new Object[]{this,animName,animatorManager});
    }
  }
}
