/*
 * Process-wide singleton that reports once whether start was called before the first end. It
 * commits a success or a failure to MsgMonitor under module ModuleConHeadPreLoad, point HIT.
 */
package com.taobao.message.ui.category.optimization;

import android.os.SystemClock;

import com.taobao.message.kit.util.MsgMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConversationPreLoadMonitor  {

	private long startTime;
	private long endTime;
	private AtomicBoolean isRecord = new AtomicBoolean(false);

	private static final String MONITOR_POINT = "HIT";

	private static final String MOUDULE_NAME = "ModuleConHeadPreLoad";

	private ConversationPreLoadMonitor() {
		startTime = 0l;
		endTime = 0l;
	}

	private static ConversationPreLoadMonitor instance = new ConversationPreLoadMonitor();

	public static ConversationPreLoadMonitor getInstance() {
		return instance;
	}

	public void start() {

		// After the result has been reported, further start calls leave startTime unchanged.
		if(!isRecord.get()) {
			startTime = SystemClock.elapsedRealtime();
		}
	}

	public void end() {
		// compareAndSet lets only the first end call take a timestamp and report. Later calls do
		// nothing.
		if(isRecord.compareAndSet(false, true)) {
			endTime = SystemClock.elapsedRealtime();
			monitor();
		}
	}

	public void monitor() {
		// If start was never called before end, startTime is still 0 and the result is reported as
		// a failure.
		if(startTime != 0l && startTime <= endTime) {
			MsgMonitor.commitSuccess(MOUDULE_NAME, MONITOR_POINT);
		} else {
			MsgMonitor.commitFail(MOUDULE_NAME, MONITOR_POINT, "1",
					"命中失败");
		}
	}
}
