/*
 * Event whose payload is a string; every instance reports the open-URL event id, whatever its
 * contents.
 */
package com.taobao.android.bifrost.event;

public class NamedEvent implements Event2 {

	public String data;

	public NamedEvent(String source)
	{
		data = source;
	}

	@Override
	public int getEventId() {
		return EventIds.EVENT_ID_OPENURL;
	}

	@Override
	public Object getPayload() {
		return data;
	}

}
