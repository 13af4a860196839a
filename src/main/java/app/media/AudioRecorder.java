/*
 * Records microphone audio into an AMR-NB file and reports the result through a RecordCallback.
 * startRecording prepares a fresh MediaRecorder and schedules stopTask on the main looper. The
 * recording therefore ends after the given number of seconds, or earlier if stopRecording is
 * called. Set the callback before starting, because every failure is reported only through it.
 */
package app.media;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Audio record engine
 */
public class AudioRecorder implements MediaRecorder.OnErrorListener{

    private Context context;
    private MediaRecorder recorder;
    private RecordCallback callback;
    private File outputFile;
    private Handler handler;
    private boolean recording = false;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public interface RecordCallback {
        void onSuccess(String filePath);
        void onError(String code, String msg);
    }
    
    public boolean isRecording(){
    	return recording;
    }

    /**
     * On a missing voice file or a failed prepare, releases the new recorder, reports the error
     * and returns false, so the recorder must not be started.
     */
    public boolean prepareRecorder(){
        recorder = new MediaRecorder();

        // MediaRecorder needs this order: audio source, output format, encoder, output file, then
        // prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        outputFile = VoiceFileUtils.createVoiceFile(context);
        if (outputFile != null && outputFile.exists()){
            recorder.setOutputFile(outputFile.getAbsolutePath());
        } else {
            recorder.release();
            if (callback != null)
                callback.onError("FILE_NOT_EXITS","文件不存在");
            return false;
        }

        recorder.setOnErrorListener(this);

        try {
            recorder.prepare();
        } catch (IOException e) {
            recorder.release();
            if (callback != null)
                callback.onError("IO_ERROR","文件已损坏");
            return false;
        }
        return true;
    }

    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    /**
     * Duration is in seconds, so 5 schedules stopTask 5000 ms later. A call made while already
     * recording only reports INVALID_ACTION.
     */
    public void startRecording(int duration) {
        if (recording){
            if (callback != null)
               callback.onError("INVALID_ACTION","无效的行为N");
            return;
        }
        if (prepareRecorder()) {
            recorder.start();
            recording = true;
            // The handler is created lazily on the main looper, so the timed stop runs on the main
            // thread whichever thread started recording.
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(stopTask, duration * 1000);
        }
    }

    public void stopRecording() {

        // Cancelling the pending task first stops a later timed stop from finding recording false
        // and reporting INVALID_ACTION.
        if (handler != null)
        handler.removeCallbacks(stopTask);

        if (!recording) {
		    if (callback != null)
		        callback.onError("INVALID_ACTION","无效的行为N");
            return;
        }
        try {
        	// The flag is cleared before stop(), so it is reset even when stop() throws, as
        	// MediaRecorder does when no valid audio was captured.
        	recording = false;
            recorder.stop();
            recorder.reset();
            recorder.release();
            if (outputFile.exists()){
                // The callback receives the name encoded by VoiceFileUtils, not the absolute path.
                if (callback != null)
                    callback.onSuccess(VoiceFileUtils.encodeFileName(outputFile));
            } else {
                if (callback != null)
              	  callback.onError("FILE_NOT_EXITS","文件不存在");
            }
        } catch (Exception e) {
      	  recorder.release();
      	  if (callback != null)
      		  callback.onError("UNKNOWN_ERROR","未知错误");
        }
    }

    /**
     * MediaRecorder errors are only forwarded as UNKNOWN_ERROR, and the recording state is left
     * unchanged.
     */
    @Override
    public void onError(MediaRecorder recorder, int what, int extra) {
        if (callback != null)
        	callback.onError("UNKNOWN_ERROR","未知错误");
    }

}
