package com.taobao.android.job.core.task;

import android.support.annotation.NonNull;

import app.core.DurationFormatter;

/**
 * summary info of a {@link Task2} execution
 */
public class ExecutionSummary {

	/**
	 * start time
	 */
	public final long startTime;
	/**
	 * end time
	 */
	public final long endTime;
	/**
	 * total Task count
	 */
	public final int total;
	/**
	 * total executed Task count
	 */
	public final int executed;

	/**
	 * The only mutable field, so it can be set after construction.
	 */
	public boolean isMainThread = false;

	private ExecutionSummary(int total, int executed, long startTime, long endTime) {
		this.total = total;
		this.executed = executed;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/**
	 * create a {@link ExecutionSummary} instance
	 * @return a {@link ExecutionSummary} instance
	 */
	public static ExecutionSummary ofCounts(int total, int executed, long startTime, long endTime) {
		return new ExecutionSummary(total, executed, startTime, endTime);
	}

	/**
	 * create a {@link ExecutionSummary} instance
	 * @return a {@link ExecutionSummary} instance
	 */
	public static ExecutionSummary ofTimes(long startTime, long endTime) {
		// Counts exactly one task, both total and executed; ofTimes(100, 250) gives total=1,
		// executed=1. Failures pass -1 for both times.
		return new ExecutionSummary(1, 1, startTime, endTime);
	}

	@Override
	@NonNull
	public String toString() {
		return "ExecutionSummary{" +
			"startTime=" + startTime +
			", endTime=" + endTime +
			", duration=" +DurationFormatter.format(startTime,endTime)+
			", total=" + total +
			", executed=" + executed +
			", isMainThread=" + (isMainThread ? 1 : 0) +
			'}';
	}
}
