/*
 * A display-thread task that hands one event back to the StageEventPoster that queued it, by way
 * of the poster's static bridge.
 */
package com.taobao.taopai.stage;

import app.media.Tag;

public class EventPostTask implements Runnable {

	private final StageEventPoster owner;
	private final Tag event;

	public EventPostTask(StageEventPoster owner, Tag event) {
		this.owner = owner;
		this.event = event;
	}

	@Override

	public void run() {
		StageEventPoster.deliverOnStage(owner, event);
	}

}
