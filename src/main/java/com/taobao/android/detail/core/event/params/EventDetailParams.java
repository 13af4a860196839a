package com.taobao.android.detail.core.event.params;

/** The params of a detail page's event, carried by app/core's `EventParam2` (no caller reads a member of it). */
public class EventDetailParams {
}
