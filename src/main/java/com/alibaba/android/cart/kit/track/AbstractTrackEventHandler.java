package com.alibaba.android.cart.kit.track;

import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Mergeable;
import com.taobao.android.trade.event.ThreadMode;

/**
 * Base for tracking handlers on the trade event bus. Delivery is requested on a background thread.
 */
public abstract class AbstractTrackEventHandler implements Mergeable {
  @Override
  public EventResult handleEvent(Event event) {
    // Assumes only UserTrackEvent instances arrive here; any other Event type throws
    // ClassCastException. A null event passes the cast and then fails validation.
    return handle((UserTrackEvent) event);
  }

  /**
   * Final, so subclasses cannot skip the check. doHandle only sees events with a context.
   */
  public final EventResult handle(UserTrackEvent event) {
    if (!isValid(event)) {
      return EventResult.FAILURE;
    }
    return doHandle(event);
  }

  public boolean isValid(UserTrackEvent event) {
    return event != null && event.getContext() != null;
  }


  public abstract EventResult doHandle(UserTrackEvent event);

  @Override
  public ThreadMode getThreadMode() {
    return ThreadMode.BackgroundThread;
  }
}
