// Stand-in for com.taobao.android.publisher.modules.edit.view.HalfViewPager, a class that the first commit uses and holds in no file of its package, written from its callers: ViewPager that refuses gestures starting below a fixed height, and that can turn off all touch handling with setScrollable.
package com.taobao.android.publisher.modules.edit.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.util.ScreenUtils;

/**
 * ViewPager that refuses gestures starting below a fixed height, and that can turn off all touch
 * handling with setScrollable.
 */
public class HalfViewPager extends ViewPager {
  public static transient volatile IpChange $ipChange;

  private int forbidHeight;

  public HalfViewPager(Context context) {
    super(context);
    init();
  }

  public HalfViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("init.()V", new Object[]{this});
      return;
    }

    // This is the height of a 3:4 area as wide as the screen. At 1080 px wide it gives 1080*4/3 =
    // 1440. Multiplying before dividing keeps the integer result exact to the pixel. The value is
    // set once at construction, and later size changes leave it as it is.
    forbidHeight = (ScreenUtils.getScreenWidth(getContext()) * 4) / 3;
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
    }

    return super.onTouchEvent(ev);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
    }

    // getY is relative to this view. Refusing only ACTION_DOWN is enough, because a view that does
    // not take the down event gets no further events of that gesture.
    if (ev.getY() > forbidHeight
        && ev.getAction() == MotionEvent.ACTION_DOWN) {
      return false;
    }
    // When scrollable is false every event is refused, including those meant for child views.
    return !(!scrollable) && super.dispatchTouchEvent(ev);
  }

  private boolean scrollable = true;

  public void setScrollable(boolean scrollable) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setScrollable.(Z)V", new Object[]{this, new Boolean(scrollable)});
      return;
    }

    this.scrollable = scrollable;
  }

  // Gives patch code access to the superclass implementations, selected by method signature hash.
  public static Object ipc$super(HalfViewPager pager, String name, Object... args) throws InstantReloadException {
    switch (name.hashCode()) {
      case -1447998406:
        return new Boolean(pager.super$onTouchEvent((MotionEvent) args[0]));
      case 2075560917:
        return new Boolean(pager.super$dispatchTouchEvent((MotionEvent) args[0]));
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            name, Integer.valueOf(name.hashCode()),
            "com/taobao/android/publisher/modules/edit/view/HalfViewPager"));
    }
  }

  private boolean super$onTouchEvent(MotionEvent ev) {
    return super.onTouchEvent(ev);
  }

  private boolean super$dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }
}
