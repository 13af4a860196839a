/*
 * Declares a clock that normalizes sample timestamps and picks an int action code per timestamp
 * and type.
 */
package com.taobao.taopai.mediafw.impl;

public interface ClockSource {
	int SAMPLE_ACTION_NORMAL = 0;
	int SAMPLE_ACTION_SEEK = 1;
	int SAMPLE_ACTION_DROP = 2;
	int SAMPLE_ACTION_EOS = 3;

	long normalize(long timestamp);

	int decide(long timestamp, int type);
}
