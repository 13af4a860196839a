// Stand-in for com.taobao.android.publisher.modules.edit.view.BrakeableViewPager, a class that the first commit uses and holds in no file of its package, written from its callers: ViewPager whose paging can be switched off with setSlideEnabled; touches still reach the pages themselves while paging is off.
package com.taobao.android.publisher.modules.edit.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * ViewPager whose paging can be switched off with setSlideEnabled; touches still reach the pages
 * themselves while paging is off.
 */
final public class BrakeableViewPager extends ViewPager {
  public static transient volatile IpChange $ipChange;

  public BrakeableViewPager(Context context) {
    super(context);
  }

  public BrakeableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private boolean mIsSlideEnabled = true;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // While a patch object is installed, every call is routed to it and the body below is skipped;
    // all methods in these classes follow this pattern.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
    }

    // The short-circuit keeps super from seeing the event while disabled, so the pager never
    // starts a drag and its children keep the gesture.
    boolean handled = mIsSlideEnabled
        && super.onInterceptTouchEvent(ev);
    return handled;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
    }

    // When disabled, super is skipped, so a touch that lands on the pager itself scrolls no page.
    return mIsSlideEnabled &&
        super.onTouchEvent(ev);
  }

  final public void setSlideEnabled(boolean isSlideEnabled) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setSlideEnabled.(Z)V", new Object[]{this, new Boolean(isSlideEnabled)});
      return;
    }

    mIsSlideEnabled = isSlideEnabled;
  }

  // Gives patch code access to the superclass implementations, selected by method signature hash.
  public static Object ipc$super(BrakeableViewPager pager, String name, Object... args) throws InstantReloadException {
    switch (name.hashCode()) {
      case -1447998406:
        return new Boolean(pager.super$onTouchEvent((MotionEvent) args[0]));
      case -407533570:
        return new Boolean(pager.super$onInterceptTouchEvent((MotionEvent) args[0]));
      default:
        // An unmapped name throws rather than returning null, so a missing mapping shows up on its
        // first use.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            name, Integer.valueOf(name.hashCode()),
            "com/taobao/android/publisher/modules/edit/view/BrakeableViewPager"));
    }
  }

  private boolean super$onTouchEvent(MotionEvent ev) {
    return super.onTouchEvent(ev);
  }

  private boolean super$onInterceptTouchEvent(MotionEvent ev) {
    return super.onInterceptTouchEvent(ev);
  }
}
