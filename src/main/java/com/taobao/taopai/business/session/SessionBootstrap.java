/*
 * Builds the per-session media components from a Session that is expected to be a SessionClient,
 * since most factory methods cast it: compositor stages, recorder, exporters, timeline renderer,
 * thumbnail loaders and media-info loaders. The constructor picks the config source and loads
 * native libraries. setIntent, setExtras and setComponents then supply the launch Intent and the
 * optional hooks that attach hosts or listeners. Every GL-backed piece takes workers from one
 * GlThreadPool, which getGraphicsContext caches on the client. Most methods first check the static
 * $ipChange and, when it is set, return its ipc$dispatch result instead of running their own body.
 */
package com.taobao.taopai.business.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.edit.CompositingPlayer;
import com.taobao.taopai.business.edit.VideoTrackExporter;
import com.taobao.taopai.business.media.BitmapLoader;
import com.taobao.taopai.business.media.CompositionExporter;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectSceneBuilder;
import com.taobao.taopai.business.project.TemplateLoader;
import com.taobao.taopai.business.util.FaceDetectionInitializer;
import com.taobao.taopai.business.util.SessionFileStore;
import com.taobao.taopai.media.AudioCaptureDevice;
import com.taobao.taopai.media.EncodeFactory;
import com.taobao.taopai.media.MediaCodecRecorder;
import com.taobao.taopai.media.MediaSession;
import com.taobao.taopai.media.MediaInfoLoaderFactory;
import com.taobao.taopai.opengl.GLCapabilities;
import com.taobao.taopai.opengl.GLQueueBuilder;
import com.taobao.taopai.opengl.GlThreadPool;
import com.taobao.taopai.opengl.RenderQueue;
import com.taobao.taopai.stage.BitmapRenderer;
import com.taobao.taopai.stage.FrameQueue;
import com.taobao.taopai.stage.ImageReaderStage;
import com.taobao.taopai.stage.LegacyCompositor;
import com.taobao.taopai.stage.Stage;
import com.taobao.taopai.stage.StageHost;
import com.taobao.taopai.stage.SurfaceOutput;
import com.taobao.taopai.stage.TextureFrameSource;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.nle.ProjectUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import app.core.ClipRenderer;
import app.core.ExportBuilder;
import app.core.ExportTask;
import app.core.FaceTrackWorker;
import app.core.ImageSource;
import app.core.LegacyReporter;
import app.media.ExportFlags;
import app.media.FlaggedIntOption;
import app.media.LogFacade;
import app.media.StringOption;
import app.media.Transform;
import app.core.MainThreadScheduler2;
import app.core.MediaInfoLoader;
import app.core.MediaProcessor;
import app.core.MediaSource;
import app.core.NamedCounter;
import app.core.NativeLibLoader;
import app.core.ProjectEditor;
import app.core.RecorderListener;
import app.core.SchedulerHolder;
import app.core.SessionTracker;
import app.core.Tracker;
import com.taobao.taopai.media.VideoFrameExtractor;

public class SessionBootstrap implements SessionFactory2 {
    /**
     * Each method reads this volatile field once into a local, so a concurrent change cannot
     * switch that call between the dispatch path and the local body halfway through.
     */
    public static transient volatile IpChange $ipChange;
    private final Context appContext;
    /**
     * Created lazily by getMission and reused afterwards, so every Session that getSession builds
     * carries the same mission id and seq.
     */
    private NamedCounter mission;
    private Intent intent;
    private Bundle extras;
    /**
     * Supplies the flags, booleans and strings read by the encoder, exporter, importer and
     * recorder-threading code; its source is fixed when the object is constructed.
     */
    private final SessionConfigReader config;
    /**
     * Optional in most builders, which then attach no host or listener; createPreviewWithMode,
     * however, dereferences it without checking.
     */
    private SessionComponentFactory hooks;
    /**
     * Read only in the constructor, so assigning it affects only instances created afterwards;
     * when it is null, an OrangeConfigSource is used instead.
     */
    public static Transform<String, String> configFactory;


