package com.taobao.homeai.myhome.widgets.pageguide;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.myhome.widgets.anim.AnimatorManager;

public class GuideImage extends GuideRenderer {
  public static transient volatile IpChange $ipChange;

  public Drawable drawable;

  /**
   * Bounds are rebuilt from left and top here, so this overrides any anchor placement that layout
   * stored. If the drawable has no intrinsic size, its getIntrinsic methods return -1, which gives
   * an inverted rectangle.
   */
  @Override
  public void draw(Canvas canvas) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("a.(Landroid/graphics/Canvas;)V",new Object[]{this,canvas});
    }else {
      if (drawable != null) {
        if (width == 0) {
          width = drawable.getIntrinsicWidth();
        }
        if (height == 0) {
          height = drawable.getIntrinsicHeight();
        }
        bounds.set(left, top, left + width, top + height);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
      }
    }
  }

  @Override
  public void clear() {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("a.()V",new Object[]{this});
    }else {
      drawable = null;
    }
  }

  /**
   * Apart from the dispatcher, there is no local animation.
   */
  @Override
  public void animate(String animName, AnimatorManager animatorManager) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/myhome/widgets/anim/a;)V",new Object[]{this,animName,animatorManager});
    }
  }
}
