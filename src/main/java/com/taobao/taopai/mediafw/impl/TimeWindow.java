/*
 * Classifies timestamps against a fixed window and rebases them to the window's start.
 */
package com.taobao.taopai.mediafw.impl;

public class TimeWindow implements ClockSource {

	public TimeWindow(long startUs, long endInclusiveUs) {
		this.start = startUs;
		this.end = endInclusiveUs;
	}

	/**
	 * Returns 2 before start, 3 at or after end, and 0 otherwise; with start 1000 and end 5000,
	 * 5000 gives 3.
	 */
	@Override
	public int decide(long timestamp, int duration) {
		if (timestamp < start) {
			return 2;
		}
		else if (timestamp >= end) {
			return 3;
		}
		return 0;
	}

	@Override
	public long normalize(long timestamp) {
		// With start 1000000, timestamp 1500000 gives 500000; timestamps before start turn
		// negative.
		return (timestamp - start);
	}

	private final long start;
	private final long end;
}
