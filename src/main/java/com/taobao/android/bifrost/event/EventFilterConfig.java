/*
 * Read-only holder that pairs an enabled flag with an EventFilter.
 */
package com.taobao.android.bifrost.event;

public final class EventFilterConfig {

	private boolean enabled;
	private EventFilter filter;

	public boolean getEnabled()
	{
		return enabled;
	}
	public EventFilter getFilter()
	{
		return filter;
	}
}
