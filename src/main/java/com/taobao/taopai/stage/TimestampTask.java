/*
 * Runnable that carries one timestamp and, when run on the thread it is posted to, hands it to
 * PreviewStage.runSetTimestamp, which stores it as the stage's pending timestamp.
 */
package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;

public class TimestampTask implements Runnable
{

	public static transient volatile IpChange $ipChange;

	private final PreviewStage owner;

	private final long timestamp;

	public TimestampTask(PreviewStage owner, long timestamp) {
		this.owner = owner;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("run.()V",new Object[]{this});return;}
	
		PreviewStage.runSetTimestamp(owner,timestamp);
	}

}
