package app.media;

import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.tracking.AbstractTrackingLogger;
import com.taobao.taopai.tracking.TrackingLogger;
import com.taobao.tixel.dom.v1.Track;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports publish and upload steps to the session's tracking logger, one event name per step. The
 * publisher calls the steps by the logger's names: flush is the publish's start, logInfo its
 * video id, logThrowable its failure; logWarn/logEvent/logWarnThrowable the cover's upload,
 * logError/logEventWithArgs/logErrorThrowable the video's.
 */
public class UploadTracker implements TrackingLogger {

	private AbstractTrackingLogger tracker;

	public UploadTracker(Session session){
		this.tracker = session.getComponents().createTracker(session);
	}

	@Override
	public void flush(){
		this.tracker.logMessage("publish");
	}

	@Override
	public void logInfo(String videoId){
		Map<String, Object> map = new HashMap<>();
		map.put("videoId", videoId);
		this.tracker.logProperties("publish", map);
	}

	@Override
	public void logThrowable(Throwable throwableError){
		this.tracker.logFailure("publish", false, throwableError);
	}

	@Override
	public void logWarn(String imageFile){
		// The file argument is not logged; only the step name is recorded.
		this.tracker.logMessage("uploadImage");

	}

	@Override
	public void logEvent(String imagePath, String imageUrl){
		Map<String, Object> map = new HashMap<>();
		map.put("imageUrl", imageUrl);
		// A missing file gives length 0 rather than an exception, but a null path throws
		// NullPointerException; fileSize is then omitted and the event is still logged.
		try{
			File file = new File(imagePath);
			long length = file.length();
			map.put("fileSize", length);
		}
		catch(Exception e){
		}
		this.tracker.logProperties("uploadImage", map);
	}

	@Override
	public void logWarnThrowable(Throwable throwableError){
		this.tracker.logFailure("uploadImage", false, throwableError);
	}

	@Override
	public void logError(String videoFile){
		this.tracker.logMessage("uploadVideo");
	}

	@Override
	public void logEventWithArgs(String videoPath, String videoUrl, String fileId){
		// The track read from the local file is logged together with the remote URL and file id.
		Track track = TrackGroupConverter.fromPath(videoPath);
		Map<String, Object> map = new HashMap<>();
		// HashMap accepts null values, so a null track or id is logged as a null entry.
		map.put("mediaTrack", track);
		map.put("fileId", fileId);
		map.put("videoUrl", videoUrl);
		this.tracker.logProperties("uploadVideo", map);
	}

	@Override
	public void logErrorThrowable(Throwable throwableError){
		this.tracker.logFailure("uploadVideo", false, throwableError);
	}
}
