/*
 * Holds the state of one media session: mission counter, params, project, usage, a list of
 * resources to close, and a dedicated "Tixel/Vision" HandlerThread started in the constructor.
 * setMission infers a SessionUsage only while usage is still unspecified, and prepareProject
 * lazily creates the project and points it at the "taopai" cache directory. createPipeline must
 * run on the main looper and gives the vision thread to RecorderImpl, while getExecutor posts work
 * onto that same thread. close closes the registered resources, marks the session invalid and
 * quits the vision thread.
 */
package com.taobao.taopai.business.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.util.SessionLifecycle;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.Counter;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.taopai.tracking.TrackingLifecycle;
import com.taobao.tixel.android.graphics.GraphicsContext;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.nle.DefaultProject;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;

import app.media.FirstFrameTracker2;
import app.media.LogFacade;
import app.media.Recorder;
import app.media.RecorderImpl;
import app.media.ThreadUtils2;

public class SessionClient implements Session {
    private final SessionComponents host;

    private final CompositorCollector controller;

    private final FaceDetectCollector writer;

    private final AbstractTracker tracker;
    private SubMission mission;

    private Map<String, String> attributes;

    private Context context;

    private final Counter missionInfo;
    private DefaultProject project;
    /**
     * Never null: setUsage maps null back to UNSPECIFIED, which lets setMission infer a usage
     * again.
     */
    private SessionUsage usage = SessionUsage.UNSPECIFIED;
    /**
     * Kept in registration order and closed in that order by close; duplicates are allowed and
     * getCloseable returns the first match.
     */
    private final ArrayList<Closeable> closeables = new ArrayList<>();

    private final SessionLifecycle lifecycle;

    private TrackingLifecycle sessionTracker;

    private final GraphicsContext graphicsContext;

    private final HandlerThread visionThread;

    private Executor executor;

    /**
     * Set only by handleIntent, when the intent carries no document; together with closed it makes
     * isInvalid true.
     */
    private boolean loadFailed;

    private boolean closed;

    public SessionClient(Context context, Counter missionInfo, GraphicsContext graphicsContext, SessionComponents host) {
        super();
        this.missionInfo = missionInfo;
        this.context = context;
        this.host = host;
        this.graphicsContext = graphicsContext;
        lifecycle = new SessionLifecycle(missionInfo.name);
        sessionTracker = new FirstFrameTracker2(this);
        controller = new CompositorCollector(lifecycle);
        controller.setTracker(sessionTracker);
        writer = new FaceDetectCollector(lifecycle);
        tracker = TrackingFacade.TRACKER;

        // Started here so its looper exists for the whole session; the second argument is the
        // thread priority, and close quits the thread.
        visionThread = new HandlerThread("Tixel/Vision", 1);
        visionThread.start();
    }

    @Override
    public SessionComponents getComponents() {
        return host;
    }

    public GraphicsContext getGraphicsContext() {
        return graphicsContext;
    }

