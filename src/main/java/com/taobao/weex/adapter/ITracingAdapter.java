/*
 * Tracing sink that can be enabled, disabled and fed event entries.
 */
package com.taobao.weex.adapter;

import app.core.TracingEvent;

public interface ITracingAdapter {
  void enable();
  void disable();
  void submitTracingEvent(TracingEvent.Entry entry);
}