    /**
     * Playback reuses the recorder pipeline and returns a MediaCodecRecorder on whichever GL
     * worker createRecorder selects.
     */
    @Override
    public MediaProcessor createPlayback(Session session) {
        return createRecorder(session);
    }

    public SessionBootstrap(Context context, Intent intent, Bundle extras) {
        appContext = context;
        // Goes through the setters, so when $ipChange is set the dispatch receives these values
        // instead of the fields being assigned here.
        setIntent(intent);
        this.setExtras(extras);

        final Transform<String, String> configProvider;
        if (null != configFactory) {
            configProvider = configFactory;
        } else {
            configProvider = new OrangeConfigSource();
        }

        config = new SessionConfigReader(configProvider);

        // Runs on every construction, so native libraries are requested before any factory method
        // builds a codec or GL object.
        NativeLibLoader.loadNativeLibrariesSafely();
    }

    /**
     * 等同于 {@code this(activity, activity.getIntent(), savedInstanceState)}
     */
    public SessionBootstrap(Activity activity, Bundle savedInstanceState) {
        this(activity, activity.getIntent(), savedInstanceState);
    }

    /**
     * Returns this for chaining. The stored Intent is read by getMission on its first call and
     * handed to each new SessionClient by getSession.
     */
    public SessionFactory2 setIntent(Intent intent) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (SessionFactory2) $ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Lcom/taobao/taopai/business/session/w;", new Object[]{this, intent});
        }

        this.intent = intent;
        return this;
    }

    /**
     * Stores the Bundle and returns this for chaining.
     */
    public SessionFactory2 setExtras(Bundle extras) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (SessionFactory2) $ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)Lcom/taobao/taopai/business/session/w;", new Object[]{this, extras});
        }

        this.extras = extras;
        return this;
    }

    /**
     * Must run before createPreviewWithMode; the other builders tolerate a missing value and
     * simply attach nothing.
     */
    @Override
    public void setComponents(SessionComponentFactory hooks) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/aa;)V", new Object[]{this, hooks});
            return;
        }

        this.hooks = hooks;
    }

    /**
     * intent must be non-null on the first call. The id comes from the "taopai-mission-id" extra,
     * or from createMissionId when that extra is absent; the seq extra defaults to 0. The result
     * is cached, so later Intent changes do not alter it.
     */
    public NamedCounter getMission() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NamedCounter)ipChange.ipc$dispatch("a.()Ltb/eap;", new Object[]{ this });
        }

        if (null == mission) {
            String missionId = intent.getStringExtra("taopai-mission-id");
            int missionState = intent.getIntExtra("taopai-mission-seq", 0);
            if (null == missionId) {
                missionId = createMissionId();
            }
            mission = new NamedCounter(missionId, missionState);
        }
        return mission;
    }

    /**
     * 生成当前时间的时间戳字符串
     */
    public static String createTimestamp() {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{});
        }

        // The pattern yields 14 digits: a 4-digit year, then two digits each for month, day, hour,
        // minute and second. It uses the default time zone and locale.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * Draws each character uniformly from the 62-symbol alphabet using a new java.util.Random. A
     * len of 0 or less returns an empty string.
     */
    public static String randomAlphanumeric(int len) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{len});
        }

        Random r = new Random();
        String srt = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            stringBuffer.append(srt.charAt(r.nextInt(srt.length())));
        }
        return stringBuffer.toString();
    }

    /**
     * 生成任务 id: 时间戳-随机串
     */
    public static String createMissionId() {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{});
        }

        // The result is 14 timestamp digits, a '-' and 6 random characters, 21 characters in all.
        // Two ids made within the same second differ only in their random suffix.
        return new StringBuffer()
            .append(createTimestamp())
            .append('-')
            .append(randomAlphanumeric(6))
            .toString();
    }

    /**
     * Each call builds a new SessionClient around the shared mission and this factory, then lets
     * it handle the current Intent; clients are not cached here.
     */
    @Override
    public Session getSession() {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (Session) $ipChange.ipc$dispatch("d.()Lcom/taobao/taopai/business/session/x;", new Object[]{this});
        }

        final NamedCounter mission = getMission();

        final SessionClient session = new SessionClient(appContext, mission, this);
        session.handleIntent(intent);
        return session;
    }

    /**
     * Common compositor setup for capture and editing: worker 0 of the session's GL pool, the
     * client's lifecycle controller and file store, and a preview host from hooks when present.
     * createRenderStage builds its compositor without these extras.
     */
    private LegacyCompositor createBaseStage(Session session) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (LegacyCompositor) $ipChange.ipc$dispatch("j.(Lcom/taobao/taopai/business/session/x;)Lcom/taobao/taopai/stage/u;", new Object[]{this, session});
        }

        final SessionClient client = (SessionClient)session;
        final SessionFileStore fileStore = client.getFileStore();
        final GlThreadPool glThreadPool = getGraphicsContext(client);
        final RenderQueue worker = glThreadPool.getWorker(0);
        final LegacyCompositor stage = new LegacyCompositor(appContext, worker);
        stage.setLifecycleController(client.getLifecycleController());
        stage.setFileStore(fileStore);
        if (null != hooks) {
            stage.setHostComponent(hooks.createPreviewHost(client));
        }
        return stage;
    }

    /**
     * Adds the four standard elements to the base stage. A face-tracking element is added only
     * when faceModelPath is non-null; a null path yields a stage without face tracking.
     */
    @Override
    public Stage createStage(Session session, @Nullable String faceModelPath) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (Stage) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/x;Ljava/lang/String;)Lcom/taobao/taopai/stage/i;", new Object[]{this, session, faceModelPath});
        }

        final SessionClient client = (SessionClient)session;
        final LegacyCompositor stage = createBaseStage(client);
        final SessionFileStore fileStore = client.getFileStore();

        stage.createElement(SurfaceOutputMapper.INSTANCE);
        stage.createElement(TextureSourceMapper.INSTANCE);
        stage.createElement(StageToStateMapper.INSTANCE);
        stage.createElement(StageToWrapperMapper.INSTANCE);

        if (null != faceModelPath) {
            // Passes this factory, the client, the file store and the model path to the
            // face-tracking element factory.
            stage.createElement(new FaceTrackQueueFactory(this, client, fileStore, faceModelPath));
        }

        return stage;
    }

    /**
     * Called by SurfaceOutputMapper; each call makes a new SurfaceOutput for the given host.
     */
    public static final SurfaceOutput toStageSurfaceOutput(StageHost stageHost) {
        return new SurfaceOutput(stageHost);
    }

    /**
     * Called by TextureSourceMapper; each call makes a new TextureFrameSource for the given host.
     */
    public static final TextureFrameSource toStageTextureSource(StageHost host) {
        return new TextureFrameSource(host);
    }

    public static final ImageReaderStage toDefaultStage(StageHost host) {
        return new ImageReaderStage(host, false);
    }

    /**
     * The face-tracking worker writes its results to the client's writer and uses the session file
     * store. The Disposable returned by detection setup is handed to FrameQueue together with the
     * host and the worker.
     */
    public final FrameQueue createFaceTrackQueue(SessionClient client,
            SessionFileStore store, String model, StageHost host) {

        // Uses the application context, so the worker does not retain an Activity even when one
        // was passed to the constructor.
        Context context = appContext.getApplicationContext();

        FaceTrackWorker faceTrack = new FaceTrackWorker(context);
        faceTrack.setResultSink(client.getWriter());
        faceTrack.setFileStore(store);

        final Disposable disposable = FaceDetectionInitializer.initFaceDetection(context, faceTrack, model);
        return new FrameQueue(host, faceTrack, disposable);
    }

    /**
     * Equivalent to createPreviewWithMode with a null reporter.
     */
    @Override
    public ExportTask createPreview(Session session) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ExportTask)ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/x;)Ltb/edg;", new Object[]{this, session});
        }

        return createPreviewWithMode(session, null);
    }

    /**
     * Assembles a CompositionExporter for the session's prepared project. Templates load from the
     * app assets through ProjectSceneBuilder. The encoder factory uses media type 1 with the
     * exporter flags and x264 options from config, and rendering runs on the shared GL pool.
     * reporter may be null, as createPreview shows.
     */
    @Override
    public ExportTask createPreviewWithMode(Session session, LegacyReporter reporter) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (ExportTask) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/x;Ltb/edr;)Ltb/edg;", new Object[]{this, session, reporter});
        }

        final Context context = appContext.getApplicationContext();
        final AssetManager assets = context.getAssets();
        final TemplateLoader templateLoader = new TemplateLoader(assets);
        final ProjectSceneBuilder sceneBuilder = new ProjectSceneBuilder(templateLoader);
        final SessionClient client = (SessionClient)session;
        final DefaultProject project = client.prepareProject();
        // There is no null check here, so setComponents must have supplied hooks before this call.
        final RecorderListener listener = hooks.createTrackHost(client);

        final EncodeFactory encoderFactory = createEncoderFactory(1,
            ExportFlags.KEY_O_EXPORTER_DEFAULT_ENCODER_FACTORY_FLAGS, ExportFlags.EXPORTER_VIDEO_X264_OPTIONS);
        final int exporterFlags = config.getFlags(ExportFlags.EXPORTER_FLAGS);

        final GlThreadPool queuePool = getGraphicsContext(client);
        return new CompositionExporter(appContext, queuePool, project, sceneBuilder, listener, encoderFactory, exporterFlags, reporter);
    }

    /**
     * Chooses the recorder's GL worker. It uses worker 1 only when config enables multi-threaded
     * rendering and the pool reports GLES3 with at least two threads; otherwise it uses worker 0.
     * For example, flag on, GLES3 and 2 threads gives worker 1, while flag on with 1 thread logs a
     * warning and gives worker 0.
     */
    public MediaCodecRecorder createRecorder(Session session) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (MediaCodecRecorder) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/session/x;)Lcom/taobao/taopai/media/af;", new Object[]{this, session});
        }

        final GlThreadPool glThreadPool = getGraphicsContext(session);
        final GLCapabilities
            desc = glThreadPool.getContext();
        boolean alt = config.getBoolean(ExportFlags.RECORDER_MULTI_THREAD_RENDER);
        // Without a capability description, support cannot be checked, so the flag is forced off.
        if (null == desc) {
            LogFacade.warn("Bootstrap", "no graphics device desc");
            alt = false;
        } else {
            // 多线程渲染需要设备支持且至少有两个工作线程
            if (!desc.isGles3() || glThreadPool.getThreadCount() < 2) {
                LogFacade.warn("Bootstrap", "the device does not support mt rendering");
                alt = false;
            }
        }
        LogFacade.info("Bootstrap", "recorder multi-threaded rendering: %b", alt);
        final int threadIndex = alt ? 1 : 0;
        final RenderQueue worker = glThreadPool.getWorker(threadIndex);
        final MediaCodecRecorder codecRecorder = new MediaCodecRecorder(worker, appContext);
        if (null != hooks) {
            // The editor host from hooks becomes the recorder's listener; without hooks the
            // recorder has no listener.
            codecRecorder.setListener(hooks.createEditorHost(session));
        }
        return codecRecorder;
    }

    /**
     * Builds a ClipRenderer for clip import. It gets an encoder factory of media type 0 configured
     * with the importer flags and options, plus the importer media-policy flags, the shared GL
     * pool, the client's assets and, when hooks exist, an export host as listener.
     */
    @Override
    public ExportBuilder createTimeline(Session session) {

        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ExportBuilder)ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/session/x;)Ltb/edo;", new Object[]{this, session});
        }

        final SessionClient client = (SessionClient)session;
        final EncodeFactory timelineEncoderFactory =
                createEncoderFactory(0, ExportFlags.KEY_O_IMPORTER_DEFAULT_ENCODER_FACTORY_FLAGS, ExportFlags.IMPORTER_VIDEO_X264_OPTIONS);
        final int importerFlags =
                config.getFlags(ExportFlags.KEY_IMPORTER_MEDIA_POLICIES);
        final ClipRenderer clipRenderer = new ClipRenderer(timelineEncoderFactory, importerFlags);
        clipRenderer.setGlContext(getGraphicsContext(client));
        clipRenderer.setAssets(client.getContext().getAssets());
        if (null != hooks) {
            clipRenderer.setListener(hooks.createExportHost(client));
        }
        return clipRenderer;
    }

    /**
     * Reads the flag set and the x264 option string for the given keys from config and applies
     * both to a new EncodeFactory of mediaType. createPreviewWithMode passes 1 with the exporter
     * keys; createTimeline passes 0 with the importer keys.
     */
    private EncodeFactory createEncoderFactory(int mediaType,
            FlaggedIntOption defaultEncoderFactoryFlags, StringOption x264Options) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (EncodeFactory) $ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;)Lcom/taobao/taopai/media/f;", new Object[]{this, mediaType, defaultEncoderFactoryFlags, x264Options});
        }

        final int encoderFactoryFlags = config.getFlags(defaultEncoderFactoryFlags);
        final String extraOptions = config.getString(x264Options);
        final EncodeFactory encodeFactory = new EncodeFactory(mediaType, encoderFactoryFlags);
        encodeFactory.setOptions(extraOptions);
        return encodeFactory;
    }

    /**
     * Builds an on-screen player. The base stage gets a timeline element bound to surface and a
     * thumbnail element, and a CompositingPlayer then drives that compositor.
     */
    @Override
    public ProjectEditor createSurfaceOutput(Session session, SurfaceHolder
        surface) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (ProjectEditor) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/x;Landroid/view/SurfaceHolder;)Ltb/edf;", new Object[]{this, session, surface});
        }

        final SessionClient client = (SessionClient)session;
        final LegacyCompositor compositor = createBaseStage(client);

        {
            // The cast relies on StageTimelineMapper producing a SurfaceOutput, which is then
            // attached to the given SurfaceHolder.
            SurfaceOutput surfaceOutput = (SurfaceOutput)compositor.createElement(StageTimelineMapper.INSTANCE);
            surfaceOutput.setHolder(surface);
        }

        compositor.createElement(StageThumbnailMapper.INSTANCE);
        final Context context = client.getContext();
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread; otherwise Handler throws.
        final Handler handler = new Handler();
        return new CompositingPlayer(context, handler, compositor);
    }

    /**
     * Same as toStageSurfaceOutput.
     */
    public static final SurfaceOutput toSurfaceOutputStage(StageHost stageHost) {
        return new SurfaceOutput(stageHost);
    }

    /**
     * Same as toStageTextureSource.
     */
    public static final TextureFrameSource toTextureStage(StageHost host) {
        return new TextureFrameSource(host);
    }

    /**
     * Builds a standalone compositor on worker 0 with render, preview and capture elements. It has
     * none of the lifecycle controller, file store or host that createBaseStage adds, and it
     * starts inactive and unmuted.
     */
    @Override
    public Stage createRenderStage(Session session) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (Stage) $ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/session/x;)Lcom/taobao/taopai/stage/i;", new Object[]{this, session});
        }

        final SessionClient client = (SessionClient) session;
        Context context = client.getContext();
        context = context.getApplicationContext();
        final GlThreadPool glThreadPool = getGraphicsContext(client);
        final RenderQueue worker = glThreadPool.getWorker(0);
        final LegacyCompositor stage = new LegacyCompositor(context, worker);
        stage.createElement(StageRenderMapper.INSTANCE);
        stage.createElement(StagePreviewMapper.INSTANCE);
        stage.createElement(StageCaptureMapper.INSTANCE);
        stage.setActive(false);
        stage.setMuted(false);
        return stage;
    }

    public static final BitmapRenderer toBitmapStage(StageHost host) {
        return new BitmapRenderer(host);
    }

    public static final SurfaceOutput toSurfaceStage(final StageHost stageHost) {
        return new SurfaceOutput(stageHost);
    }

    public static final ImageReaderStage toImageStage(final StageHost host) {
        return new ImageReaderStage(host, false);
    }

    /**
     * @return 用于录制和视频编码的 opengl 上下文队列池
     */
    private GlThreadPool getGraphicsContext(Session session) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (GlThreadPool) $ipChange.ipc$dispatch("k.(Lcom/taobao/taopai/business/session/x;)Lcom/taobao/taopai/opengl/q;", new Object[]{this, session});
        }

        // Per-session cache. The first caller creates a pool (version 2, default config spec) and
        // registers it with the client as a closeable. Later callers, including the other
        // builders, receive that same pool.
        SessionClient client = (SessionClient)session;
        GlThreadPool pool = client.getCloseable(GlThreadPool.class);
        if (null == pool) {
            pool = new GLQueueBuilder()
                .setVersion(2)
                .setConfigSpec(GLQueueBuilder.defaultConfigSpec())
                .createQueue();
            client.addCloseable(pool);
        }
        return pool;
    }

    /**
     * prepareProject runs now. The loader's source is the project's snapshot video tracks mapped
     * through TrackPathMapper.
     */
    @Override
    public ImageSource createCapture(Session session) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (ImageSource) $ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/session/x;)Ltb/ecy;", new Object[]{this, session});
        }

        final SessionClient client = (SessionClient) session;
        final BitmapLoader loader = new BitmapLoader();
        loader.setSource(ProjectUtils.getSnapshotVideoTracks(client.prepareProject()).map(TrackPathMapper.INSTANCE));
        return loader;
    }

    /**
     * Returns the track's path as stored, without any checks.
     */
    public static final String getTrackPath(VideoTrack track) throws Exception {
        return track.getPath();
    }

    /**
     * Wraps a single MediaSource, built from uri with the client's context, in an already-resolved
     * Single.
     */
    @Override
    public MediaInfoLoader createMediaInfoLoader(Session session, Uri uri) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (MediaInfoLoader) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/x;Landroid/net/Uri;)Ltb/ecz;", new Object[]{this, session, uri});
        }

        final SessionClient client = (SessionClient) session;
        return loadMediaInfo(client, Single.just(new MediaSource(client.getContext(), uri)));
    }

    /**
     * Same kind of loader, but fed from the project's snapshot video tracks mapped through
     * TrackSourceMapper instead of from a URI.
     */
    @Override
    public MediaInfoLoader createProjectMediaInfoLoader(Session session) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (MediaInfoLoader) $ipChange.ipc$dispatch("f.(Lcom/taobao/taopai/business/session/x;)Ltb/ecz;", new Object[]{this, session});
        }

        final SessionClient client = (SessionClient) session;
        return loadMediaInfo(client, ProjectUtils.getSnapshotVideoTracks(client.prepareProject()).map(TrackSourceMapper.INSTANCE));
    }

    /**
     * Builds a path-based MediaSource, unlike the Context-plus-Uri form used by
     * createMediaInfoLoader.
     */
    public static final MediaSource toMediaSource(VideoTrack track) throws Exception {
        return new MediaSource(track.getPath());
    }

    /**
     * Shared by both media-info builders. A new MediaInfoLoaderFactory creates the loader from the
     * given source Single.
     */
    private MediaInfoLoader loadMediaInfo(Session session, Single<MediaSource> sources) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (MediaInfoLoader) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/x;Lio/reactivex/Single;)Ltb/ecz;", new Object[]{this, session, sources});
        }

        return new MediaInfoLoaderFactory().create(sources);
    }

    /**
     * Finds the document's video track and defers extracting the frame at its in point until
     * subscription. With no track it returns an error Single holding NullPointerException("no
     * video track") instead of throwing, so subscribers receive it through onError.
     */
    private Single<Bitmap> loadThumbnail(Session session) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (Single) $ipChange.ipc$dispatch("l.(Lcom/taobao/taopai/business/session/x;)Lio/reactivex/Single;", new Object[]{this, session});
        }

        final VideoTrack track = ProjectUtils.findVideoTrack(((SessionClient) session).prepareProject().getDocument());
        if (null == track) {
            return Single.error(new NullPointerException("no video track"));
        }

        final String path = track.getPath();
        // 入点秒数换算为毫秒
        final int timeMs = (int) (track.getInPoint() * 1000.0F);
        return Single.fromCallable(new FrameExtractCallable(path, timeMs));
    }

    /**
     * Runs on whatever thread subscribes, which is SchedulerHolder.THREAD_POOL in both
     * captureThumbnail and exportFile.
     */
    public static final Bitmap extractFrame(String path, int timeMs) throws Exception {
        return VideoFrameExtractor.extractFrame(path, timeMs, -1);
    }

    /**
     * Extraction runs on SchedulerHolder.THREAD_POOL, and the Bitmap, or the no-track error, is
     * delivered on the main thread.
     */
    @Override
    public Single<Bitmap> captureThumbnail(Session session) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (Single) $ipChange.ipc$dispatch("g.(Lcom/taobao/taopai/business/session/x;)Lio/reactivex/Single;", new Object[]{this, session});
        }

        return loadThumbnail(session)
            .subscribeOn(SchedulerHolder.THREAD_POOL)
            .observeOn(MainThreadScheduler2.mainThread());
    }

    /**
     * Same pipeline as captureThumbnail, with the JPEG write placed before the thread hop.
     * Encoding and file I/O therefore also run on the pool, and only the resulting File reaches
     * the main thread.
     */
    @Override
    public Single<File> exportFile(Session session, File file) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (Single) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/x;Ljava/io/File;)Lio/reactivex/Single;", new Object[]{this, session, file});
        }

        return loadThumbnail(session)
            .map(new BitmapJpegWriter(file))
            .subscribeOn(SchedulerHolder.THREAD_POOL)
            .observeOn(MainThreadScheduler2.mainThread());
    }

    /**
     * Writes at JPEG quality 100 through a FileOutputStream, replacing any existing content.
     * try-with-resources closes the stream even when compress throws. The same File is returned so
     * the Single can emit it.
     */
    public static final File writeJpeg(File file, Bitmap bitmap) throws Exception {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        return file;
    }

    /**
     * Returns an AudioCaptureDevice constructed with the given callback and handler.
     */
    @Override
    public MediaSession createMediaPipeline(Session session, MediaSession.ErrorCallback callback, Handler handler) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (MediaSession) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/x;Lcom/taobao/taopai/media/a$a;Landroid/os/Handler;)Lcom/taobao/taopai/media/a;", new Object[]{this, session, callback, handler});
        }

        return new AudioCaptureDevice(callback, handler);
    }

    /**
     * Each call yields a new SessionTracker bound to session.
     */
    @Override
    public Tracker createTracker(Session session) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (Tracker) $ipChange.ipc$dispatch("h.(Lcom/taobao/taopai/business/session/x;)Ltb/eat;", new Object[]{this, session});
        }

        return new SessionTracker(session);
    }

    /**
     * Flat-maps the project's snapshot video tracks into a TrackExportFunction configured with
     * file, exportOption and exportFlag. An error from either step surfaces in the returned
     * Single.
     */
    @Override
    public Single<File> exportProject(Project project, File file, int exportOption, boolean exportFlag) {

        final IpChange $ipChange = SessionBootstrap.$ipChange;
        if (null != $ipChange) {
            return (Single) $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;Ljava/io/File;IZ)Lio/reactivex/Single;", new Object[]{this, project, file, exportOption, exportFlag});
        }

        return ProjectUtils.getSnapshotVideoTracks(project).flatMap(new TrackExportFunction(file, exportOption, exportFlag));
    }

    /**
     * Forwards the track's path and the export settings to VideoTrackExporter.export, whose
     * SingleSource becomes the result.
     */
    public static final SingleSource exportTrack(File file, int exportOption, boolean exportFlag, VideoTrack track) throws Exception {
        return VideoTrackExporter.export(track.getPath(), file, exportOption, exportFlag);
    }

}
