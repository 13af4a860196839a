/*
 * Plain holder for a labelled count with optional upper and lower bounds, set and read through
 * accessors with no checks between them.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

public class Metrics {

	private String label;
	/**
	 * Primitive, so it reads as zero until set.
	 */
	private long count;
	/**
	 * Boxed, so it stays null until set and getMaxValue may return null; minValue behaves the
	 * same.
	 */
	private Long maxValue;
	private Long minValue;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public Long getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Long maxValue) {
		this.maxValue = maxValue;
	}

	public Long getMinValue() {
		return minValue;
	}

	public void setMinValue(Long minValue) {
		this.minValue = minValue;
	}

}
