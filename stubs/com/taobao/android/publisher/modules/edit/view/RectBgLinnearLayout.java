// Stand-in for com.taobao.android.publisher.modules.edit.view.RectBgLinnearLayout, a class that the first commit uses and holds in no file of its package, written from its callers: LinearLayout that paints a translucent black rounded background behind its children.
package com.taobao.android.publisher.modules.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * LinearLayout that paints a translucent black rounded background behind its children.
 */
public class RectBgLinnearLayout extends LinearLayout {
  public static transient volatile IpChange $ipChange;

  public RectBgLinnearLayout(Context context) {
    super(context);
    init();
  }

  public RectBgLinnearLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RectBgLinnearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private Paint mPaint;
  /**
   * The rect is reused across draws, so onDraw allocates nothing.
   */
  private RectF mRect = new RectF();

  private void init() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("init.()V", new Object[]{this});
      return;
    }

    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setColor(Color.parseColor("#4c000000"));
    mPaint.setStyle(Paint.Style.FILL);
    // ViewGroups skip onDraw by default, so without this the background would never be drawn.
    setWillNotDraw(false);
  }

  @Override
  public void onDraw(Canvas canvas) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
      return;
    }

    // onDraw runs before the children are drawn, so the shape sits beneath them.
    super.onDraw(canvas);

    int measureWidth = getMeasuredWidth();
    int measuredHeight = getMeasuredHeight();

    // Pill-shaped background covering the whole view
    mRect.left = 0f;
    mRect.top = 0f;
    mRect.right = measureWidth;
    mRect.bottom = measuredHeight;

    // The corner radius is half the height, which makes the short ends semicircles: a 300x80 view
    // gets radius 40.
    canvas.drawRoundRect(mRect, mRect.height() / 2f, mRect.height() / 2f, mPaint);
  }

  // Gives patch code access to the superclass implementations, selected by method signature hash.
  public static Object ipc$super(RectBgLinnearLayout layout, String name, Object... args) throws InstantReloadException {
    switch (name.hashCode()) {
      case -1117127205:
        layout.super$onDraw((Canvas) args[0]);
        return null;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            name, Integer.valueOf(name.hashCode()),
            "com/taobao/android/publisher/modules/edit/view/RectBgLinnearLayout"));
    }
  }

  private void super$onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }
}
