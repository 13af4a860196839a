/*
 * Declares a per-session registry of factories for stages, players, export tasks, frame sources,
 * transcoders, trackers and processors, most of which take the Session they serve. It also has
 * accessors for the project, the session and the media player. The interface fixes only signatures
 * and nullness annotations; each implementation decides how long returned objects live and who
 * releases them.
 */
package com.taobao.taopai.business.session;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.media.DefaultMediaTranscoder;
import com.taobao.taopai.stage.StageController;
import com.taobao.taopai.tracking.AbstractTrackingLogger;
import com.taobao.tixel.android.media.SimpleMediaPlayer;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.api.media.ExportTask;
import com.taobao.tixel.api.media.MediaProcessor;
import com.taobao.tixel.api.media.ProgressCallback;

import java.io.File;

import app.media.FrameDecoder;
import app.media.FrameSequence;
import app.media.MediaEndpoint;
import app.media.WorkspaceResolver;

public interface SessionComponents {

    /**
     * Obtain current (work) project.
     *
     * @return project
     */
    @NonNull
    Project getProject();

    /**
     * This and the next transcoder factory differ only in the last argument, an int index here and
     * a boolean flag there; both take a listener and a ProgressCallback typed to the transcoder.
     */
    DefaultMediaTranscoder createMediaByIndex(Session session, File project, DefaultMediaTranscoder.TranscodeListener listener, ProgressCallback<DefaultMediaTranscoder> callback, int index);

    DefaultMediaTranscoder createMediaByFlag(Session session, File project, DefaultMediaTranscoder.TranscodeListener listener, ProgressCallback<DefaultMediaTranscoder> callback, boolean simple);

    /**
     * @param width  宽度
     * @param height 高度
     */
    @Deprecated
    StageController createStage(Session session, int width, int height);

    @NonNull
    StageController createStageWithTag(@NonNull Session session, int width, int height, @Nullable String tag);

    StageController createStageByName(Session session, String tag);

    CompositingPlayer createCompositingPlayer(Session session, SurfaceHolder display);

    ExportTask createPlayer(Session session, int outputFlags);

    ExportTask createPlayerWithOption(Session session, boolean isEdit);

    FrameSequence createSource(Session session, String type, Uri uri);

    MediaEndpoint createDispatcher(Session session, Handler handler);

    void setTrackerFactory(TrackerFactory trackerFactory);

    boolean isFeatureEnabled(String availability, boolean fallback);

    Session getSession();

    WorkspaceResolver createEditor(Session session);

    @Deprecated
    StageController createPreviewStage(@NonNull Session session);

    SimpleMediaPlayer getMediaPlayer();

    FrameDecoder createCapture(Session session);

    FrameSequence createFileSource(Session session);

    /**
     * An RxJava Single delivers exactly one value or one error to each subscriber.
     */
    io.reactivex.Single<Bitmap> captureFrame(Session session);

    /**
     * Returns a stream that saves a captured frame as a JPEG in the file and emits the file.
     */
    io.reactivex.Single<File> createThumbnail(Session session, File file);

    AbstractTrackingLogger createTracker(Session session);

    MediaProcessor createProcessor(Session session);
}
