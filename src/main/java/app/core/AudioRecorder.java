/*
 * Records microphone audio into a new AMR file from AudioFileUtils and gives a RecorderListener
 * the encoded file name when recording ends. startRecording prepares a fresh MediaRecorder, starts
 * it, and schedules autoStopTask on the main thread so that recording stops by itself after
 * maxDuration seconds. stopRecording, whether called directly or by that task, cancels the pending
 * task, stops and releases the recorder, and reports either the saved name or an error. The
 * recording flag blocks a second start and a stop when nothing is running.
 */
package app.core;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.File;

public class AudioRecorder implements MediaRecorder.OnErrorListener {

   
    private MediaRecorder recorder;
    private boolean recording = false;
    private Context context;
    private File outputFile;
    private Handler handler;
    /**
     * Calls stopRecording once the time limit passes. The same instance is both posted and
     * removed, so removeCallbacks can find it.
     */
    private Runnable autoStopTask = new Runnable() {

        public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

        @Override
        public void run() {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new java.lang.Object[]{this});
            } else {
                stopRecording();
            }
        }
    };
    private RecorderListener listener;
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    public void setListener(RecorderListener listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/eod$a;)V", new java.lang.Object[]{this, listener});
        } else
            this.listener = listener;
    }

    public boolean isRecording() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        return ipChange != null ? ((java.lang.Boolean) ipChange.ipc$dispatch("a.()Z", new java.lang.Object[]{this})).booleanValue() : recording;
    }

    /**
     * MediaRecorder requires this order: audio source, then output format, then encoder and output
     * file, then prepare. The output file is created on disk before recording starts; if it can't
     * be created, the recorder is released and FILE_NOT_EXITS is reported.
     */
    public boolean prepare() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((java.lang.Boolean) ipChange.ipc$dispatch("b.()Z", new java.lang.Object[]{this})).booleanValue();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        outputFile = AudioFileUtils.createVoiceFile(context);
        if (outputFile == null || !outputFile.exists()) {
            recorder.release();
            if (listener != null) listener.onError("FILE_NOT_EXITS", "文件不存在");
            return false;
        }
        recorder.setOutputFile(outputFile.getAbsolutePath());

        recorder.setOnErrorListener(this);

        try {
            recorder.prepare();
        } catch (IOException e) {
            // Releasing here keeps a failed prepare from holding the recorder, and returning false
            // tells startRecording not to start.
            recorder.release();
            if (listener != null) listener.onError("IO_ERROR", "文件已损坏");
            return false;
        }
        return true;

    }

    /**
     * Rejects a start while already recording. maxDuration is in seconds, so 60 posts the stop
     * 60000 ms later.
     */
    public void startRecording(int maxDuration) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new java.lang.Object[]{this, java.lang.Integer.valueOf(maxDuration)});
        } else if (recording) {
            if (listener != null) listener.onError("INVALID_ACTION", "无效的行为N");
        } else if (prepare()) {
            recorder.start();
            recording = true;

            // The handler is made once on the main looper, so the auto-stop runs on the main
            // thread whichever thread calls startRecording.
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(autoStopTask, maxDuration * 1000);
        }
    }

    public void stopRecording() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new java.lang.Object[]{this});
        } else {
            // Cancelling first means a manual stop leaves no stale auto-stop to fire later during
            // a new recording. When the task itself calls this method, the removal does nothing
            // harmful.
            if (handler != null) handler.removeCallbacks(autoStopTask);

            if (!recording) {
                if (listener != null) listener.onError("INVALID_ACTION", "无效的行为N");
            } else {
                try {
                    // The flag is cleared before stop() so that, even if stop throws, a new
                    // recording can start.
                    recording = false;
                    // MediaRecorder.stop throws a RuntimeException when no valid audio was
                    // captured, for example when it is stopped right after start. The catch below
                    // then releases the recorder and reports UNKNOWN_ERROR.
                    recorder.stop();
                    recorder.reset();
                    recorder.release();

                    // On success the listener gets the encoded name, which AudioPlayer.play
                    // accepts as is.
                    if (outputFile.exists()) {
                        if (listener != null)
                            listener.onRecordingSaved(AudioFileUtils.encodeFileName(outputFile));
                    } else {

                        if (listener != null) listener.onError("FILE_NOT_EXITS", "文件不存在");
                    }
                } catch (Exception e) {
                    recorder.release();
                    if (listener != null) listener.onError("UNKNOWN_ERROR", "未知错误");
                }
            }
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Landroid/media/MediaRecorder;II)V", new java.lang.Object[]{this, mr, java.lang.Integer.valueOf(what), java.lang.Integer.valueOf(extra)});
            return;
        }
        // Errors during recording are only reported. The recorder keeps running and recording
        // stays true until stopRecording is called.
        if (listener != null) listener.onError("UNKNOWN_ERROR", "未知错误");
    }

    public interface RecorderListener {
        void onRecordingSaved(String fileName);

        void onError(String code, String message);
    }
}
