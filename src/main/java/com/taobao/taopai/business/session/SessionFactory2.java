/*
 * Declares the factory for a session's media parts: playback, capture, timeline, stages, media
 * pipeline, preview, sources, surface output and export. Most methods take the Session to build
 * for. Export and thumbnail work comes back as RxJava Single values, and setComponents receives
 * the SessionComponentFactory that supplies listener objects.
 */
package com.taobao.taopai.business.session;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.media.MediaSession;
import com.taobao.taopai.stage.Stage2;

import io.reactivex.Single;

import java.io.File;

import app.core.ExportBuilder;
import app.core.ExportTask;
import app.core.FrameProvider;
import app.core.FrameSource;
import app.core.LegacyReporter;
import app.core.MediaProcessor;
import app.core.ProjectEditor;
import app.core.Tracker4;

public interface SessionFactory2 {
    MediaProcessor createPlayback(Session session);

    FrameProvider createCapture(Session session);

    ExportBuilder createTimeline(Session session);

    Stage2 createStage(Session session, String name);

    Session getSession();

    /**
     * Errors from the pipeline are reported through the callback; the Handler is handed in
     * alongside it.
     */
    MediaSession createMediaPipeline(Session session, MediaSession.ErrorCallback callback, Handler handler);

    Stage2 createRenderStage(Session session);

    ExportTask createPreview(Session session);

    @Deprecated
    ExportTask createPreviewWithMode(Session session, LegacyReporter faceDetector);

    /**
     * Unlike the other export calls, this takes a Project instead of a Session and yields the
     * written File once through the Single.
     */
    Single<File> exportProject(Project project, File outputFile, int outputHeightLimit, boolean keepOriginAudio);

    Single<File> exportFile(Session session, File inputFile);

    FrameSource createAudioSource(Session session);

    FrameSource createUriSource(Session session, Uri uri);

    /**
     * Binds output to the caller's SurfaceHolder for the given session.
     */
    ProjectEditor createSurfaceOutput(Session session, SurfaceHolder surfaceHolder);

    Tracker4 createExport(Session session);

    /**
     * The Single emits one Bitmap or an error.
     */
    Single<Bitmap> captureThumbnail(Session session);
    void setComponents(SessionComponentFactory factory);
}
