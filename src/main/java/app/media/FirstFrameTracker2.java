/*
 * Times the interval between start and stop and logs it in seconds under the "FirstFrame" key,
 * through a MissionTracker bound to the session.
 */
package app.media;

import android.os.SystemClock;

import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.tracking.AbstractTrackingLogger;
import com.taobao.taopai.tracking.MissionTracker;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.taopai.tracking.TrackingLifecycle;

public class FirstFrameTracker2 implements TrackingLifecycle {
	private AbstractTrackingLogger tracker;

	private long startTime;

	public static final String ACTION_FIRST_FRAME = "FirstFrame";

	public FirstFrameTracker2(Session session){
		this.tracker = new MissionTracker(session, TrackingFacade.TRACKER);
	}

	@Override
	public void start(){
		startTime = SystemClock.elapsedRealtime();
	}

	@Override
	public void stop(){
		// elapsedRealtime is in milliseconds, so 1250 ms logs "1.25". If start was never called,
		// startTime is 0 and the value is the time since boot.
		float time = (SystemClock.elapsedRealtime() - startTime) / 1000.0F;
		this.tracker.logKeyValue(ACTION_FIRST_FRAME, String.valueOf(time));
	}
}
