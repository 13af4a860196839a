/*
 * Bootstrap is the factory a media session uses to build its rendering and encoding objects:
 * render stages, players, exporters, transcoders, recorders, frame sources and trackers. It
 * evaluates a settings reader once from the extras map, and applyParams evaluates it again with
 * each client's attributes merged in, so the choice between RaceCompositor and LegacyCompositor
 * can differ per client. Nearly every factory casts the Session to SessionClient and calls
 * getGraphicsContext, which keeps one GlCommandQueue2 per client as a registered closeable, so
 * stages, encoders and transcoders built for the same client share its GL threads. Tracking is
 * wired only after setTrackerFactory has stored a TrackerFactory. Almost every method first
 * forwards to a non-null $ipChange, and the public static methods near the end forward to the
 * private factories.
 */
package com.taobao.taopai.business.session;

import com.taobao.taopai.business.util.MediaUtils;

import java.io.IOException;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.librace.platform.IVoiceListener;
import com.taobao.retrovk.opengl.GlCapabilities;
import com.taobao.taopai.business.edit.EditPlayer;
import com.taobao.taopai.business.media.DefaultCompositionExporter;
import com.taobao.taopai.business.media.ThumbnailLoader;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.media.DefaultMediaTranscoder;
import com.taobao.taopai.media.EncodeFactory;
import com.taobao.taopai.media.FrameSequencer;
import com.taobao.taopai.media.MediaCodecRecorder;
import com.taobao.taopai.opengl.EglContextManager;
import com.taobao.taopai.opengl.GlCommandQueue;
import com.taobao.taopai.opengl.GlCommandQueue2;
import com.taobao.taopai.opengl.GlContextBuilder;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.opengl.GraphicsContextFactory;
import com.taobao.taopai.stage.BitmapStage;
import com.taobao.taopai.stage.FrameStage;
import com.taobao.taopai.stage.ImageStage;
import com.taobao.taopai.stage.LegacyCompositor;
import com.taobao.taopai.stage.PreviewStage;
import com.taobao.taopai.stage.RaceCompositor;
import com.taobao.taopai.stage.RenderContext;
import com.taobao.taopai.stage.RenderSurfaceManager;
import com.taobao.taopai.stage.ScenePipeline;
import com.taobao.taopai.stage.StageBase;
import com.taobao.taopai.stage.StageController;
import com.taobao.taopai.stage.StageObserver;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.AbstractTrackingLogger;
import com.taobao.taopai.tracking.Counter;
import com.taobao.taopai.tracking.MissionTracker;
import com.taobao.taopai.tracking.TrackingListener2;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.tixel.android.graphics.GraphicsContext;
import com.taobao.tixel.android.graphics.GraphicsDeviceProvider;
import com.taobao.tixel.android.media.MediaMetadataHelper;
import com.taobao.tixel.android.media.MediaSource;
import com.taobao.tixel.android.media.SimpleMediaPlayer;
import com.taobao.tixel.android.media.StateMachineMediaPlayer;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.api.media.ExportTask;
import com.taobao.tixel.api.media.MediaProcessor;
import com.taobao.tixel.api.media.ProgressCallback;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.graphics.opengl.DrawEngine;
import com.taobao.tixel.graphics.opengl.NativeDraw2D;
import com.taobao.tixel.media.StreamFlags;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.nle.ProjectUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.media.AssetReader;
import app.media.BoolOption;
import app.media.ClipExporter;
import app.media.DeviceParams;
import app.media.EditSessionTracker;
import app.media.EncoderSession;
import app.media.ExportFlags;
import app.media.FrameDecoder;
import app.media.FrameSequence;
import app.media.GlInfoReporter;
import app.media.LogFacade;
import app.core.MainThreadScheduler2;
import app.media.Recorder;
import app.media.AsyncTaskSchedulers;
import app.media.SystemInfoReporter;
import app.media.Transform;
import app.media.WorkspaceResolver;

/**
 * Implements SessionComponents: getSession passes this instance into each SessionClient it
 * creates, so the client's components come from the factory methods below.
 */
public class Bootstrap implements SessionComponents {

    /**
     * When this static field holds an IpChange, each method that checks it hands its call to
     * ipc$dispatch and returns that result instead of running its own body. Instance methods put
     * this first in the argument array and static methods pass only their parameters. While the
     * field is null, every body below runs as written.
     */
    public static transient volatile IpChange $ipChange;
	/**
	 * Application context, used to build stages, recorders, the graphics device provider and the
	 * system and GL info reports.
	 */
	private final Context context;
	/**
	 * May be null per its annotation, but getSession hands it to handleIntent and
	 * getMissionTracker reads its mission extras, so those paths need a non-null intent.
	 */
	private final Intent intent;
    /**
     * Base parameter map: settings is computed from it alone, and applyParams copies it first and
     * then lays each client's attributes on top.
     */
    private final Map<String,Object> extras;

	/**
	 * Settings snapshot built once in the constructor from extras only; client attributes never
	 * reach it, so options read here are the same for every session.
	 */
	private final SessionConfigReader settings;
	/**
	 * Kept so applyParams can build a fresh SessionConfigReader from a merged map whenever a
	 * per-client option is needed.
	 */
	private final Transform<Map<String,Object>, SessionConfigReader> settingsFactory;

    /**
     * Tracker given to the system-info and GL-info reporters and to every NativeDraw2D built by
     * createDrawEngine.
     */
    private final AbstractTracker tracker;
	/**
	 * Null until setTrackerFactory runs; buildRenderStage, createRecorder and createEditor test it
	 * before attaching trackers, while buildExporter calls getRecordTracker on it directly.
	 */
	private TrackerFactory listener;

	/**
	 * Holds the render stage most recently built by createRenderStage; each new render stage
	 * overwrites it.
	 */
	private StageBase stage;

	/**
	 * Lazily built by getMissionTracker and then reused, so every SessionClient created by one
	 * Bootstrap shares a single Counter.
	 */
	private Counter missionTracker;

