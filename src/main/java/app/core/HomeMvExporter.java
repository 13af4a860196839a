/*
 * Combines a video file with a separate audio file into a new output file through a media editing
 * session. configure builds a project document holding one track group that contains a video track
 * and an audio track, both ending at the video's out point. configure must be called before start,
 * which creates the export task, wires the listeners and launches it. Completion and errors go to
 * an optional ExportCallback; progress is received but not forwarded.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.DefaultTrackerFactory;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.tixel.api.media.ExportTask;
import com.taobao.tixel.api.media.ProgressCallback;
import com.taobao.tixel.api.media.ResultCallback;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.DefaultProject;

import java.io.File;

public class HomeMvExporter {
    public static final String TAG = "HomeMVTaopaiExporter";

    static {
        // Native libraries load when the class is first initialised. A failure is only printed, so
        // class initialisation still succeeds.
        try {
            NativeLibLoader.loadNativeLibraries();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private File outputFile;
    private Context context;
    private DefaultProject project;
    private SessionComponents components;
    private SessionClient session;
    private ExportTask exporter;
    private ExportCallback callback;
    /**
     * Holds the video track's out point, set in configure; the document duration, the audio out
     * point and the progress guard all use it.
     */
    private float durationSeconds;;

    public void setCallback(ExportCallback callback) {
        this.callback = callback;
    }

    public HomeMvExporter configure(Context context, String videoPath, String audioPath, int width, int height) {
        this.context = context;
        File videoFile = new File(videoPath);

        // The output file goes into the same directory as the source video, named with the current
        // time in milliseconds and no extension.
        outputFile = new File(videoFile.getParent(), "compose-" + System.currentTimeMillis() + "");

        // The export runs in a media session of its own, whose project holds the two tracks.
        components = SessionFactory.create(context, new Intent(), null);
        components.setTrackerFactory(new DefaultTrackerFactory(new TaopaiParams()));
        session = (SessionClient) components.getSession();
        project = session.prepareProject();
        TixelDocument document = project.getDocument();

        // 0 is passed as the fallback. The value is divided by 1000 for the out point, so 15000
        // becomes 15.0, and a result of 0 gives every track and the document zero length.
        long durationOf = FrameRetriever.getDurationOrDefault(videoPath, 0);
        document.setCanvasSize(width, height);
        VideoTrack videoTrack = document.createNode(VideoTrack.class);
        videoTrack.setInPoint(0);
        videoTrack.setOutPoint(durationOf / 1000f);
        videoTrack.setPath(videoPath);
        durationSeconds = videoTrack.getOutPoint();

        TrackGroup trackGroup = document.createNode(TrackGroup.class);
        // The group is attached to the document root, then holds the video track first and the
        // audio track second.
        document.getDocumentElement().appendChild(trackGroup);
        trackGroup.appendChild(videoTrack);
        document.setDuration(durationSeconds);
        AudioTrack audioTrack = document.createNode(AudioTrack.class);
        trackGroup.appendChild(audioTrack);
        audioTrack.setPath(audioPath);
        // The audio track ends where the video does, matching the document duration set above.
        audioTrack.setOutPoint(durationSeconds);
        return this;
    }

    private void startExport() {
        // Relies on configure having set components, session and outputFile; calling start first
        // throws NullPointerException on components.
        exporter = components.createPlayerWithOption(session, false);
        exporter.setStatusListener(completeListener);
        exporter.setErrorListener(errorListener);
        exporter.setProgressListener(progressListener);
        exporter.setOutputFile(outputFile);
        exporter.start();
    }

    public void start() {
        startExport();
    }

    /**
     * Called by the export task on failure. The throwable's message is logged, and the callback,
     * if one is set, gets onFailure with no details.
     */
    public ResultCallback<ExportTask, Throwable> errorListener = new ResultCallback<ExportTask, Throwable>() {
        @Override
        public void onResult(ExportTask source, Throwable value) {
            HomeMvLog.logInfo(TAG, "failed: " +value.getMessage());
            if (callback != null) {
                callback.onFailure();
            }
        }
    };

    /**
     * Called on completion. The string from the task is logged and handed unchanged to onComplete
     * as the path.
     */
    public ResultCallback<ExportTask, String> completeListener = new ResultCallback<ExportTask, String>() {
        @Override
        public void onResult(ExportTask task, String value) {
            HomeMvLog.logInfo(TAG, "complete: " +value);
            if(callback != null) {
                callback.onComplete(value);
            }
        }
    };

    private ProgressCallback<ExportTask> progressListener = new ProgressCallback<ExportTask>() {
        @Override
        public void onProgress(ExportTask source, int jobN, float progress) {
            // The guard checks only that a callback exists and the duration is positive, and
            // nothing is sent, so callers get no progress events.
            if(callback != null && durationSeconds > 0) {
                // progress is not forwarded to the callback
            }
        }
    };


    /**
     * A recorder listener whose callbacks all have empty bodies, as do those of the encoder
     * listener it returns.
     */
    private RecorderListener exportListener = new RecorderListener() {
        @Override
        public void onPrepared() {

        }

        @Override
        public void onProgress(int timeInMillis, int state) {

        }

        @Override
        public void onError(String message, int what, Throwable error) {

        }

        @Override
        public EncoderListener getEncoder() {
            return new EncoderListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFormatChanged(MediaFormat format) {

                }
                @Override
                public void onFinish() {
                }
            };
        }
    };

    /**
     * Receives the export outcome and is set through setCallback; its two methods are called from
     * errorListener and completeListener.
     */
    public interface ExportCallback{
        public void onFailure();
        public void onComplete(String path);
    }
}
