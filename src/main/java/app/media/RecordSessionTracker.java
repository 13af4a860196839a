/*
 * Reports one recording attempt. createErrorReporter enables the session logger, logs "record" and
 * clears the stored error. onError sends a "VideoRecord-error" hit with the stack trace and keeps
 * the throwable, and onFinish then logs the outcome.
 */
package app.media;

import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.ut.TaopaiPageTracker;
import com.taobao.taopai.tracking.AbstractTrackingLogger;
import com.taobao.taopai.tracking.TrackingCallback;
import com.ut.mini.UTHitBuilders;

public class RecordSessionTracker extends TaopaiPageTracker implements TrackingCallback {

	private AbstractTrackingLogger tracker2;

	private Throwable error;

	public RecordSessionTracker(Session session){
		this.tracker2 = session.getComponents().createTracker(session);
	}

	@Override
	public void createErrorReporter(){
		this.tracker2.setDebug(true);
		this.tracker2.setEnabled(true);
		String message = "record";
		this.tracker2.logMessage(message);
		this.error = null;
	}

	@Override
	public void onFinish(){
		// Success means no error since createErrorReporter; only the throwable from the latest
		// onError is reported.
		boolean success = true;
		if(null!=this.error){
			success = false;
		}
		this.tracker2.logFailure("record", success, this.error);
	}

	@Override
	public void onError(Throwable throwableError){
		UTHitBuilders.UTHitBuilder utHitBuilder = newCustomHit("VideoRecord-error");
		// A null throwable still sends the hit, without errorMessage, and also clears the stored
		// error.
		if(null!=throwableError){
			String errorMessage = StackTraceUtil.stackTraceToString(throwableError);
			utHitBuilder.setProperty("errorMessage", errorMessage);
		}
		send(utHitBuilder);
		this.error = throwableError;
	}
}
