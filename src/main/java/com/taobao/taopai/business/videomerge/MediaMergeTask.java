/*
 * Runs one transcode of a session's project into a given output file and reports the outcome to a
 * VideoMergeListener. start asks SessionComponents for a transcoder, registers this task as its
 * completion and error listener and a MergeProgressBridge as its progress callback, then starts
 * it. Progress, success and failure all go straight to the listener. On success the file is first
 * saved to the gallery, then its absolute path is reported. cancel has an effect only after start
 * has created the pipeline.
 */
package com.taobao.taopai.business.videomerge;

import android.content.Context;

import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.media.DefaultMediaTranscoder;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.tixel.api.media.ProgressCallback;

import java.io.File;

import app.media.TaopaiFiles;

public class MediaMergeTask implements DefaultMediaTranscoder.TranscodeListener {

    private final VideoMergeListener listener;
    private final Context context;

    /**
     * Null until start runs, so cancel called earlier is a no-op.
     */
    private DefaultMediaTranscoder pipeline;
    private File outputFile;
    private Session session;

    public MediaMergeTask(Context context, VideoMergeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void cancel() {
        if (pipeline != null) {
            pipeline.stop();
        }
    }

    public void start(SessionComponents sessionComponent, Session session, File outputFile, boolean ultraFastExport,
               int bitRate) {

        this.session = session;
        this.outputFile = outputFile;
        ProgressCallback progressBridge = new MergeProgressBridge(this);

        // A positive bitRate (from resolveFastMergeMode) selects the bit-rate-based transcoder and
        // ignores ultraFastExport; -1 falls through to the flag-based one.
        if (bitRate > 0) {
            pipeline = sessionComponent.createMediaByIndex(session, outputFile, MediaMergeTask.this,
                    progressBridge, bitRate);
        } else {
            pipeline = sessionComponent.createMediaByFlag(session, outputFile, MediaMergeTask.this,
                    progressBridge, ultraFastExport);
        }

        pipeline.start();
    }


    @Override
    public void onCompleted(DefaultMediaTranscoder pipeline) {
        // 保存到相册
        if (session != null) {
            // The gallery save runs before onSuccess, so the listener is told only after the copy
            // call returns.
            TaopaiFiles.saveVideoToGallery(context, outputFile);
        }
        listener.onSuccess(outputFile.getAbsolutePath());
    }

    @Override
    public void onError(DefaultMediaTranscoder pipeline, MediaPipelineException ex) {
        listener.onFailure(ex);
    }

    /**
     * Called by MergeProgressBridge; the transcoder and the what code are dropped and only the
     * progress value is forwarded.
     */
    void reportProgress(DefaultMediaTranscoder pipeline, int what, float progress) {
        listener.onProgress(progress);
    }

}
