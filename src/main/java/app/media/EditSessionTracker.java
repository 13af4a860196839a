/*
 * Sends the editor's Tracker callbacks to a logger that the session's components create. Each log
 * method reports a fixed label through logErrorMessage, while writeInfo and writeWarn forward
 * their text as a message or a warning.
 */
package app.media;

import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.tracking.AbstractTrackingLogger;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.Tracker;

public class EditSessionTracker extends AbstractTracker implements Tracker {
	private AbstractTrackingLogger tracker;

	public EditSessionTracker(Session session){
		this.tracker = session.getComponents().createTracker(session);
		// Debug is always on. The logger is enabled here only when the session's mission is
		// SubMission.RECORE; for other missions, setEnabled is not called.
		this.tracker.setDebug(true);
		// The session must also be a SessionClient, or this cast throws ClassCastException.
		SubMission submission = ((SessionClient) session).getMission();
		if(SubMission.RECORE==submission){
			this.tracker.setEnabled(true);
		}
	}

	@Override
	public void writeInfo(String message){
		this.tracker.logMessage(message);
	}

	@Override
	public void writeWarn(String error){
		this.tracker.logWarning(error);
	}

	@Override
	public void logEffect(){
		this.tracker.logErrorMessage("effect");
	}

	@Override
	public void logEditableMaterial(){
		this.tracker.logErrorMessage("editablMaterial");
	}

	@Override
	public void logText(){
		this.tracker.logErrorMessage("text");
	}

	@Override
	public void logFilter(){
		this.tracker.logErrorMessage("filter");
	}

	@Override
	public void logSticker(){
		this.tracker.logErrorMessage("sticker");
	}

	@Override
	public void logBeauty(){
		this.tracker.logErrorMessage("beauty");
	}

	@Override
	public void logFace(){
		this.tracker.logErrorMessage("face");
	}
}
