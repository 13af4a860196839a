/*
 * Wraps a FailureEvent so it can be passed where a MarkedListener is expected; the class only
 * stores the delegate.
 */
package com.taobao.android;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.FailureEvent;

public class EventDelegateWrapper
        implements MarkedListener
{
  public static transient volatile IpChange $ipChange;

  private final FailureEvent delegate;

  public EventDelegateWrapper(FailureEvent delegate)
  {
    this.delegate = delegate;
  }
}
