/*
 * Records analytics events for audio recording, upload and playback on one page tracker, built
 * from a fixed page name and an identifier string given to PageTracker. Plain events go through
 * reportStart or reportDefault by name. Events with data build a button or custom hit, set string
 * properties on it and send it with send2, and failure events also log the throwable.
 */
package app.media;

import com.taobao.taopai.api.publish.PublicationException;
import com.taobao.taopai.business.ut.PageTracker;

public class AudioTracker extends PageTracker {

    /**
     * Shared instance; the constructor stays public, so other instances can still be made.
     */
    public static final AudioTracker TRACKER = new AudioTracker();

    public AudioTracker(){
        super("Page_AudioRecord", "a211fk.13733982");
    }

    public void createErrorReporter(){
        reportStart("AudioRecordStart");
    }

    public void trackRecordStop(int timeMilliSeconds){
        // The duration is sent as a decimal string, so 1500 becomes "1500".
        send2(newButtonHit("AudioRecordStop").setProperty("duration_ms", "" + timeMilliSeconds));
    }

    public void trackUploadSucceeded(){
        reportDefault("AudioUploadSucceeded");
    }

    public void trackUploadFailed(Throwable e){
        // For any other throwable the error code stays empty and the description is toString().
        String cause = "";
        String info = e.toString();
        if (e instanceof PublicationException) {
            PublicationException ex = (PublicationException) e;
            // For example, code 3 and subcode 7 give "3/7", and the description then comes from
            // info instead of toString().
            cause = ex.code + "/" + ex.subcode;
            info = ex.info;
        }

        send2(newCustomHit("AudioUploadFailed").setProperty("errorCode", cause).setProperty("errorDescription", info));
        logThrowable(e);
    }

    /**
     * A recorder that failed to start or stop: its error is sent and logged (the event's name is in
     * no file).
     */
    public void trackRecorderError(Throwable e){
        send2(newCustomHit("AudioRecorderError").setProperty("errorDescription", e.toString()));
        logThrowable(e);
    }

    public void trackDurationLimitExceeded(){
        reportDefault("AudioRecordDurationLimitExceeded");
    }

    public void trackPlaybackStart(){
        reportStart("AudioPlaybackStart");
    }

    public void trackPlaybackPause(){
        reportStart("AudioPlaybackPause");
    }

    public void trackPlaybackComplete(){
        reportDefault("AudioPlaybackComplete");
    }

    public void trackSeekStart(int positionMillis){
        reportStart("PlayerSeekStart");
    }

    public void trackSeekStop(int positionMillis){
        reportStart("PlayerSeekStop");
    }

    public void trackUploadAudio(int timeMilliSeconds){
        send2(newButtonHit("UploadAudio").setProperty("duration_ms", "" + timeMilliSeconds));
    }

    public void trackRecordRetake(){
        reportStart("AudioRecordRetake");
    }

}
