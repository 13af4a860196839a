/*
 * Event handler: handle returns an EventResult, and getThreadMode reports its ThreadMode.
 */
package com.taobao.android.bifrost.event;

public interface Subscriber2<T extends Event2> {

	public ThreadMode getThreadMode();

	public EventResult handle(final T evt);
}
