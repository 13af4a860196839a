package com.taobao.taopai.mediafw.impl;

public class TimeWindow implements TimestampMapper {

	public TimeWindow(long startUs, long endInclusiveUs) {
		this.start = startUs;
		this.end = endInclusiveUs;
	}

	@Override
	public int classify(long timestamp, int duration) {
		if (timestamp < start) {
			return 2;
		}
		else if (timestamp >= end) {
			return 3;
		}
		return 0;
	}

	@Override
	public long toRelative(long timestamp) {
		return (timestamp - start);
	}

	private final long start;
	private final long end;
}
