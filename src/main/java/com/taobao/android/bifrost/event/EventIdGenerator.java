/*
 * Hands out event ids spaced 1000 apart from base 0: the first call returns 0, then 1000, then
 * 2000.
 */
package com.taobao.android.bifrost.event;

public class EventIdGenerator {

	public final static int EVENT_ID_BASE_COMMON = 0;
	/**
	 * EventId的计算规则  = baseId + counter * 1000;
	 */
	private static int counter = 0;

	public final static int nextId()
	{
		int current = counter;
		counter++;
		return EVENT_ID_BASE_COMMON + current * 1000;
	}

}