    @Override
    public void setParams(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Context getContext() {
        return context;
    }

    public Counter getMissionInfo() {
        return missionInfo;
    }

    @Override
    public String getSessionId() {
        return getMissionInfo().name;
    }

    public SubMission getMission() {
        return mission;
    }

    public FaceDetectCollector getWriter() {
        return writer;
    }

    public CompositorCollector getController() {
        return controller;
    }

    @Override
    public void setMission(SubMission mission) {
        // Usage is inferred only when nothing was set before, so setUsage(IMAGE_EDIT) followed by
        // setMission(VIDEOEDIT) keeps IMAGE_EDIT; missions not listed below leave usage
        // unspecified. The mission itself is stored in every case, including null.
        if (mission != null && SessionUsage.UNSPECIFIED == usage) {
            switch (mission) {
                case VIDEOEDIT:
                case VIDEOMERGE:
                case PUBLISH:
                    setUsage(SessionUsage.VIDEO_EDIT);
                    break;

                case IMAGEMERGE:
                case IMAGEEDIT:
                    setUsage(SessionUsage.IMAGE_EDIT);
                    break;

                case CLIPLOCAL:
                    setUsage(SessionUsage.VIDEO_IMPORT);
                    break;

                case RECORE:
                    setUsage(SessionUsage.VIDEO_CAPTURE);
                    break;

                case IMPORT:
                    setUsage(SessionUsage.VIDEO_EXPORT);
                    break;
            }
        }
        this.mission = mission;
    }

    @Override
    public void setUsage(SessionUsage usage) {
        this.usage = usage == null ? SessionUsage.UNSPECIFIED : usage;
    }

    @NonNull
    public SessionUsage getUsage() {
        return this.usage;
    }

    public void addCloseable(Closeable closeable) {
        closeables.add(closeable);
    }

    public void removeCloseable(Closeable closeable) {
        closeables.remove(closeable);
    }

    /**
     * Linear scan in registration order, returning the first instance of the type, or null when
     * none is registered.
     */
    public <T extends Closeable> T getCloseable(Class<T> type) {
        for (Closeable closeable : closeables) {
            if (type.isInstance(closeable)) {
                return type.cast(closeable);
            }
        }
        return null;
    }

    @Override
    public void prepare() {
        lifecycle.prepare();
    }

    @Override
    public void start() {
        lifecycle.start();
    }

    @Override
    public void stop() {
        // Each stop advances the mission counter, whose count restoreState saves as
        // "taopai-mission-seq".
        missionInfo.increment();
        sessionTracker.start();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void close() {
        // A failing close is logged and reported with code 0, and the loop goes on, so one failure
        // does not leave later resources open.
        for (Closeable closeable : closeables) {
            try {
                closeable.close();
            } catch (Exception exception) {
                LogFacade.error("SessionClient", "", exception);
                TrackingFacade.logErrorCode(0, exception);
            }
        }
        // Clearing the list means a second close does not close the same resources again.
        closeables.clear();
        closed = true;

        // quitSafely lets already queued messages run; work posted through getExecutor after this
        // is not run.
        ThreadUtils2.quitSafely(visionThread);
    }

    @Override
    public void handleIntent(Intent intent) {
        // A missing extra gives null; a project is still built from it, but loadFailed is then
        // set.
        DefaultTixelDocument document = (DefaultTixelDocument) intent.getSerializableExtra("taopai_document");
        project = new DefaultProject(document);
        loadFailed = document == null;
    }

    @Override
    public boolean hasLoadFailed() {
        return loadFailed;
    }

    @Override
    public boolean isInvalid() {
        return loadFailed || closed;
    }

    @Override
    public void restoreState(Bundle outState) {
        // Despite the name, this writes into the bundle: the project's session data, then the
        // mission id and its current sequence count. It creates the project first if none exists.
        prepareProject().fillSessionData(outState);

        outState.putString("taopai-mission-id", missionInfo.name);
        outState.putInt("taopai-mission-seq", missionInfo.getCount());
    }

    public DefaultProject prepareProject() {
        // A missing project is replaced by an empty one via reset, and every call points the
        // project at the work directory again.
        if (project == null) {
            reset();
        }

        File projectDir = getWorkDir(context);
        project.setProjectDir(projectDir);

        return project;
    }

    @Override
    public Project getProject() {
        return prepareProject();
    }

    @Override
    public void setProject(Project value) {
        // The value must be a DefaultProject, or the cast throws.
        this.project = (DefaultProject) value;
    }

    @Override
    public void reset() {
        this.project = new DefaultProject(null);
    }

    @NonNull
    public Recorder createPipeline(Recorder.RecordingConfig config) {
        // Asserts the caller is on the main thread before building the recorder.
        checkMainLooper();

        // The application context is passed on, not the one given to the constructor.
        Context context = this.context.getApplicationContext();

        FaceDetectCollector writer = getWriter();

        return new RecorderImpl(
            config,
            context,
            visionThread,
            tracker,
            writer
        );
    }

    public Executor getExecutor() {
        // Created once and reused; each runnable is posted to the vision thread's looper, the same
        // thread the recorders receive.
        if (executor == null) {
            Handler handler = new Handler(visionThread.getLooper());
            executor = handler::post;
        }
        return executor;
    }

    private void checkMainLooper() {
        ThreadUtils2.assertCurrentThread(Looper.getMainLooper());
    }

    private static File resolveCacheDir(Context context) {
        File extCache = context.getExternalCacheDir();
        // fall back to internal cache when external storage is unavailable
        if (null != extCache) {
            return extCache;
        }

        return context.getCacheDir();
    }

    private static File getTaopaiDir(Context context) {
        File cacheDir = resolveCacheDir(context);

        // The directory is only named here, not created.
        File taopaiDir = new File(cacheDir, "taopai");
        return taopaiDir;
    }

    private static File getWorkDir(Context context) {
        // The work directory is the "taopai" cache directory itself, shared by every session.
        File dir = getTaopaiDir(context);
        return dir;
    }
}
