/*
 * A ViewPager whose swiping can be switched off: while isPagingEnabled is false, both touch
 * handlers return false without passing the event on to ViewPager, so the pager neither scrolls
 * nor takes touches from its children. setPagingEnabled writes the flag that both handlers read on
 * every event. When the static $ipChange hook is non-null, each method hands its call to it.
 * ipc$super lets that hook reach the ViewPager handlers.
 */
package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CustomViewPager extends ViewPager {

    public static transient volatile IpChange $ipChange;


  /**
   * Starts true, so the pager behaves like a plain ViewPager until setPagingEnabled(false) is
   * called.
   */
  private boolean isPagingEnabled = true;

  public CustomViewPager(Context context) {
    super(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Boolean) ipChange.ipc$dispatch(
          "onTouchEvent.(Landroid/view/MotionEvent;)Z",
          new Object[] { this, ev }
      );
    }
    // The && short-circuits: when paging is off, super.onTouchEvent is never called, so ViewPager
    // keeps no drag state and the event counts as unhandled.
    return isPagingEnabled && super.onTouchEvent(ev);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Boolean) ipChange.ipc$dispatch(
          "onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z",
          new Object[] { this, ev }
      );
    }
    // Returning false while disabled leaves every touch with the child views, so horizontal drags
    // never start a page change.
    return isPagingEnabled && super.onInterceptTouchEvent(ev);
  }

  public void setPagingEnabled(boolean isPagingEnabled) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch(
          "setPagingEnabled.(Z)V",
          new Object[] { this, new Boolean(isPagingEnabled) }
      );
      return;
    }
    this.isPagingEnabled = isPagingEnabled;
  }

  public boolean isPagingEnabled() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Boolean) ipChange.ipc$dispatch(
          "isPagingEnabled.()Z",
          new Object[] { this }
      );
    }
    return isPagingEnabled;
  }

  /**
   * The hash of the signature string picks the matching super$ helper; any other string throws
   * InstantReloadException naming the string, its hash and this class.
   */
  public static Object ipc$super(CustomViewPager pager, String s, Object... args) throws InstantReloadException {
    switch (s.hashCode()) {
      case -1447998406:
        return new Boolean(pager.super$onTouchEvent((MotionEvent) args[0]));
      case -407533570:
        return new Boolean(pager.super$onInterceptTouchEvent((MotionEvent) args[0]));
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            s, Integer.valueOf(s.hashCode()), "com/taobao/message/ui/biz/videochat/vchat/ui/CustomViewPager"));
    }
  }

  private boolean super$onInterceptTouchEvent(MotionEvent ev) {
    return super.onInterceptTouchEvent(ev);
  }

  private boolean super$onTouchEvent(MotionEvent ev) {
    return super.onTouchEvent(ev);
  }
}
