/*
 * Moves events onto the display thread. post queues an EventPostTask, which calls back into
 * deliver, and deliver installs the event as the context's listener.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.mediafw.FrameSink;

import app.media.Tag;

public class StageEventPoster extends StageListenerBase {

	private RenderContext context;

	public StageEventPoster(RenderContext context) {
		this.context = context;
	}

	public void post(Tag event) {
		// post to the display thread
		context.getDisplay().post(new EventPostTask(this, event));
	}

	private void deliver(Tag event) {
		// The event must also be a FrameSink; otherwise this cast throws on the display thread.
		context.setListener((FrameSink) event);
	}

	public static void deliverOnStage(StageEventPoster self, Tag event) {
		self.deliver(event);
	}

}