    /**
     * Returns the result of createRecorder, so every processor this factory hands out is a
     * MediaCodecRecorder.
     */
    @Override
    public MediaProcessor createProcessor(final Session session) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (MediaProcessor)$ipChange.ipc$dispatch("h.(Lcom/taobao/taopai/business/session/ae;)Lcom/taobao/tixel/api/media/b;", new Object[] { this, session });
        }
        return this.createRecorder(session);
    }

	/**
	 * Evaluates settings and sends a system info report during construction. The settings snapshot
	 * depends only on extras, so changing client attributes later has no effect on it.
	 */
	public Bootstrap(@NonNull Context context, @Nullable Intent intent, @Nullable Bundle savedInstanceState, @NonNull Map<String,Object> extras, @NonNull Transform<Map<String,Object>, SessionConfigReader> settingsFactory, @NonNull AbstractTracker tracker) {
		this.context = context;
		this.intent = intent;
		this.extras = extras;
		this.settingsFactory = settingsFactory;
		// settingsFactory is assigned first because this line calls it; settings then stays fixed
		// for the lifetime of the instance.
		this.settings = this.settingsFactory.apply(extras);
        this.tracker = tracker;

        // Runs once per Bootstrap instance, so building several instances reports system info
        // several times.
        SystemInfoReporter.report(context, tracker);
    }

    /**
     * Stores the factory that supplies record, edit and session trackers. buildExporter calls it
     * without a null check, so this must run before an exporter is created.
     */
    @Override
    public void setTrackerFactory(TrackerFactory listener) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/aj;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    /**
     * Returns a new DefaultProject built with a null argument on every call; nothing is cached, so
     * two calls give two separate projects.
     */
    @Override
    public Project getProject() {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Project)$ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/project/Project;", new Object[]{this});
        }
        return new DefaultProject(null);
    }

    /**
     * Builds a new SessionClient on each call, giving it the shared mission Counter, a
     * GraphicsDeviceProvider bound to the global tracker, and this factory. It then feeds the
     * launch intent to the client before returning it.
     */
    @Override
    public Session getSession() {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Session)$ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/business/session/ae;", new Object[]{this});
        }
        final SessionClient client = new SessionClient(this.context, this.getMissionTracker(), new GraphicsDeviceProvider(this.context, TrackingFacade.TRACKER), this);
        // Runs before the client is returned, so whatever the intent configures on the client is
        // in place when the caller first uses it.
        client.handleIntent(this.intent);
        return client;
    }

    /**
     * Casts the session to SessionClient, builds the stage without a voice listener, and records
     * it in the stage field before returning it.
     */
    private StageBase createRenderStage(final Session session, final int n) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageBase)$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/session/ae;I)Lcom/taobao/taopai/stage/a;", new Object[]{this, session, n});
        }
        return this.stage = this.buildRenderStage((SessionClient)session, n, null);
    }

    /**
     * Chooses the compositor for a client. Both kinds run on handler 0 of the client's GL command
     * queue and share the client's controller and graphics context. The difference is the
     * per-client USE_RACE_RENDER option, which applyParams evaluates against extras merged with
     * the client's attributes.
     */
    private StageBase buildRenderStage(final SessionClient client, final int flags, final IVoiceListener voiceListener) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageBase)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/y;ILcom/taobao/android/librace/platform/IVoiceListener;)Lcom/taobao/taopai/stage/a;", new Object[] { this, client, flags, voiceListener });
        }
        // getGraphicsContext creates the queue on demand, so this call also ensures the client
        // owns a live GL command queue before the stage is built.
        final GlMessageThread glThread = this.getGraphicsContext(client).getHandler(0);
        final GraphicsContext gfx = client.getGraphicsContext();
        // An EditSessionTracker exists only once a tracker factory has been set; otherwise the
        // compositor is given null.
        final EditSessionTracker sessionTracker = this.listener != null ? new EditSessionTracker(client) : null;
        StageBase stageBase;
        // The option is read through applyParams, not from settings, so a client attribute can
        // switch this one client between the two compositors.
        if (this.applyParams(client, ExportFlags.USE_RACE_RENDER)) {
            LogFacade.error("Bootstrap", "--------> race Render");
            final RaceCompositor raceCompositor = new RaceCompositor(this.context, glThread, gfx, flags, client.getController(), sessionTracker);
            // Only RaceCompositor takes a voice listener; createRenderStage always passes null, so
            // this branch is skipped on that path.
            if (voiceListener != null) {
                raceCompositor.setVoiceListener(voiceListener);
            }
            stageBase = raceCompositor;
        }
        else {
            LogFacade.error("Bootstrap", "--------> old Render");
            stageBase = new LegacyCompositor(this.context, glThread, gfx, flags, client.getController(), sessionTracker);
        }
        return stageBase;
    }


    /**
     * Forwards with the sample option false, which gives stage flags 0.
     */
    @Override
    public StageController createStageByName(final Session session, @Nullable final String name) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageController)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;Ljava/lang/String;)Lcom/taobao/taopai/stage/v;", new Object[] { this, session, name });
        }
        return this.createPreviewStage(session, name, false);
    }

    /**
     * Builds a render stage with flags from getSampleFlags (8 when b is true, else 0), attaches
     * the six mappers below in this order, and for a LegacyCompositor also attaches a frame
     * listener. For example, b true with name "preview" on a legacy client gives flags 8 and an
     * extra FrameStage fed by a mode-2 recorder, provided isUsableName accepts the name.
     */
    public StageController createPreviewStage(final Session session, final String s, final boolean b) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageController)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;Ljava/lang/String;Z)Lcom/taobao/taopai/stage/v;", new Object[] { this, session, s, b });
        }
        final SessionClient client = (SessionClient)session;
        final StageBase stage = this.createRenderStage(client, getSampleFlags(b));
        stage.attach(ModelMapperA.INSTANCE);
        stage.attach(ModelMapperB.INSTANCE);
        stage.attach(ModelMapperE.INSTANCE);
        stage.attach(ModelMapperF.INSTANCE);
        stage.attach(ModelMapperG.INSTANCE);
        stage.attach(ClipWrapper.INSTANCE);
        // RaceCompositor gets no listener stage; for the legacy stage, attachListenerStage returns
        // null and attaches nothing when the name is unusable.
        if (!(stage instanceof RaceCompositor)) {
            this.attachListenerStage(client, stage, s);
        }
        return stage;
    }

    /**
     * Creates a BitmapStage that draws from the given recorder into renderContext;
     * wrapTransitionStage builds exactly the same object.
     */
    private static BitmapStage wrapEffectStage(final Recorder recorder, final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (BitmapStage)$ipChange.ipc$dispatch("d.(Ltb/fyr;Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/e;", new Object[] { recorder, renderContext });
        }
        return new BitmapStage(renderContext, recorder);
    }
    
    private static BitmapStage wrapTransitionStage(final Recorder recorder, final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (BitmapStage)$ipChange.ipc$dispatch("c.(Ltb/fyr;Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/e;", new Object[] { recorder, renderContext });
        }
        return new BitmapStage(renderContext, recorder);
    }
    
    /**
     * Returns a plain RenderSurfaceManager over renderContext; wrapSeekStage and
     * wrapPlaybackSurfaceStage construct the same type the same way.
     */
    private static RenderSurfaceManager wrapBitmapStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (RenderSurfaceManager)$ipChange.ipc$dispatch("t.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/bv;", new Object[] { renderContext });
        }
        return new RenderSurfaceManager(renderContext);
    }
    
    private static RenderSurfaceManager wrapSeekStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (RenderSurfaceManager)$ipChange.ipc$dispatch("o.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/bv;", new Object[] { renderContext });
        }
        return new RenderSurfaceManager(renderContext);
    }

    private static RenderSurfaceManager wrapPlaybackSurfaceStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (RenderSurfaceManager)$ipChange.ipc$dispatch("l.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/bv;", new Object[] { renderContext });
        }
        return new RenderSurfaceManager(renderContext);
    }

    /**
     * The executor is passed to FrameStage together with the recorder; attachListenerStage's path
     * supplies the session's own executor.
     */
    private static FrameStage wrapListenerStage(final Recorder recorder, final Executor executor, final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (FrameStage)$ipChange.ipc$dispatch("b.(Ltb/fyr;Ljava/util/concurrent/Executor;Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/y;", new Object[] { recorder, executor, renderContext });
        }
        return new FrameStage(renderContext, recorder, executor);
    }
    
    /**
     * Returns a PreviewStage over renderContext; wrapPlayerPreviewStage is identical.
     */
    private static PreviewStage wrapSurfaceStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (PreviewStage)$ipChange.ipc$dispatch("s.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/cb;", new Object[] { renderContext });
        }
        return new PreviewStage(renderContext);
    }

    private static PreviewStage wrapPlayerPreviewStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (PreviewStage)$ipChange.ipc$dispatch("n.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/cb;", new Object[] { renderContext });
        }
        return new PreviewStage(renderContext);
    }
    
    /**
     * Returns a StageObserver over renderContext; wrapFrameStage constructs the same.
     */
    private static StageObserver wrapMixStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageObserver)$ipChange.ipc$dispatch("m.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/bq;", new Object[] { renderContext });
        }
        return new StageObserver(renderContext);
    }
    
    private static StageObserver wrapFrameStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageObserver)$ipChange.ipc$dispatch("p.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/bq;", new Object[] { renderContext });
        }
        return new StageObserver(renderContext);
    }
    
    /**
     * Returns a ScenePipeline bound to renderContext.
     */
    private static ScenePipeline wrapCopyStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ScenePipeline)$ipChange.ipc$dispatch("q.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/c;", new Object[] { renderContext });
        }
        return new ScenePipeline(renderContext);
    }
    
    /**
     * Creates an ImageStage with its boolean argument false; wrapLayerStage passes the same
     * arguments.
     */
    private static ImageStage wrapKeyStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ImageStage)$ipChange.ipc$dispatch("r.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/k;", new Object[] { renderContext });
        }
        return new ImageStage(renderContext, false);
    }
    
    private static ImageStage wrapLayerStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ImageStage)$ipChange.ipc$dispatch("k.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/k;", new Object[] { renderContext });
        }
        return new ImageStage(renderContext, false);
    }

    /**
     * Forwards to buildExporter with index -1, passing the option flag through.
     */
    @Override
    public ExportTask createPlayerWithOption(final Session session, final boolean b) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ExportTask)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;Z)Lcom/taobao/tixel/api/media/a;", new Object[] { this, session, b });
        }
        return this.buildExporter(session, b, -1);
    }

    /**
     * Forwards to buildExporter with the option flag fixed to true and the caller's index.
     */
    @Override
    public ExportTask createPlayer(final Session session, final int n) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ExportTask)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;I)Lcom/taobao/tixel/api/media/a;", new Object[] { this, session, n });
        }
        return this.buildExporter(session, true, n);
    }

    /**
     * Assembles a DefaultCompositionExporter. The client's prepared project is the content, the
     * encoder comes from SessionUtils.createEncoder with mode 1 and the exporter encoder key plus
     * b and n, and the exporter flags come from settings. Rendering goes through a RenderFunction
     * that holds this Bootstrap, the client, its graphics context and the compositor flags, and
     * the exporter runs on the client's shared GL command queue.
     */
    private ExportTask buildExporter(final Session session, final boolean b, final int n) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ExportTask)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;ZI)Lcom/taobao/tixel/api/media/a;", new Object[] { this, session, b, n });
        }
        final SessionClient client = (SessionClient)session;
        final DefaultProject project = client.prepareProject();
        // Needs a tracker factory already set; a null listener throws NullPointerException here.
        final TrackingListener2 recordTracker = this.listener.getRecordTracker(client);
        final EncodeFactory encoder = SessionUtils.createEncoder(this.settings, 1, ExportFlags.KEY_O_EXPORTER_DEFAULT_ENCODER_FACTORY_FLAGS, b, n);
        final int exporterFlags = this.settings.getFlags(ExportFlags.EXPORTER_FLAGS);
        // Evaluates to 2 when the resizable-stage option is on and to 0 otherwise.
        final int compositorFlags = getCompositorFlags(this.settings);
        final GlCommandQueue2 commandQueue = this.getGraphicsContext(client);
        final GraphicsContext graphicsContext = client.getGraphicsContext();
        final RenderFunction renderFunction = new RenderFunction(this, client, graphicsContext, compositorFlags);
        return new DefaultCompositionExporter(commandQueue, project, renderFunction, recordTracker, encoder, exporterFlags);
    }
    
    /**
     * Reorders the arguments and forwards to createBasicStage. newCompositionStage exposes it
     * outside the class.
     */
    private StageBase createCompositionStage(final SessionClient sessionClient, final GraphicsContext graphicsContext, final int n, final GlMessageThread glThread) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageBase)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/y;Lcom/taobao/tixel/android/graphics/f;ILcom/taobao/taopai/opengl/d;)Lcom/taobao/taopai/stage/a;", new Object[] { this, sessionClient, graphicsContext, n, glThread });
        }
        return this.createBasicStage(sessionClient, glThread, graphicsContext, n);
    }

    /**
     * Forwards to buildImporter with index -1 and the caller's option flag.
     */
    @Override
    public DefaultMediaTranscoder createMediaByFlag(final Session session, final File file, final DefaultMediaTranscoder.TranscodeListener transcodeListener, final ProgressCallback<DefaultMediaTranscoder> progressCallback, final boolean b) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (DefaultMediaTranscoder)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;Ljava/io/File;Lcom/taobao/taopai/media/b$a;Lcom/taobao/tixel/api/media/f;Z)Lcom/taobao/taopai/media/b;", new Object[] { this, session, file, transcodeListener, progressCallback, b });
        }
        return this.buildImporter(session, file, transcodeListener, progressCallback, b, -1);
    }

    /**
     * Forwards to buildImporter with the option flag true and the caller's index.
     */
    @Override
    public DefaultMediaTranscoder createMediaByIndex(final Session session, final File file, final DefaultMediaTranscoder.TranscodeListener transcodeListener, final ProgressCallback<DefaultMediaTranscoder> progressCallback, final int n) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (DefaultMediaTranscoder)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;Ljava/io/File;Lcom/taobao/taopai/media/b$a;Lcom/taobao/tixel/api/media/f;I)Lcom/taobao/taopai/media/b;", new Object[] { this, session, file, transcodeListener, progressCallback, n });
        }
        return this.buildImporter(session, file, transcodeListener, progressCallback, true, n);
    }

    /**
     * Builds a transcoder whose primary input is the path of the project's video track and whose
     * secondary input is the given file. It runs on the client's GL command queue with a
     * NativeDraw2D engine from createDrawEngine and an encoder built with mode 1 and the importer
     * encoder key. Listeners and the trim range are set before the transcoder is returned.
     */
    private DefaultMediaTranscoder buildImporter(final Session session, final File file, final DefaultMediaTranscoder.TranscodeListener listener, final ProgressCallback<DefaultMediaTranscoder> progressListener, final boolean b, final int n) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (DefaultMediaTranscoder)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;Ljava/io/File;Lcom/taobao/taopai/media/b$a;Lcom/taobao/tixel/api/media/f;ZI)Lcom/taobao/taopai/media/b;", new Object[] { this, session, file, listener, progressListener, b, n });
        }
        // ProjectUtils.findVideoTrack picks the track from the current project document; its path
        // is used both as the input file and for the duration lookup.
        final VideoTrack videoTrack = ProjectUtils.findVideoTrack(session.getProject().getDocument());
        final EncodeFactory encoder = SessionUtils.createEncoder(this.settings, 1, ExportFlags.KEY_O_IMPORTER_DEFAULT_ENCODER_FACTORY_FLAGS, b, n);
        // The importer-policies setting gives the transcoder's integer flags. The handler is
        // bound to the main looper, so this can be
        // called from a thread without a looper.
        final DefaultMediaTranscoder defaultMediaTranscoder = new DefaultMediaTranscoder(this.getGraphicsContext(session), createDrawEngine(((SessionClient)session).getContext().getAssets()), new Handler(Looper.getMainLooper()), encoder, this.settings.getFlags(ExportFlags.KEY_IMPORTER_MEDIA_POLICIES));
        // The track path is wrapped as a new File; the caller's file becomes only the secondary
        // input.
        defaultMediaTranscoder.setInputFile(new File(videoTrack.getPath()));
        defaultMediaTranscoder.setSecondaryInputFile(file);
        defaultMediaTranscoder.setListener(listener);
        defaultMediaTranscoder.setProgressListener(progressListener);
        // Trims from 0 to the track's full duration, converted from milliseconds to microseconds:
        // a 12,500 ms track gives 0 to 12,500,000 µs. If the duration lookup returns the default 0
        // passed here, the range is 0 to 0.
        defaultMediaTranscoder.setTrimRange(0L, TimeUnit.MILLISECONDS.toMicros(MediaMetadataHelper.getDurationOrDefault(videoTrack.getPath(), 0L)));
        return defaultMediaTranscoder;
    }
    
    /**
     * Builds a MediaCodecRecorder on the client's GL queue. It runs on handler 1 only when the
     * multi-thread setting is on, the context capabilities arrive within the awaitContext limit of
     * 100, they report GLES3, and the queue has at least two handlers; otherwise it runs on
     * handler 0. Each rejection is logged, and the final choice is logged at info level.
     */
    public MediaCodecRecorder createRecorder(final Session session) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (MediaCodecRecorder)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;)Lcom/taobao/taopai/media/ae;", new Object[] { this, session });
        }
        final GlCommandQueue2 graphicsContext = this.getGraphicsContext(session);
        // Blocks for up to the given limit waiting for the GL context; a null result means no
        // capabilities are available and turns multi-threading off.
        final GlCapabilities awaitContext = graphicsContext.awaitContext(100);
        boolean b = this.settings.getBoolean(ExportFlags.RECORDER_MULTI_THREAD_RENDER);
        if (awaitContext == null) {
            LogFacade.warn("Bootstrap", "no graphics device desc");
            b = false;
        }
        else if (!awaitContext.isGles3() || graphicsContext.getHandlerCount() < 2) {
            LogFacade.warn("Bootstrap", "the device does not support mt rendering");
            b = false;
        }
        LogFacade.info("Bootstrap", "recorder multi-threaded rendering: %b", b);
        // The flag value always has bit 1 set and gains bit 2 when the real-frame-rate setting is
        // on: true gives 2 | 1 = 3 and false gives 1. The first argument is 2 in both cases.
        final EncodeFactory encodeFactory = new EncodeFactory(2, (this.settings.getBoolean(ExportFlags.RECORDER_VIDEO_ENCODER_USE_REAL_FRAME_RATE) ? 2 : 0) | 0x1);
        final String string = this.settings.getString(ExportFlags.RECORDER_VIDEO_MEDIA_CODEC_OPTIONS);
        // The codec-options string is applied as a preset only when the setting is present; a null
        // string leaves the factory's own preset.
        if (string != null) {
            encodeFactory.setPreset(string);
        }
        // b has been forced false in both fallback branches above, so index 1 is reached only
        // after every check passed.
        final MediaCodecRecorder mediaCodecRecorder = new MediaCodecRecorder(graphicsContext.getHandler(b ? 1 : 0), this.context, encodeFactory);
        if (this.listener != null) {
            mediaCodecRecorder.setTrackingListener(this.listener.getSessionTracker(session));
        }
        return mediaCodecRecorder;
    }
    
    /**
     * Builds a ClipExporter with a mode-0 encoder and the importer media-policies flags. The same
     * policy value also picks the draw surface: a NativeDraw2D when StreamFlags.isFlagSet accepts
     * it, else a GraphicsContextFactory over the same assets. The edit tracker is attached only
     * when a tracker factory exists.
     */
    @Override
    public WorkspaceResolver createEditor(final Session session) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (WorkspaceResolver)$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/session/ae;)Ltb/fvx;", new Object[] { this, session });
        }
        final SessionClient client = (SessionClient)session;
        final EncodeFactory encoder = SessionUtils.createEncoder(this.settings, 0, ExportFlags.KEY_O_IMPORTER_DEFAULT_ENCODER_FACTORY_FLAGS);
        final int int1 = this.settings.getFlags(ExportFlags.KEY_IMPORTER_MEDIA_POLICIES);
        final ClipExporter clipExporter = new ClipExporter(encoder, int1);
        // Shares the client's cached GL command queue, so the clip exporter runs on the same GL
        // threads as the client's stages.
        clipExporter.setGlContext(this.getGraphicsContext(client));
        final AssetManager assets = client.getContext().getAssets();
        DrawEngine drawEngine;
        if (StreamFlags.isFlagSet(int1)) {
            drawEngine = createDrawEngine(assets);
        }
        else {
            drawEngine = new GraphicsContextFactory(assets);
        }
        clipExporter.setGlSurface(drawEngine);
        if (this.listener != null) {
            clipExporter.setTracker(this.listener.getEditTracker(client));
        }
        return clipExporter;
    }
    
    @Override
    public CompositingPlayer createCompositingPlayer(final Session session, final SurfaceHolder surfaceHolder) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (CompositingPlayer)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;Landroid/view/SurfaceHolder;)Lcom/taobao/tixel/api/media/CompositingPlayer;", new Object[] { this, session, surfaceHolder });
        }
        final SessionClient client = (SessionClient)session;
        // The object ModelMapperH attaches is cast to RenderSurfaceManager and given the caller's
        // SurfaceHolder as its main holder before the other mappers attach.
        final StageBase renderStage = this.createRenderStage(client, getCompositorFlags(this.settings));
        ((RenderSurfaceManager)renderStage.attach(ModelMapperH.INSTANCE)).setMainHolder(surfaceHolder);
        renderStage.attach(ModelMapperI.INSTANCE);
        renderStage.attach(ModelMapperJ.INSTANCE);
        return new EditPlayer(client.getContext(), new Handler(), renderStage);
    }

    /**
     * Forwards with a null name; createSourceRef then returns null, so SourceMapperA is built
     * around a null recorder.
     */
    @Override
    public StageController createPreviewStage(final Session session) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageController)$ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/session/ae;)Lcom/taobao/taopai/stage/v;", new Object[] { this, session });
        }
        return this.createPlaybackStage(session, null);
    }

    /**
     * Builds the recorder for the named source in mode 1 before creating a stage with flags 0,
     * then attaches SourceMapperA with that recorder followed by mappers C and D. With a null or
     * unusable name the recorder is null.
     */
    public StageController createPlaybackStage(final Session session, @Nullable final String s) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageController)$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/session/ae;Ljava/lang/String;)Lcom/taobao/taopai/stage/v;", new Object[] { this, session, s });
        }
        final Recorder sourceRef = this.createSourceRef((SessionClient)session, 1, s);
        final StageBase renderStage = this.createRenderStage(session, 0);
        renderStage.attach(new SourceMapperA(sourceRef));
        renderStage.attach(ModelMapperC.INSTANCE);
        renderStage.attach(ModelMapperD.INSTANCE);
        return renderStage;
    }

    /**
     * Forwards to createStageWithTag with a null tag, keeping both integer arguments.
     */
    @Override
    public StageController createStage(final Session session, final int n, final int n2) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageController)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;II)Lcom/taobao/taopai/stage/v;", new Object[] { this, session, n, n2 });
        }
        return this.createStageWithTag(session, n, n2, null);
    }

    /**
     * Stage flags are 4 when b is true and 0 otherwise. The source recorder is created in mode 1
     * and wrapped by SourceMapperB, and StageWrapperMapper is attached after it.
     */
    public StageController createSizedStageWithSource(@NonNull final Session session, final int n, final int n2, @Nullable final String s, final boolean b) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageController)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;IILjava/lang/String;Z)Lcom/taobao/taopai/stage/v;", new Object[] { this, session, n, n2, s, b });
        }
        final SessionClient client = (SessionClient)session;
        final StageBase renderStage = this.createRenderStage(client, b ? 4 : 0);
        renderStage.attach(new SourceMapperB(this.createSourceRef(client, 1, s)));
        renderStage.attach(StageWrapperMapper.INSTANCE);
        return renderStage;
    }

    /**
     * Forwards to createSizedStageWithSource with b false, so its stage flags are 0.
     */
    @Override
    @NonNull
    public StageController createStageWithTag(@NonNull final Session session, final int n, final int n2, @Nullable final String s) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageController)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;IILjava/lang/String;)Lcom/taobao/taopai/stage/v;", new Object[] { this, session, n, n2, s });
        }
        return this.createSizedStageWithSource(session, n, n2, s, false);
    }

    /**
     * Returns the client's GlCommandQueue2, building one when none exists or when the stored one
     * has no handler 0. A stale queue is removed from the client's closeables before the new one
     * is added, so the client holds only one queue. A new queue uses GL version 2, the default
     * config and a StageResultListener that references this Bootstrap.
     */
    private GlCommandQueue2 getGraphicsContext(final Session session) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (GlCommandQueue2)$ipChange.ipc$dispatch("i.(Lcom/taobao/taopai/business/session/ae;)Lcom/taobao/taopai/opengl/q;", new Object[] { this, session });
        }
        final SessionClient client = (SessionClient)session;
        GlCommandQueue2 graphicsContext = client.getCloseable(GlCommandQueue2.class);
        // A missing queue and a queue whose first handler is null are handled the same way: both
        // lead to a fresh build.
        if (graphicsContext == null || graphicsContext.getHandler(0) == null) {
            if (graphicsContext != null) {
                client.removeCloseable(graphicsContext);
            }
            graphicsContext = new GlContextBuilder().setVersion(2).setConfig(GlContextBuilder.createDefaultConfig()).setCallback(new StageResultListener(this)).build();
            // Registering the queue as a closeable ties its lifetime to the client, and later
            // calls for the same client find and reuse it.
            client.addCloseable(graphicsContext);
        }
        return graphicsContext;
    }
    
    /**
     * Creates a ThumbnailLoader whose paths come from the prepared project's snapshot video
     * tracks, mapped through TrackMapperA.
     */
    @Override
    public FrameDecoder createCapture(final Session session) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (FrameDecoder)$ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/session/ae;)Ltb/fvi;", new Object[] { this, session });
        }
        final ThumbnailLoader thumbnailLoader = new ThumbnailLoader();
        thumbnailLoader.setPathSource(ProjectUtils.getSnapshotVideoTracks(((SessionClient)session).prepareProject()).map(TrackMapperA.INSTANCE));
        return thumbnailLoader;
    }
    
    /**
     * Wraps one MediaSource, built from the name s, the client's context and the uri, in an
     * already-completed Single and passes it to wrapMediaSource.
     */
    @Override
    public FrameSequence createSource(final Session session, final String s, final Uri uri) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (FrameSequence)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;Ljava/lang/String;Landroid/net/Uri;)Ltb/fvj;", new Object[] { this, session, s, uri });
        }
        final SessionClient client = (SessionClient)session;
        return this.wrapMediaSource(client, io.reactivex.Single.just(new MediaSource(s, client.getContext(), uri)));
    }
    
    /**
     * Same as createSource, except the MediaSource is derived lazily from the project's snapshot
     * video tracks through TrackMapperB.
     */
    @Override
    public FrameSequence createFileSource(final Session session) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (FrameSequence)$ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/session/ae;)Ltb/fvj;", new Object[] { this, session });
        }
        final SessionClient client = (SessionClient)session;
        return this.wrapMediaSource(client, ProjectUtils.getSnapshotVideoTracks(client.prepareProject()).map(TrackMapperB.INSTANCE));
    }
    
    /**
     * Gives the Single to a new FrameSequencer as its source; the session argument is passed
     * through without being read here.
     */
    private FrameSequence wrapMediaSource(final Session session, final io.reactivex.Single<MediaSource> ah) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (FrameSequence)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;Lio/reactivex/ah;)Ltb/fvj;", new Object[] { this, session, ah });
        }
        return new FrameSequencer().setSource(ah);
    }

    /**
     * Subscribes on the thread pool so the thumbnail is produced off the main thread, and delivers
     * the Bitmap on the main thread.
     */
    @Override
    public io.reactivex.Single<Bitmap> captureFrame(final Session session) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (io.reactivex.Single<Bitmap>)$ipChange.ipc$dispatch("f.(Lcom/taobao/taopai/business/session/ae;)Lio/reactivex/ah;", new Object[] { this, session });
        }
        return SessionUtils.createThumbnail(session).subscribeOn(AsyncTaskSchedulers.THREAD_POOL).observeOn(MainThreadScheduler2.mainThread());
    }

    /**
     * Produces the thumbnail and writes it to the given file as a JPEG, emitting that same file on
     * success.
     */
    @Override
    public io.reactivex.Single<File> createThumbnail(final Session session, final File file) {
        // The frame is saved on the thread pool too; subscribers receive the file on the main thread.
        return SessionUtils.createThumbnail(session).map(bitmap -> {
            // A false result from saveBitmapAsJpeg becomes an IOException, which RxJava delivers
            // to the subscriber as an error instead of emitting the file.
            if (!MediaUtils.saveBitmapAsJpeg(file, bitmap)) {
                throw new IOException("cannot write " + file);
            }
            return file;
        }).subscribeOn(AsyncTaskSchedulers.THREAD_POOL).observeOn(MainThreadScheduler2.mainThread());
    }

    /**
     * Returns a new EncoderSession bound to the session and the caller's handler on every call.
     */
    @Override
    public EncoderSession createDispatcher(final Session session, final Handler handler) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (EncoderSession)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/ae;Landroid/os/Handler;)Ltb/fvm;", new Object[] { this, session, handler });
        }
        return new EncoderSession(session, handler);
    }

    /**
     * Each call creates a MissionTracker bound to the global TrackingFacade.TRACKER, not to this
     * instance's tracker field.
     */
    @Override
    public AbstractTrackingLogger createTracker(final Session session) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (AbstractTrackingLogger)$ipChange.ipc$dispatch("g.(Lcom/taobao/taopai/business/session/ae;)Lcom/taobao/taopai/tracking/v;", new Object[] { this, session });
        }
        return new MissionTracker(session, TrackingFacade.TRACKER);
    }

    /**
     * With the seek-mode option on, returns
     * com.taobao.tixel.android.media.StateMachineMediaPlayer; otherwise returns the class of the
     * same simple name from com.taobao.taopai.media, hence the fully qualified name below.
     */
    @Override
    public SimpleMediaPlayer getMediaPlayer() {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (SimpleMediaPlayer)$ipChange.ipc$dispatch("c.()Lcom/taobao/tixel/android/media/SimpleMediaPlayer;", new Object[] { this });
        }
        if (this.settings.getBoolean(ExportFlags.MEDIA_PLAYER_SEEK_MODE_SUPPORT)) {
            return new StateMachineMediaPlayer();
        }
        return new com.taobao.taopai.media.StateMachineMediaPlayer();
    }

    /**
     * Builds a BoolOption from the key and default and reads it from settings, so per-client
     * attributes do not affect the answer.
     */
    @Override
    public boolean isFeatureEnabled(final String s, final boolean b) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (boolean)$ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)Z", new Object[] { this, s, b });
        }
        return this.settings.getBoolean(BoolOption.create(s, b));
    }
    
    /**
     * Does nothing unless the device-report option is on. Otherwise it reports the queue's GL
     * capabilities when present, and also the backend when the queue's factory is an
     * EglContextManager; both reports can happen in one call. dispatchGraphicsDeviceReport is the
     * static route into this method.
     */
    private void reportGraphicsDevice(final GlCommandQueue2 GlCommandQueue2) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/opengl/q;)V", new Object[] { this, GlCommandQueue2 });
        }
        else if (this.settings.getBoolean(ExportFlags.KEY_B_ENABLE_GRAPHICS_DEVICE_REPORT)) {
            final GlCapabilities context = GlCommandQueue2.getContext();
            if (context != null) {
                GlInfoReporter.report(this.context, this.tracker, context);
            }
            final GlCommandQueue factory = GlCommandQueue2.getFactory();
            if (factory instanceof EglContextManager) {
                GlInfoReporter.report(this.context, this.tracker, ((EglContextManager)factory).getBackend());
            }
        }
    }
    
    /**
     * Forwards unchanged to createBasicStageWithFlags.
     */
    private StageBase createBasicStage(final SessionClient sessionClient, final GlMessageThread glMessageThread, final GraphicsContext graphicsContext, final int n) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageBase)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/y;Lcom/taobao/taopai/opengl/d;Lcom/taobao/tixel/android/graphics/f;I)Lcom/taobao/taopai/stage/a;", new Object[] { this, sessionClient, glMessageThread, graphicsContext, n });
        }
        return this.createBasicStageWithFlags(sessionClient, glMessageThread, graphicsContext, n);
    }
    
    /**
     * Builds a compositor that, unlike buildRenderStage, has no controller and no session tracker.
     * Bit 1 is always ORed into the flags: 0 becomes 1 and 2 becomes 3. The compositor kind still
     * follows the client's USE_RACE_RENDER option through applyParams.
     */
    private StageBase createBasicStageWithFlags(final SessionClient client, final GlMessageThread glThread, final GraphicsContext gfx, final int stageFlags) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageBase)$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/session/y;Lcom/taobao/taopai/opengl/d;Lcom/taobao/tixel/android/graphics/f;I)Lcom/taobao/taopai/stage/a;", new Object[] { this, client, glThread, gfx, stageFlags });
        }
        final int n = stageFlags | 0x1;
        StageBase stageBase;
        if (this.applyParams(client, ExportFlags.USE_RACE_RENDER)) {
            LogFacade.error("Bootstrap", "--------> race Render");
            stageBase = new RaceCompositor(this.context, glThread, gfx, n, null, null);
        }
        else {
            LogFacade.error("Bootstrap", "--------> old Render");
            stageBase = new LegacyCompositor(this.context, glThread, gfx, n, null, null);
        }
        return stageBase;
    }

    /**
     * Builds a mode-2 recorder for the named source and, when one exists, attaches an
     * ExecutorMapper that uses it with the client's executor. The attached object is returned as a
     * FrameStage; null is returned when isUsableName rejects the name.
     */
    @Nullable
    private FrameStage attachListenerStage(final SessionClient sessionClient, final StageBase stageBase, final String s) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (FrameStage)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/y;Lcom/taobao/taopai/stage/a;Ljava/lang/String;)Lcom/taobao/taopai/stage/y;", new Object[] { this, sessionClient, stageBase, s });
        }
        final Recorder sourceRef = this.createSourceRef(sessionClient, 2, s);
        if (sourceRef != null) {
            return (FrameStage)stageBase.attach(new ExecutorMapper(sourceRef, sessionClient.getExecutor()));
        }
        return null;
    }

    /**
     * Returns null whenever isUsableName rejects the name; otherwise the client builds a pipeline
     * from a RecordingConfig carrying the name and mode.
     */
    @NonNull
    private Recorder createSourceRef(@NonNull final SessionClient client, final int mode, @Nullable final String name) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Recorder)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/y;ILjava/lang/String;)Ltb/fyr;", new Object[] { this, client, mode, name });
        }
        if (this.isUsableName(name)) {
            final Recorder.RecordingConfig recordingConfig = new Recorder.RecordingConfig();
            recordingConfig.name = name;
            recordingConfig.mode = mode;
            boolean enabled = false;
            // The null check on attributes comes first, so a client with no attributes never
            // reaches applyParams and records with enabled false; enabled is true only when
            // attributes exist and race render is on for that client.
            if (client.getAttributes() != null && this.applyParams(client, ExportFlags.USE_RACE_RENDER)) {
                enabled = true;
            }
            recordingConfig.enabled = enabled;
            return client.createPipeline(recordingConfig);
        }
        return null;
    }
    
    /**
     * A name is usable only if it is non-null and the basic-compositor option is off in settings,
     * so that option disables every named source at once.
     */
    private boolean isUsableName(@Nullable final String s) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (boolean)$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[] { this, s });
        }
        return s != null && !this.settings.getBoolean(ExportFlags.USE_BASIC_COMPOSITOR_IMPL);
    }

    /**
     * Each call builds a new NativeDraw2D that loads its assets through an AssetLoadCallable and
     * reports to this instance's tracker.
     */
    private DrawEngine createDrawEngine(final AssetManager assetManager) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (DrawEngine)$ipChange.ipc$dispatch("b.(Landroid/content/res/AssetManager;)Lcom/taobao/tixel/graphics/opengl/a;", new Object[] { this, assetManager });
        }
        final AssetLoadCallable callable = new AssetLoadCallable(assetManager);
        final int n = 1;
        return new NativeDraw2D(callable, n, 0, this.tracker);
    }

    /**
     * Reads the asset tixel/draw2d.txl1 into a ByteBuffer; read failures propagate, and
     * loadDrawProgram is the public wrapper for it.
     */
    private static ByteBuffer readDrawProgram(final AssetManager assetManager) throws Exception {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ByteBuffer)$ipChange.ipc$dispatch("c.(Landroid/content/res/AssetManager;)Ljava/nio/ByteBuffer;", new Object[] { assetManager });
        }
        return AssetReader.readByteBuffer(assetManager, "tixel/draw2d.txl1");
    }

    /**
     * Builds a fresh map on each call: extras first, then client attributes, which replace any
     * extras with the same key, plus the scenario entry DeviceParams.putScenario adds from those
     * attributes. A new reader is created from the map to read the option. Example: extras k=a and
     * attributes k=b give k=b; with null attributes the result matches reading extras alone.
     */
    private boolean applyParams(final SessionClient client, final BoolOption boolOption) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (boolean)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/y;Ltb/fwj;)Z", new Object[] { this, client, boolOption });
        }
        final Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(this.extras);
        final Map<String,String> attributes = client.getAttributes();
        if (attributes != null) {
            params.putAll(attributes);
            DeviceParams.putScenario(params, attributes);
        }
        return this.settingsFactory.apply(params).getBoolean(boolOption);
    }
    
    /**
     * Returns 2 when the resizable-stage option is on and 0 otherwise; buildExporter and
     * createCompositingPlayer both use it.
     */
    private static int getCompositorFlags(final SessionConfigReader sessionConfigReader) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (int)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/af;)I", new Object[] { sessionConfigReader });
        }
        int n = 0;
        if (sessionConfigReader.getBoolean(ExportFlags.VIDEO_COMPOSITOR_RESIZABLE_STAGE)) {
            n = 2;
        }
        return n;
    }

    /**
     * Returns the track's path; trackPathOf is the public wrapper that lets any exception through
     * undeclared.
     */
    private static String getTrackPath(final VideoTrack videoTrack) throws Exception {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String)$ipChange.ipc$dispatch("d.(Lcom/taobao/tixel/dom/v1/VideoTrack;)Ljava/lang/String;", new Object[] { videoTrack });
        }
        return videoTrack.getPath();
    }

    /**
     * Builds a MediaSource from the track's path alone, without a context or uri.
     */
    private static MediaSource createTrackMedia(final VideoTrack videoTrack) throws Exception {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (MediaSource)$ipChange.ipc$dispatch("c.(Lcom/taobao/tixel/dom/v1/VideoTrack;)Lcom/taobao/tixel/android/media/a;", new Object[] { videoTrack });
        }
        return new MediaSource(videoTrack.getPath());
    }

    /**
     * Created on first call and reused. It takes its id from the taopai-mission-id extra, or a
     * generated session id when that extra is absent, and its sequence from taopai-mission-seq,
     * which defaults to 0.
     */
    private Counter getMissionTracker() {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Counter)$ipChange.ipc$dispatch("d.()Lcom/taobao/taopai/tracking/r;", new Object[] { this });
        }
        if (this.missionTracker == null) {
            final String stringExtra = this.intent.getStringExtra("taopai-mission-id");
            final int intExtra = this.intent.getIntExtra("taopai-mission-seq", 0);
            String generateSessionId;
            if ((generateSessionId = stringExtra) == null) {
                generateSessionId = SessionUtils.generateSessionId();
            }
            this.missionTracker = new Counter(generateSessionId, intExtra);
        }
        return this.missionTracker;
    }

    /**
     * Returns 8 when b is true and 0 otherwise; createPreviewStage passes the result as the stage
     * flags.
     */
    private static int getSampleFlags(final boolean b) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (int)$ipChange.ipc$dispatch("a.(Z)I", new Object[] { b });
        }
        int n = 0;
        if (b) {
            n = 8;
        }
        return n;
    }

    // Static entry points that forward to the private factories above.

    public static StageBase newCompositionStage(final Bootstrap bootstrap, final SessionClient sessionClient, final GraphicsContext graphicsContext, final int n, final GlMessageThread glThread) {
        // Static forwarders pass no receiver, so the dispatch array holds only their parameters,
        // with the Bootstrap first where it is one.
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageBase)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/b;Lcom/taobao/taopai/business/session/y;Lcom/taobao/tixel/android/graphics/f;ILcom/taobao/taopai/opengl/d;)Lcom/taobao/taopai/stage/a;", new Object[] { bootstrap, sessionClient, graphicsContext, n, glThread });
        }
        // Lets code outside the class reach the private compositor path; the flags still gain bit
        // 1 in createBasicStageWithFlags.
        return bootstrap.createCompositionStage(sessionClient, graphicsContext, n, glThread);
    }

    /**
     * Public access to wrapBitmapStage, returning a new RenderSurfaceManager.
     */
    public static RenderSurfaceManager newBitmapStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (RenderSurfaceManager)$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/bv;", new Object[] { renderContext });
        }
        return wrapBitmapStage(renderContext);
    }

    /**
     * Public access to wrapEffectStage, returning a BitmapStage fed by the recorder.
     */
    public static BitmapStage newEffectStage(final Recorder recorder, final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (BitmapStage)$ipChange.ipc$dispatch("a.(Ltb/fyr;Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/e;", new Object[] { recorder, renderContext });
        }
        return wrapEffectStage(recorder, renderContext);
    }

    /**
     * Public access to wrapListenerStage; the executor given here is handed to the FrameStage.
     */
    public static FrameStage newListenerStage(final Recorder recorder, final Executor executor, final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (FrameStage)$ipChange.ipc$dispatch("a.(Ltb/fyr;Ljava/util/concurrent/Executor;Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/y;", new Object[] { recorder, executor, renderContext });
        }
        return wrapListenerStage(recorder, executor, renderContext);
    }

    /**
     * Any Throwable, including one raised during dispatch, is caught and thrown again unchanged
     * through sneakyThrow, so callers can receive a checked exception this method does not
     * declare.
     */
    public static String trackPathOf(final VideoTrack videoTrack) {
        try {
            final IpChange $ipChange = Bootstrap.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (String)$ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/VideoTrack;)Ljava/lang/String;", new Object[] { videoTrack });
            }
            return getTrackPath(videoTrack);
        } catch (Throwable undeclared) {
            // sneakyThrow never returns normally; the throw keyword here only lets the compiler
            // see that the method ends.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Exposes readDrawProgram without a throws clause; an asset read failure reaches the caller as
     * the original exception.
     */
    public static ByteBuffer loadDrawProgram(final AssetManager assetManager) {
        try {
            final IpChange $ipChange = Bootstrap.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (ByteBuffer)$ipChange.ipc$dispatch("a.(Landroid/content/res/AssetManager;)Ljava/nio/ByteBuffer;", new Object[] { assetManager });
            }
            return readDrawProgram(assetManager);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The explicit return keeps the local report from also running after a dispatched call.
     */
    public static void dispatchGraphicsDeviceReport(final Bootstrap bootstrap, final GlCommandQueue2 commandQueue) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/b;Lcom/taobao/taopai/opengl/q;)V", new Object[] { bootstrap, commandQueue });
            return;
        }
        bootstrap.reportGraphicsDevice(commandQueue);
    }

    /**
     * Public access to wrapSurfaceStage.
     */
    public static PreviewStage newSurfaceStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (PreviewStage)$ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/cb;", new Object[] { renderContext });
        }
        return wrapSurfaceStage(renderContext);
    }

    /**
     * Public access to wrapTransitionStage, which builds the same BitmapStage as newEffectStage.
     */
    public static BitmapStage newTransitionStage(final Recorder recorder, final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (BitmapStage)$ipChange.ipc$dispatch("b.(Ltb/fyr;Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/e;", new Object[] { recorder, renderContext });
        }
        return wrapTransitionStage(recorder, renderContext);
    }

    /**
     * Exposes createTrackMedia with the same catch-and-rethrow pattern as trackPathOf.
     */
    public static MediaSource trackMediaOf(final VideoTrack videoTrack) {
        try {
            final IpChange $ipChange = Bootstrap.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (MediaSource)$ipChange.ipc$dispatch("b.(Lcom/taobao/tixel/dom/v1/VideoTrack;)Lcom/taobao/tixel/android/media/a;", new Object[] { videoTrack });
            }
            return createTrackMedia(videoTrack);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Public access to wrapKeyStage.
     */
    public static ImageStage newKeyStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ImageStage)$ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/k;", new Object[] { renderContext });
        }
        return wrapKeyStage(renderContext);
    }

    /**
     * Public access to wrapCopyStage.
     */
    public static ScenePipeline newCopyStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ScenePipeline)$ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/c;", new Object[] { renderContext });
        }
        return wrapCopyStage(renderContext);
    }

    /**
     * Public access to wrapFrameStage.
     */
    public static StageObserver newFrameStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageObserver)$ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/bq;", new Object[] { renderContext });
        }
        return wrapFrameStage(renderContext);
    }

    /**
     * Public access to wrapSeekStage.
     */
    public static RenderSurfaceManager newSeekStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (RenderSurfaceManager)$ipChange.ipc$dispatch("f.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/bv;", new Object[] { renderContext });
        }
        return wrapSeekStage(renderContext);
    }

    /**
     * Public access to wrapPlayerPreviewStage.
     */
    public static PreviewStage newPlayerPreviewStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (PreviewStage)$ipChange.ipc$dispatch("g.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/cb;", new Object[] { renderContext });
        }
        return wrapPlayerPreviewStage(renderContext);
    }

    /**
     * Public access to wrapMixStage.
     */
    public static StageObserver newMixStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (StageObserver)$ipChange.ipc$dispatch("h.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/bq;", new Object[] { renderContext });
        }
        return wrapMixStage(renderContext);
    }

    /**
     * Public access to wrapPlaybackSurfaceStage.
     */
    public static RenderSurfaceManager newPlaybackSurfaceStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (RenderSurfaceManager)$ipChange.ipc$dispatch("i.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/bv;", new Object[] { renderContext });
        }
        return wrapPlaybackSurfaceStage(renderContext);
    }

    /**
     * Public access to wrapLayerStage.
     */
    public static ImageStage newLayerStage(final RenderContext renderContext) {
        final IpChange $ipChange = Bootstrap.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (ImageStage)$ipChange.ipc$dispatch("j.(Lcom/taobao/taopai/stage/ag;)Lcom/taobao/taopai/stage/k;", new Object[] { renderContext });
        }
        return wrapLayerStage(renderContext);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is. At the
        // call sites T is inferred as RuntimeException, which keeps the compiler from demanding a
        // throws clause.
        throw (T) thrown;
    }
}
