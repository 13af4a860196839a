/*
 * Decides for each event whether it passes; accept returns true to keep it.
 */
package com.taobao.android.bifrost.event;

/**
 * Event 过滤器
 */
public interface EventFilter {

	public boolean accept(Event2 evt);
}
