/*
 * Adapts core image events to an EventFilter of ImageResult. onHappen casts the incoming event to
 * SuccessEvent, and handleEvent wraps it in an ImageEvent and returns the filter's accept verdict.
 * A non-null $ipChange takes over handleEvent through ipc$dispatch.
 */
package com.taobao.android;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.EventHandler;
import app.core.SuccessEvent;

public class ImageEventHandler
        implements EventHandler<tb.ImageEvent>
{
  public static transient volatile IpChange $ipChange;

  private final EventFilter<ImageResult> listener;

  @Override
  public boolean onHappen(tb.ImageEvent event2) {
    // Only SuccessEvent may arrive here; any other image event fails the cast with ClassCastException.
    return handleEvent((SuccessEvent)event2);
  }

  /**
   * Rejects null here, so handleEvent never dereferences a missing filter.
   */
  public ImageEventHandler (EventFilter<ImageResult> aliImageListener)
  {
    if (aliImageListener == null) {
      throw new IllegalArgumentException("aliImageListener must not be null.");
    }
    this.listener = aliImageListener;
  }

  public boolean handleEvent(SuccessEvent event)
  {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean)ipChange.ipc$dispatch("a.(Ltb/dal;)Z", this, event)).booleanValue();
    }

    return this.listener.accept(new ImageEvent(event));
  }
}
