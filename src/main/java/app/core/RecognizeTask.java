package app.core;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.taobao.android.shake.mrecognizer.network.MtopLatourAudioserachSearchRequest;
import com.taobao.android.shake.mrecognizer.util.AudioUploader;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.io.File;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * One sound recognition: records the microphone for up to outTime ms (or until stop), uploads
 * the recording and asks the audio search service what it heard. The answer goes to the
 * listener on the main thread; a cancelled task answers nothing.
 */
public class RecognizeTask {

    public interface MediaNode2 {
        void onSuccess(String result);

        void onError(String code, String msg);
    }

    private final Context context;
    private final int outTime;
    private final String groupId;
    private final String bizName;
    private final MediaNode2 listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread thread;
    private Handler worker;
    private MediaRecorder recorder;
    private File audioFile;
    private boolean finished;
    private boolean cancelled;

    public RecognizeTask(Context context, int outTime, String groupId, String bizName, MediaNode2 listener) {
        this.context = context;
        this.outTime = outTime;
        this.groupId = groupId;
        this.bizName = bizName;
        this.listener = listener;
    }

    public void execute() {
        thread = new HandlerThread("RecognizeTask");
        thread.start();
        worker = new Handler(thread.getLooper());
        worker.post(new Runnable() {
            @Override
            public void run() {
                startRecord();
            }
        });
    }

    /** Ends the recording now; what was heard so far is recognized. */
    public void stop() {
        if (worker != null) {
            worker.post(new Runnable() {
                @Override
                public void run() {
                    finishRecord();
                }
            });
        }
    }

    /** Ends the recording and drops it: no recognition and no answer. */
    public void cancel() {
        cancelled = true;
        if (worker != null) {
            worker.post(new Runnable() {
                @Override
                public void run() {
                    releaseRecorder();
                    if (audioFile != null) {
                        audioFile.delete();
                    }
                    thread.quit();
                }
            });
        }
    }

    private void startRecord() {
        if (cancelled) {
            return;
        }
        audioFile = new File(context.getCacheDir(), "shake_acr_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            fail("RECORD_ERROR", "record fail: " + e.getMessage());
            return;
        }
        worker.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRecord();
            }
        }, outTime);
    }

    private void finishRecord() {
        if (finished || cancelled) {
            return;
        }
        finished = true;
        worker.removeCallbacksAndMessages(null);
        try {
            recorder.stop();
        } catch (Exception e) {
            // a recording stopped before any sound was written has no file to recognize
            releaseRecorder();
            audioFile.delete();
            fail("RECORD_ERROR", "record too short");
            return;
        }
        releaseRecorder();
        String url = new AudioUploader().uploadAudio(audioFile.getAbsolutePath(), audioFile.getName(), null, worker);
        audioFile.delete();
        if (cancelled) {
            return;
        }
        if (url == null) {
            fail("UPLOAD_ERROR", "upload fail");
            return;
        }
        MtopLatourAudioserachSearchRequest request = new MtopLatourAudioserachSearchRequest();
        request.url = url;
        request.groupId = groupId;
        request.bizName = bizName;
        MtopResponse response = RemoteBusiness.build(request).syncRequest();
        if (response.getDataJsonObject() != null) {
            succeed(response.getDataJsonObject().toString());
        } else {
            fail(response.getRetCode(), response.getRetMsg());
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void succeed(final String result) {
        thread.quit();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    listener.onSuccess(result);
                }
            }
        });
    }

    private void fail(final String code, final String msg) {
        thread.quit();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    listener.onError(code, msg);
                }
            }
        });
    }
}
