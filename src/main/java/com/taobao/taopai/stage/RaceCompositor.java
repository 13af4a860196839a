/*
 * Composites each source frame through a native MediaChainEngine on a GL message thread, layering
 * filters, skin and face settings, timed effects, text, drawings, stickers and a guide path taken
 * from a Project document. Public calls such as applyProject, setSize and setMode do their
 * document lookups on the caller's thread and post the resulting store work to commandQueue, where
 * the engine is driven. Store methods only record the new tracks and set dirty flags or request a
 * layout. The layout state machine (beginLayout, finishLayout, runLayout, scheduleLayoutChecked)
 * pauses the attached stages, renders one frame once the source texture is usable, then resumes
 * them. The engine is built lazily on the first frame with a valid texture, and initializeSession
 * replays all stored state after a release.
 */
package com.taobao.taopai.stage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.android.librace.MediaChainEngine;
import com.taobao.android.librace.StickerMaterial;
import com.taobao.android.librace.exception.InitializationException;
import com.taobao.android.librace.platform.IVoiceListener;
import com.taobao.android.librace.resource.RaceResourceManager;
import com.taobao.tao.log.TLog;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.jni.MessageQueue;
import com.taobao.taopai.mediafw.FrameOutput;
import com.taobao.taopai.mediafw.FrameSink;
import com.taobao.taopai.mediafw.OutputSink;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.opengl.GlUtils;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.opengl.TimestampedResource;
import com.taobao.taopai.ref.RefCounted;
import com.taobao.taopai.stage.guide.GuideShowView;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.TrackingListener22;
import com.taobao.taopai.tracking.TrackerFactory;
import com.taobao.tixel.android.graphics.GraphicsContext;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.impl.fx.DefaultSideBlurEffectElement;
import com.taobao.tixel.dom.nle.impl.DefaultVideoTrack;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.EditableMaterialTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.FaceShaperTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.SkinBeautifierTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.nle.ProjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.media.AnimatedDomDrawable;
import app.media.BitmapPool2;
import app.media.FeatureToggles;
import app.media.FitStyle;
import app.media.LogFacade;
import app.media.NativeEngineLoader;
import app.media.TextBitmapRenderer;
import app.media.ThreadUtils2;

public final class RaceCompositor
        extends StageBase
        implements Stage.Listener
{
    /**
     * Format of the filter that setNewFilter or applyFilterWeight last handled. clearFilter
     * switches on this value to unload the loaded palette the same way it was loaded, so it must
     * describe the loaded filter rather than the current track.
     */
    private int materialFormat;

    /**
     * Effect tracks that selectEffect scans on every frame. It is set on the GL thread through
     * storeEffectGroup.
     */
    private TrackGroup effectGroup = null;
    /**
     * Editable material tracks that updateStickers turns into cached StickerMaterial objects on
     * each frame.
     */
    private TrackGroup stickerGroup = null;

    /**
     * Stays -1 until setRenderer is called. renderFrame tests for -1 and createRaceEngine tests
     * for 25.
     */
    private int renderMode = -1;
    private Context context;
    private final TextBitmapRenderer textContext = new TextBitmapRenderer();
    private MessageQueue messageQueue;
    private MediaChainEngine chainEngine;
    private GuideShowView guideController;
    /**
     * Materials keyed by each track's getMask() value, so two tracks with the same mask share one
     * material. The map is reset and emptied when the sticker group changes and on release.
     */
    private Map<String, StickerMaterial> stickerCache;
    private SceneDetector raceExtension;
    /**
     * Material of the track that is in edit state. renderStickers draws it alone into
     * renderTargets[1] after the main frame.
     */
    private StickerMaterial activeSticker;
    private StickerMaterial pendingSticker;
    /**
     * Palette path currently loaded into the engine, or null. isColorPathCurrent compares against
     * it so that an unchanged filter only has its weight updated instead of being reloaded.
     */
    private String colorPalettePath;
    /**
     * Path stored by storeStickerPath and loaded on the next frame. appliedGuidePath keeps the
     * path loaded before it, so that applyGuide can pass that path to d() before loading a new
     * one.
     */
    private String guidePath;
    private String appliedGuidePath;
    private int featureFlags;
    /**
     * -1 means unset: applyOpacity forwards only values from 0 to 100.
     */
    private int alpha;
    /**
     * Written by setMode on the caller's thread and read both there, by the loaders, and on the GL
     * thread while rendering. The starting value -1 has every bit set, so any track with a
     * non-zero shard mask passes the `& shardMask` tests.
     */
    private volatile int shardMask;
    /**
     * Texture id of the source image last handed to the engine. initRaceEngine compares the
     * current id with it to detect a new source texture.
     */
    private int resourceVersion;
    private IVoiceListener voiceListener;
    private final AbstractTracker trackingSession;
    private final BitmapPool2 timer;
    private final AnimatedDomDrawable stickerDrawable;
    private final Canvas drawCanvas;
    private TextTrack[] textTracks;
    private ImageTrack[] imageTracks;
    private Track drawingTrack;
    private final GraphicsContext textStyle;
    public FilterTrack filterTrack;
    private SkinBeautifierTrack skinTrack;
    private FaceShaperTrack faceTrack;
    /**
     * Kept even while there is no engine, so that createRaceEngine, initializeSession and
     * reapplyTracks can apply it again later.
     */
    private FitStyle effectParams;
    private int[] effectIds = new int[3];

    private CropRect cropRect;
    private CropRect secondaryCropRect;

    /**
     * Holds one of the LAYOUT_* constants. It is read and written on the GL thread, and the
     * getLayoutState accessor exposes it.
     */
    private int layoutState;
    /**
     * Frame time and timestamp copied in by RenderHost.applyParams. renderFrame scales the value
     * by 1e9 to get the presentation time.
     */
    private final TimedValue timeState;

    private TextureHost sourceFrame;
    private int sourceWidth;
    private int sourceHeight;
    public int viewWidth;
    public int viewHeight;
    private float[] transformMatrix;
    private boolean mirrored;
    public int layoutMode;

    /**
     * Slot 0 receives the composited frame and slot 1 receives the edit-state sticker.
     * RenderHost.bindSurface fills the slots.
     */
    private TimestampedResource[] renderTargets = new TimestampedResource[2];
    public FrameOutput frameOutput;
    public OutputSink outputSink;
    /**
     * When set, each rendered frame is also drawn into a newly allocated texture that is delivered
     * to this sink.
     */
    public FrameSink captureOutput;

    private static final String TAG = "LegacyCompositorImplRace";
    /**
     * Each dirty flag is raised by a store method and cleared by the matching apply step in
     * renderFrame only once the engine exists. A change made before the engine is built is
     * therefore applied on its first frame.
     */
    private boolean skinDirty = false;
    private boolean faceDirty = false;
    private boolean filterDirty = false;
    private boolean guideDirty = false;
    private boolean stickerDirty = false;

    /**
     * Thread that runs every posted task. The RenderHost methods assert they are on its looper.
     */
    public final GlMessageThread commandQueue;

    private final RenderHost renderHost;

    /**
     * Stages in the order attach added them. Pause, resume, create and release callbacks walk them
     * in that order.
     */
    private final ArrayList<StageListenerBase> stages;

    private TrackingListener22 trackingListener;
    private Tracker tracker;

    /**
     * Layout moves IDLE to PENDING (beginLayout), then PAUSED (finishLayout), then WORKING and
     * back to IDLE in runLayout. If the source is not ready it goes to BUSY, and
     * scheduleLayoutChecked returns it to PAUSED.
     */
    private static final int LAYOUT_IDLE = 0;
    private static final int LAYOUT_PENDING = 2;
    private static final int LAYOUT_PAUSED = 3;
    private static final int LAYOUT_BUSY = 4;
    private static final int LAYOUT_WORKING = 5;

    /**
     * Loads the native library when the class is first initialised, before any MediaChainEngine
     * can be constructed.
     */
    static
    {
        NativeEngineLoader.loadNativeLibrary();
    }

    /**
     * View of the compositor handed to stage factories in attach. Its getters expose shared
     * objects and its setters route outputs, sources and surfaces into the compositor's fields.
     */
    public class RenderHost extends RenderContext
    {
        private RenderHost()
        {
        }

        @Override
        public Context getContext()
        {
            return RaceCompositor.this.context;
        }

        @Override
        public GlMessageThread getDisplay()
        {
            return RaceCompositor.this.commandQueue;
        }

        @Override
        public BitmapPool2 getPipeline()
        {
            return RaceCompositor.this.timer;
        }

        @Override
        public AbstractTracker getTracker()
        {
            return RaceCompositor.this.trackingSession;
        }

        @Override
        public void setSize(int width, int height)
        {
            RaceCompositor.this.resizeView(width, height);
        }

        /**
         * Binds the main output slot. A null image calls refresh(null) and skips the resize;
         * otherwise the view is resized to the given width and height.
         */
        @Override
        public void bindSurface(@Nullable TimestampedResource image, int width, int height)
        {
            if (RaceCompositor.this.commandQueue == null) {
                LogFacade.error(TAG, "setRenderOutput commandQueue is null");
                return;
            }
            ThreadUtils2.assertCurrentThread(RaceCompositor.this.commandQueue.getLooper());

            RaceCompositor.this.renderTargets[0] = image;

            final TimestampedResource surface = RaceCompositor.this.renderTargets[0];
            if (surface == null) {
                RaceCompositor.this.commandQueue.refresh(null);
                return;
            }

            RaceCompositor.this.resizeView(width, height);
        }

        /**
         * Accepts only slots 0 and 1, and silently ignores the call when there is no commandQueue.
         * Only slot 0 triggers the null refresh or a resize; slot 1 is just stored for
         * renderStickers.
         */
        @Override
        public void bindSurface(@Nullable TimestampedResource image, int index, int width, int height)
        {
            if (index < 0 || index >= 2) {
                return;
            }

            if (RaceCompositor.this.commandQueue != null) {
                ThreadUtils2.assertCurrentThread(RaceCompositor.this.commandQueue.getLooper());

                RaceCompositor.this.renderTargets[index] = image;

                if (0 == index) {
                    final TimestampedResource surface = RaceCompositor.this.renderTargets[index];
                    if (surface == null) {
                        RaceCompositor.this.commandQueue.refresh(null);
                        return;
                    }

                    RaceCompositor.this.resizeView(width, height);
                }
            }
        }

        @Override
        public void setListener(FrameSink sink)
        {
            if (RaceCompositor.this.commandQueue == null) {
                LogFacade.error(TAG, "setCaptureOutput commandQueue is null");
                return;
            }
            ThreadUtils2.assertCurrentThread(RaceCompositor.this.commandQueue.getLooper());

            RaceCompositor.this.captureOutput = sink;
        }

        @Override
        public void setSink(FrameOutput value)
        {
            RaceCompositor.this.frameOutput = value;
        }

        @Override
        public void setSource(OutputSink value)
        {
            RaceCompositor.this.outputSink = value;
        }

        @Override
        public void setTextureHost(TextureHost host)
        {
            RaceCompositor.this.sourceFrame = host;
        }

        @Override
        public void setFrameSink(ContentSlot sink)
        {

        }

        @Override
        public void flush()
        {
            // Acts only in the BUSY state; otherwise scheduleLayoutChecked logs an error and
            // returns.
            RaceCompositor.this.scheduleLayoutChecked();
        }

        @Override
        public boolean isRunning() {
            // True while any layout step is pending, paused, busy or working.
            return RaceCompositor.this.layoutState != LAYOUT_IDLE;
        }

        @Override
        public long getTimestamp() {
            return RaceCompositor.this.timeState.timestamp;
        }

        /**
         * Rejected unless the layout is idle, so a layout already in progress never sees its time
         * change. For example, value 2.0 with timestamp 40 is copied and a new layout starts, and
         * that frame renders at 2000000000.
         */
        @Override
        public boolean applyParams(final TimedValue params)
        {
            if (LAYOUT_IDLE != RaceCompositor.this.layoutState) {
                return false;
            }

            RaceCompositor.this.timeState.value = params.value;
            RaceCompositor.this.timeState.timestamp = params.timestamp;

            RaceCompositor.this.beginLayout();

            return true;
        }

    }

    public RaceCompositor(final Context context, final GlMessageThread commandQueue, final GraphicsContext textContext, final int featureFlags, final TrackingListener22 trackingListener, final Tracker tracker) {
        // The stage list, layout state and time state are created before anything else refers to
        // them.
        this.stages = new ArrayList<StageListenerBase>();
        this.alpha = -1;
        this.shardMask = -1;
        this.layoutState = LAYOUT_IDLE;
        this.timeState = new TimedValue();
        this.context = context;

        this.commandQueue = commandQueue;
        this.context = context;
        this.renderHost = new RenderHost();
        this.textStyle = textContext;
        this.stickerDrawable = new AnimatedDomDrawable();
        this.drawCanvas = new Canvas();
        this.featureFlags = featureFlags;
        this.trackingSession = TrackerFactory.createTracker();
        this.timer = TextureFactory.create();
        this.stickerCache = new HashMap<>();

        this.trackingListener = trackingListener;
        // The tracker is optional. trackingSession gets it as parent only when it is an
        // AbstractTracker, while the log calls use the field in either case.
        if (tracker != null) {
            this.tracker = tracker;
            if (this.tracker instanceof AbstractTracker) {
                this.trackingSession.setParent((AbstractTracker)this.tracker);
            }
        }
    }

    @Override
    public <T extends StageListenerBase> T attach(Converter<RenderContext, T> factory)
    {
        // The factory receives renderHost and not the compositor itself. Adding the stage here
        // sets its order for getFeature and for every stage callback loop.
        final T stage = factory.convert(this.renderHost);
        this.stages.add(stage);
        return stage;
    }

    @Override
    public <T extends StageListenerBase> T getFeature(final Class<T> type)
    {
        // Returns the first attached stage of the given type in attach order, or null when none
        // matches.
        for (final StageListenerBase stage : this.stages) {
            if (type.isInstance(stage)) {
                return type.cast(stage);
            }
        }
        return null;
    }

    @Override
    public void stop()
    {
        // start, stop and close only post their tasks, so they take effect later on commandQueue's
        // thread in the order posted.
        this.enqueueTask(new SessionStopTask(this));
    }

    @Override
    public void start()
    {
        this.enqueueTask(new SessionStartTask(this));
    }

    @Override
    public void close()
    {
        this.enqueueTask(new SessionCleanupTask(this));
    }

    public void setVoiceListener(final IVoiceListener voiceListener)
    {
        this.enqueueTask(new SessionVoiceTask(this, voiceListener));
        // The field is also kept so that createRaceEngine applies the listener when the engine did
        // not exist yet when the posted task ran.
        this.voiceListener = voiceListener;
    }

    private void applyVoiceListener(final IVoiceListener voiceListener){
        // Does nothing until the engine exists; createRaceEngine covers that case.
        if(chainEngine != null){
            chainEngine.a(voiceListener);
        }
    }

    private void releaseStages(){
        // Calls onRelease on each stage and then forgets them all, so getFeature returns null
        // afterwards.
        for(StageListenerBase stageListenerBase : this.stages){
            stageListenerBase.onRelease();
        }
        this.stages.clear();
    }

    private void loadEffectGroup(final Project project)
    {
        // The lookup runs on the caller's thread with the shardMask current at that moment; only
        // storing the result is posted. The effect is logged only when the group has children.
        final TrackGroup effectGroup = ProjectUtils.findEffectTrackGroup(project, shardMask);
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                RaceCompositor.setEffectGroup(RaceCompositor.this, effectGroup);
                if (getTracker(RaceCompositor.this) != null && null != effectGroup && effectGroup.hasChildNodes()) {
                    getTracker(RaceCompositor.this).logEffect();
                }
            }
        });
    }

    private void loadTextTracks(final Project project)
    {
        // The text lookup reads the whole document with no shard mask. Masked tracks are skipped
        // later in renderTextElements.
        final TextTrack[] textTracks = ProjectUtils.findTextTracks(project.getDocument());
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                RaceCompositor.setTextTracks(RaceCompositor.this, textTracks);
                if (getTracker(RaceCompositor.this) != null && null != textTracks && textTracks.length != 0) {
                    getTracker(RaceCompositor.this).logText();
                }
            }
        });
    }

    private void loadImageTracks(final Project project)
    {
        // Image tracks are found with the current shardMask and stored through
        // SessionImageTracksTask on the GL thread.
        final ImageTrack[] imageTracks = ProjectUtils.findImageTracks(project, shardMask);
        enqueueTask(new SessionImageTracksTask(this,imageTracks));
    }

    private void setImageTracks(final ImageTrack[] imageTracks){
        this.storeImageTracks(imageTracks);
    }

    private void loadEditableGroup(final Project project)
    {
        // The group found here becomes drawingTrack, whose children renderDrawingElements draws.
        TrackGroup findTrackGroup = ProjectUtils.findTrackGroup(project);
        enqueueTask(new SessionTrackTask(this, findTrackGroup));
    }

    private void setDrawingTrack(final Track track){
        this.storeDrawingTrack(track);
    }

    private void applyProjectGroup(final Project project){
        this.enqueueTask(new SessionProjectTask(this, project));
    }

    private void reportRecordState(final Project project){
        // Camera state 0 and 1 each send an AppEvent. Other states, or no engine, send nothing.
        if (null == this.chainEngine) {
            return;
        }

        if (project.getCameraState() == 0) {
            this.chainEngine.a("AppEvent", "RecordStart");
        } else if (project.getCameraState() == 1) {
            this.chainEngine.a("AppEvent", "RecordPause");
        }
    }

    @Override
    public void applyProject(final Project project, final int mode)
    {
        // Each set bit in mode loads one part of the project. For example, mode 0x4009 (1 | 8 |
        // 0x4000) loads the filter, the sticker path and the sticker group, each posted as its own
        // task in that order.
        if ((mode & 1) != 0) {
            loadFilterTrack(project);
        }
        if ((mode & 8) != 0) {
            loadStickerTrack(project);
        }
        if ((mode & 0x4000) != 0) {
            loadStickerGroup(project);
        }
        if ((mode & 2) != 0) {
            loadSkinTrack(project);
        }
        if ((mode & 4) != 0) {
            loadFaceTrack(project);
        }
        if ((mode & 128) != 0) {
            loadEffectGroup(project);
        }
        if ((mode & 64) != 0) {
            loadTextTracks(project);
        }
        if ((mode & 256) != 0) {
            loadImageTracks(project);
        }
        if ((mode & 1024) != 0) {
            loadEditableGroup(project);
        }
        if ((mode & 0x8000) != 0) {
            applyProjectGroup(project);
        }

        // For the hidden flag, the content size and fit settings are collected into a FitStyle and
        // stored through SessionSourceTask.
        if (StageFlags.isHidden(featureFlags)) {
            final TixelDocument document = project.getDocument();
            final TrackGroup rootTrack = document.getDocumentElement();

            final FitStyle params = new FitStyle();
            params.mode = mode;

            final DefaultVideoTrack videoTrack = ProjectUtils.findTrackByShardMask(rootTrack, DefaultVideoTrack.class, shardMask);
            if (null != videoTrack) {
                params.alignment = videoTrack.getContentWidth();
                params.scale = videoTrack.getContentHeight();
                params.objectFitY = videoTrack.getObjectFit();
            }
            // When no video track matched, or it has a zero content size, the document size is
            // used. For example, a missing track with a 720x1280 document gives alignment 720 and
            // scale 1280.
            if (0 == params.alignment
                    && 0 == params.scale)
            {
                params.alignment = document.getWidth();
                params.scale = document.getHeight();
            }
            // A side-blur element switches clipped on and supplies its radius and object fit.
            final DefaultSideBlurEffectElement blurTrack = ProjectUtils.findTrackByShardMask(rootTrack, DefaultSideBlurEffectElement.class, shardMask);
            if (null != blurTrack) {
                params.clipped = true;
                params.gravity = blurTrack.getBlurRadius();
                params.objectFitX = blurTrack.getObjectFit();
            }
            enqueueTask(new SessionSourceTask(this,params));
        }
    }

    private void setEffectParams(final FitStyle params){
        this.applyEffectParams(params);
    }

    private void loadSkinTrack(final Project project)
    {
        // A null track is posted as well, but storeSkinTrack ignores null, so the previously
        // stored skin track stays in place.
        final SkinBeautifierTrack skinBeautifierTrack = ProjectUtils.findTrackByShardMask(project.getDocument().getDocumentElement(), SkinBeautifierTrack.class, shardMask);
        enqueueTask(new SessionSkinBeautifierTask(this,skinBeautifierTrack));
    }

    private void setSkinTrack(final SkinBeautifierTrack skinBeautifierTrack){
        this.storeSkinTrack(skinBeautifierTrack);
        if (null != tracker) {
            tracker.logBeauty();
        }
    }

    private void loadFaceTrack(final Project project)
    {
        final FaceShaperTrack faceShaperTrack = ProjectUtils.findTrackByShardMask(project.getDocument().getDocumentElement(), FaceShaperTrack.class, shardMask);
        enqueueTask(new SessionFaceShaperTask(this,faceShaperTrack));
    }

    private void setFaceTrack(final FaceShaperTrack faceShaperTrack){
        this.storeFaceTrack(faceShaperTrack);
        if (null != tracker) {
            tracker.logFace();
        }
    }

    private void loadFilterTrack(final Project project)
    {
        // Unlike skin and face, a null filter track reaches storeFilterTrack and removes a
        // previously set filter.
        final FilterTrack filterTrack = ProjectUtils.findFilterTrack(project.getDocument(), shardMask);
        enqueueTask(new SessionFilterTask(this,filterTrack));
    }

    private void setFilterTrack(final FilterTrack filterTrack){
        this.storeFilterTrack(filterTrack);
        if (null != tracker) {
            tracker.logFilter();
        }
    }

    private void loadStickerTrack(final Project project)
    {
        // Only the path is passed on; storeStickerPath keeps it as guidePath. A missing track
        // passes null, which makes applyGuide pass the old path to d() and load nothing new.
        final StickerTrack stickerTrack = ProjectUtils.findStickerTrack(project, shardMask);
        final String stickerPath = null != stickerTrack ? stickerTrack.getPath() : null;
        enqueueTask(new SessionStringTask(this,stickerPath));
    }

    private void setStickerPath(final String stickerPath){
        this.storeStickerPath(stickerPath);
        if (null != tracker) {
            tracker.logSticker();
        }
    }

    private void loadStickerGroup(final Project project) {
        // The log call only happens when the found group has children.
        final TrackGroup stickerGroupTrack = ProjectUtils.findEditableMaterialTrackGroup(project, shardMask);
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                RaceCompositor.setStickerGroup(RaceCompositor.this, stickerGroupTrack);
                if (getTracker(RaceCompositor.this) != null && null != stickerGroupTrack && stickerGroupTrack.hasChildNodes()) {
                    getTracker(RaceCompositor.this).logEditableMaterial();
                }
            }
        });
    }

    @Override
    public void setSize(final int width, final int height)
    {
        // Ignored when StageFlags.isReadOnly is true. Otherwise the size becomes the source size
        // with layout mode 0, no mirroring and no matrix.
        if (StageFlags.isReadOnly(featureFlags)) {
            return;
        }
        queueLayoutParams(width, height, 0, false, null);
    }

    public void queueLayoutParams(final int sourceWidth, final int sourceHeight, final int mode, final boolean mirror, final float[] matrix)
    {
        // Only stores the values on the GL thread; no layout is requested.
        enqueueTask(new Runnable() {
            @Override
            public void run() {
                RaceCompositor.setLayoutParams(RaceCompositor.this, sourceWidth, sourceHeight, mode, mirror, matrix);
            }
        });
    }

    @Override
    public void setMode(final int shardMask)
    {
        // Repeating the current mask does nothing. A new mask is written at once, before the pause
        // task is posted, so loaders called afterwards already use it.
        if (this.shardMask == shardMask) {
            return;
        }

        this.shardMask = shardMask;

        enqueueTask(new SessionPauseTask(this));
    }

    private void refreshTracks()
    {
        // Only text tracks are refreshed.
        refreshTextTracks();
    }

    private void refreshTextTracks()
    {
        if (null == this.chainEngine) {
            return;
        }
        // Storing the same array again clears the engine's text elements, so they are rebuilt on
        // the next frame.
        this.storeTextTracks(this.textTracks);
    }

    public void enqueueTask(final Runnable task)
    {
        final GlMessageThread commandQueue = this.commandQueue;
        // Without a commandQueue the task is logged and dropped rather than run on the caller's
        // thread.
        if(commandQueue == null){
            LogFacade.error(TAG,"enqueueTask commandQueue is null");
            return;
        }
        commandQueue.post(task);
    }

    public void start6()
    {
        this.onEnterForeground();
    }

    @Override
    public void prepare()
    {
        // prepare tears the session down through release; a later onEnterForeground builds it up
        // again.
        this.release();
    }

    private void resizeView(final int viewWidth, final int viewHeight)
    {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
         if (null != this.chainEngine) {
             // The engine viewport always starts at (0, 0) and spans the whole view.
             this.chainEngine.a(0, 0, this.viewWidth, this.viewHeight);
         }
         // Resizing is followed by a rebuild of the text tracks, because their bounds are
         // fractions of the view size.
         reapplyTracks(viewWidth, viewHeight);
    }

    private void reapplyTracks(final int viewWidth, final int viewHeight)
    {
        // Re-storing the text tracks clears their engine elements, so renderTextElements rebuilds
        // them with bounds scaled to the new view.
        this.storeTextTracks(this.textTracks);
        if (StageFlags.isHidden(featureFlags)) {
            this.applyEffectParams(this.effectParams);
        }
    }

    @Override
    public void setRenderer(final int renderMode) {
        this.renderMode = renderMode;
    }

    private void requestLayout() {
        // Returns early while StageFlags.isEnabled(featureFlags) is true. Otherwise, calls made
        // while a layout is pending are absorbed, because beginLayout acts only from IDLE.
        if (this.isLayoutSuppressed()) {
            return;
        }
        this.beginLayout();
    }

    /**
     * Moves an idle layout to PENDING and queues the task that pauses the stages
     * and runs the layout on the GL thread.
     */
    public void beginLayout() {
        if (layoutState != LAYOUT_IDLE) {
            return;
        }
        // The state changes before the task is posted, so a second request made before the task
        // runs returns early.
        layoutState = LAYOUT_PENDING;
        enqueueTask(new SessionResumeTask(this));
    }

    /**
     * Pauses all stages, moves to PAUSED and runs the layout.
     */
    private void finishLayout() {
        for(StageListenerBase stage : this.stages){
            stage.onPause();
        }
        layoutState = LAYOUT_PAUSED;
        runLayout();
    }

    private void runLayout()
    {
        // runLayout accepts only PAUSED; any other state is logged and left unchanged.
        final int layoutState = this.layoutState;
        if (layoutState != LAYOUT_PAUSED) {
            LogFacade.error(TAG, "doLayoutChecked: unexpected state %d", layoutState);
            return;
        }

        // When the source is unusable the layout parks in BUSY until onReady or RenderHost.flush
        // calls scheduleLayoutChecked.
        if (!this.isSourceReady()) {
            this.layoutState = LAYOUT_BUSY;
            return;
        }

        this.layoutState = LAYOUT_WORKING;

        // With a zero view width or height nothing is drawn, but the layout still completes and
        // the stages resume.
        if (0 < this.viewWidth && 0 < this.viewHeight) {
            this.beginRenderPass();
            this.renderRace();
            this.endRenderPass();
        }

        this.layoutState = LAYOUT_IDLE;
        for(StageListenerBase stage : this.stages){
            stage.onResume();
        }
    }

    private void renderRace()
    {
        // A frame needs the command queue, a source host and an acquired image. The engine is
        // created lazily only after those checks pass, so it is never built without a texture.
        if (null == this.commandQueue) {
            LogFacade.error(TAG, "doRaceRender commandQueue is null");
            return;
        }

        final TextureHost sourceImage = this.sourceFrame;
        if (null == sourceImage) {
            LogFacade.verbose(TAG, "sourceImage is null");
            return;
        }

        if (null == sourceImage.getImage()) {
            LogFacade.verbose(TAG, "sourceImage acquireImage is null");
            return;
        }

        this.initRaceEngine();

        this.renderFrame();
    }

    private void renderFrame()
    {
        if (null != this.chainEngine) {
            // A time value of 1.5 gives 1500000000, and the division below passes 1500 to the
            // engine.
            final long presentationTime = (long)(this.timeState.value * 1000000000.0f);

            // Slot 0 is bound before any engine work, so the steps that follow apply to the main
            // output.
            this.commandQueue.refresh(this.renderTargets[0]);

            this.chainEngine.a(presentationTime / 1000000);

            // The apply steps run in a fixed order each frame: effect choice, text, skin, filter,
            // face, guide, stickers, drawings.
            selectEffect(presentationTime);

            final float time = presentationTime;
            this.renderTextElements(time);

            applySkinBeauty();

            applyFilter();

            applyFaceShaper();

            applyGuide();

            updateStickers();

            this.renderDrawingElements(time);

            RefCounted<Texture> frame = null;
            // A new texture with linear filtering and clamped edges is allocated for every
            // captured frame, wrapped in a RefCounted with Texture.RECYCLER, and handed to
            // captureOutput after the frame finishes.
            if (null != captureOutput) {
                // the captured frame is rendered into its own texture
                Texture texture = GlUtils.allocateTexture(this.viewWidth, this.viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
                GLES20.glTexParameterf(texture.target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(texture.target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(texture.target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(texture.target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

                frame = new RefCounted<>(texture, Texture.RECYCLER);

                this.chainEngine.a(frame.get().textureId, this.viewWidth, this.viewHeight);
            } else if (this.renderMode == -1 ){
                this.chainEngine.d();
            }

            this.chainEngine.b();

            // The source matrix is passed on every frame, after the b() call.
            this.chainEngine.a(this.sourceFrame.getMatrix());

            // The main target receives the presentation time before it is passed to recycle.
            if(renderTargets[0]!=null){
                renderTargets[0].setTimestamp(presentationTime);
                this.commandQueue.recycle(this.renderTargets[0]);
            }

            // The edit-state sticker is drawn after slot 0 has been recycled, into its own target.
            renderStickers(presentationTime);

            final FrameSink captureOutput = this.captureOutput;
            if (null != captureOutput) {
                captureOutput.onFrame(this.commandQueue, frame, presentationTime);
            }

        }
    }

    private void initRaceEngine()
    {
        // The engine is built only when the source texture id is positive. Later frames compare
        // the id with resourceVersion: a change from 5 to 7, for example, passes 7 to the engine
        // with the current view size.
        if (null == this.chainEngine && 0 < this.sourceFrame.getImage().get().textureId) {
            // lazy init
            this.createRaceEngine();
            this.attachRaceExtension();
            this.applyOpacity();
            this.attachGuide();
            TLog.logi(TAG,"init RACE success " + ( this.chainEngine != null));
        } else if (null != this.chainEngine) {
            if (null != this.sourceFrame &&  this.sourceFrame.getImage().get().textureId != this.resourceVersion) {
                this.resourceVersion = this.sourceFrame.getImage().get().textureId;
                this.chainEngine.a(this.resourceVersion, this.viewWidth, this.viewHeight, true);
            }
        }
    }

    private void createRaceEngine() {
        try {
            // The download callback posts its work back to commandQueue. There, if the engine and
            // a skin or face track exist, it repeats the a(4, true) or a(3, true) call that
            // applySkinBeauty and applyFaceShaper also make.
            RaceResourceManager.downloadBuildInResource(this.context, new RaceResourceManager.RaceDownLoaderListener() {
                @Override
                public void onRaceDownLoaderFinish(boolean result, String assetUrl) {
                    enqueueTask(new Runnable() {

                        @Override
                        public void run() {
                            if(getChainEngine(RaceCompositor.this) != null){
                                if(getSkinTrack(RaceCompositor.this) != null) {
                                    getChainEngine(RaceCompositor.this).a(4, true);
                                }
                                if(getFaceTrack(RaceCompositor.this) != null){
                                    getChainEngine(RaceCompositor.this).a(3,true);
                                }
                            }
                        }
                    });
                }
            });

            // If the constructor throws, chainEngine stays null and initRaceEngine tries again on
            // the next rendered frame.
            this.chainEngine = new MediaChainEngine(this.context, true);
            this.chainEngine.a(2, 0);
            this.chainEngine.a(false, false, false);
            // The second argument is "align_top" only when StageFlags.isExpanded is true, and
            // empty otherwise.
            this.chainEngine.a("taopai_sticker", StageFlags.isExpanded(featureFlags) ? "align_top" : "");
            if (StageFlags.isLocked(featureFlags)) {
                this.chainEngine.a(1, "true");
            }


            // The starting texture id is recorded so that initRaceEngine only reacts to later
            // changes.
            this.resourceVersion  = this.sourceFrame.getImage().get().textureId;
            this.chainEngine.a(this.resourceVersion, this.viewWidth, this.viewHeight, true);

            if (this.renderMode == 25 && null != chainEngine && !chainEngine.f()) {
                chainEngine.e();
            }

            if (null != this.cropRect) {
                this.chainEngine.b(this.cropRect.left, this.cropRect.top, this.cropRect.right, this.cropRect.bottom);
            }
            // Without a secondary crop rectangle the full view is passed, the same call resizeView
            // makes.
            if (null != this.secondaryCropRect) {
                this.chainEngine.a(this.secondaryCropRect.left, this.secondaryCropRect.top, this.secondaryCropRect.right, this.secondaryCropRect.bottom);
            } else {
                this.chainEngine.a(0, 0, this.viewWidth, this.viewHeight);
            }

            this.chainEngine.a(6, true);
            this.chainEngine.a(false);


            // Effect params stored before the engine existed are applied now that it does.
            if (StageFlags.isHidden(featureFlags)) {
                this.applyEffectParams(this.effectParams);
            }

            // if voice is set before the chain engine is created
            if(voiceListener != null){
                this.chainEngine.a(voiceListener);
            }
        } catch (InitializationException e) {
            LogFacade.error(TAG, e.getMessage());
        }
    }

    private void renderStickers(final long timestamp)
    {
        // Runs only when a sticker is in edit state and slot 1 has been bound. The target is
        // cleared to transparent and the viewport is set to the sticker's image size before
        // drawing.
        if (null != activeSticker && null != this.renderTargets[1]) {
            if (null != this.commandQueue) {
                this.commandQueue.refresh(this.renderTargets[1]);

                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                GLES20.glViewport(0, 0, activeSticker.getImageSize().x, activeSticker.getImageSize().y);
                activeSticker.setVisible(true);
                activeSticker.draw();

                if(this.renderTargets[1]!=null){
                    this.renderTargets[1].setTimestamp(timestamp);
                }
                this.commandQueue.recycle(this.renderTargets[1]);
            }
        }
    }

    private boolean isSourceReady()
    {
        final TextureHost sourceImage = this.sourceFrame;
        // A null or unusable source makes runLayout park in BUSY rather than render.
        if (null == sourceImage) {
            LogFacade.warn(TAG, "sourceImage is null!");
            return false;
        }
        if (!sourceImage.isUsable()) {
            LogFacade.warn(TAG, "sourceImage.is not ready!");
            return false;
        }
        return true;
    }

    /**
     * Re-queues a layout that was waiting for the source image and moves back to PAUSED.
     */
    private void scheduleLayoutChecked()
    {
        final int layoutState = this.layoutState;
        if (layoutState != LAYOUT_BUSY) {
            LogFacade.error(TAG, "doScheduleLayoutChecked: unexpected state %d", layoutState);
            return;
        }

        // After posting, the state moves back to PAUSED, the only state runLayout accepts.
        enqueueTask(new SessionReleaseTask(this));

        this.layoutState = LAYOUT_PAUSED;
    }

    private void beginRenderPass()
    {
        final GlMessageThread commandQueue = this.commandQueue;
        if (null == commandQueue) {
            LogFacade.error(TAG, "onBeginRender commandQueue is null");
            return;
        }
        // Slot 0 is bound, and the array buffer and framebuffer bindings are reset to 0 before the
        // pass.
        commandQueue.refresh(renderTargets[0]);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The target is cleared only when an engine exists.
        if (null != this.chainEngine) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        // The tracking listener brackets each rendered frame: onFrameBegin here and onFrameEnd in
        // endRenderPass.
        if (null != this.trackingListener) {
            this.trackingListener.onFrameBegin();
        }
    }

    private void endRenderPass()
    {
        if (null != this.trackingListener) {
            this.trackingListener.onFrameEnd();
        }
    }

    public void onEnterForeground()
    {
        // Runs only when an EGL context is current on this thread; otherwise nothing is
        // initialised and no event is sent.
        if (!EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT)) {
            this.initializeSession();
            this.notifyForeground();
        }
    }

    private void notifyForeground()
    {
        if (null != this.chainEngine) {
            this.chainEngine.a("AppEvent", "EnterForeground");
        }
    }

    private void initializeSession()
    {
        final GlMessageThread commandQueue = this.commandQueue;
        if (null == commandQueue) {
            LogFacade.error(TAG, "doInitialize commandQueue is null");
            return;
        }
        try {
            // If acquiring the context throws, the exception is logged and initialisation stops
            // before any stage is created.
            commandQueue.getContext().acquire();
        } catch (IllegalStateException e) {
            trackingSession.logException(e);
            return;
        }

        this.messageQueue = new MessageQueue();

        for(StageListenerBase stage : this.stages){
            stage.onCreate();
        }

        // Forgetting the palette path makes applyFilter treat the stored filter as new, so it is
        // loaded again into the new engine.
        this.colorPalettePath = null;

        // The stored view and layout values are replayed, then each stored track goes back through
        // its store method to raise its dirty flag again. The repeated requestLayout calls
        // collapse into one pending layout.
        this.resizeView(this.viewWidth, this.viewHeight);
        this.setLayoutParams(this.sourceWidth, this.sourceHeight, this.layoutMode, this.mirrored, this.transformMatrix);

        this.storeEffectGroup(this.effectGroup);

        this.storeTextTracks(this.textTracks);

        this.storeStickerPath(this.guidePath);

        this.storeSkinTrack(this.skinTrack);

        this.storeFaceTrack(this.faceTrack);

        this.storeFilterTrack(this.filterTrack);

        this.storeDrawingTrack(this.drawingTrack);

        this.storeImageTracks(this.imageTracks);

        if (StageFlags.isHidden(featureFlags)) {
            this.applyEffectParams(this.effectParams);
        }
    }

    private void setLayoutParams(final int sourceWidth, final int sourceHeight, final int mode, final boolean mirror, final float[] matrix)
    {
        // Only records the values; no layout is requested.
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.layoutMode = mode;
        this.mirrored = mirror;
        this.transformMatrix = matrix;
    }

    private void storeEffectGroup(final TrackGroup trackGroup){
        // Requests a layout so that the new effect group is used on the next frame.
        this.effectGroup = trackGroup;
        this.requestLayout();
    }

    private void selectEffect(long presentationTime) {
        // The effectIds entries are reset on every call.
        for (int index = 0; index < 3; index++) {
            effectIds[index] = 0;
        }

        int effectId;
        // only when the effect group exists and the engine is prepared
        if (null != effectGroup && null != chainEngine) {
            // A track is active only strictly between its in and out points scaled by 1e9. Its
            // effect value minus 401 must fall in 0..2, and a later matching track overrides an
            // earlier one. For example, 402 gives candidate 1 and engine value 2; 405 gives
            // candidate 4, which is logged and ignored.
            effectId = -1;
            for (DomNode n : effectGroup.getChildNodes()) {
                EffectTrack effectTrack = (EffectTrack) n;

                if (presentationTime > (long) (effectTrack.getInPoint() * 1000000000.0f)
                        && presentationTime < (long) (effectTrack.getOutPoint() * 1000000000.0f)) {
                    int candidate = effectTrack.getEffect() - 401;
                    if (candidate >= 0 && candidate < 3) {
                        effectId = candidate;
                        continue;
                    }
                    LogFacade.error(TAG, "effectId is wrong! effctId=" + candidate);
                }
            }

        } else {
            effectId = -1;
        }

        // The engine gets 0 when no effect is active, or the candidate plus one. renderFrame calls
        // this only when chainEngine is not null.
        if (effectId == -1) {
            this.chainEngine.a(0);
        } else {
            this.chainEngine.a(effectId + 1);
        }
    }

    private void setStickerGroup(final TrackGroup trackGroup) {
        this.stickerGroup = trackGroup;
        // The dirty flag makes updateStickers reset and drop every cached material before building
        // them again from the new group.
        this.stickerDirty = true;

        this.requestLayout();
    }

    private void updateStickers() {
        if (stickerDirty) {
            // Each cached material is reset before the map is cleared, and the edit-state material
            // is reset as well.
            Iterator iterator = stickerCache.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                stickerCache.get(key).reset();
            }
            stickerCache.clear();
            if (null != activeSticker) {
                activeSticker.reset();
                activeSticker = null;
            }
            stickerDirty = false;
        }

        if (null != stickerGroup && null != chainEngine) {
            StickerMaterial sticker = null;
            for (DomNode n : stickerGroup.getChildNodes()) {
                // Every child must be an EditableMaterialTrack. The properties are re-applied on
                // every frame, so track edits show without invalidating the cache.
                EditableMaterialTrack stickerTrack = (EditableMaterialTrack) n;
                sticker = getSticker(stickerTrack);
                if (stickerTrack.isEditState()) {
                    // The edit-state material is hidden in the main frame. It gets an orthographic
                    // camera the size of its image, a centred position, no rotation, unit scale,
                    // and no timing or following; renderStickers draws it alone. For an image of
                    // 400x300, for example, the position is (200, 150).
                    activeSticker = sticker;
                    activeSticker.setVisible(false);
                    activeSticker.setOrthographicCamera(0.0f, sticker.getImageSize().x, sticker.getImageSize().y, 0.0f);

                    activeSticker.setPosition((float) (sticker.getImageSize().x / 2), (float) (sticker.getImageSize().y / 2));
                    activeSticker.setRotation(0.0f);
                    activeSticker.setScale(1.0f, 1.0f);
                    activeSticker.setPtsEnabled(false);
                    activeSticker.setFollowEnabled(false);
                } else {
                    sticker.setVisible(true);
                    sticker.useBuiltInCamera();

                    sticker.setRotation(stickerTrack.getRotation());
                    sticker.setScale(stickerTrack.getScale()[0], stickerTrack.getScale()[1]);
                    sticker.setPosition(stickerTrack.getPosition()[0], stickerTrack.getPosition()[1]);

                    // In and out points are scaled by 1000 before being cut to whole numbers, so
                    // 1.7 becomes 1700.
                    sticker.setPtsRange((long) (stickerTrack.getInPoint() * 1000.0f),
                            (long) (stickerTrack.getOutPoint() * 1000.0f));
                    sticker.setPtsEnabled(true);
                    sticker.setFollowEnabled(true);
                }
            }
        }
    }

    private StickerMaterial getSticker(EditableMaterialTrack stickerTrack) {
        if (!stickerCache.containsKey(stickerTrack.getMask())) {
            // On the first use of a mask, a material is made from the engine handle and the
            // track's path. Any track value still at -1 is then filled from the material's own
            // defaults; for position, scale, size and anchor, both components must be -1.
            StickerMaterial sticker = new StickerMaterial(chainEngine.getHandle());

            sticker.initWithPath(stickerTrack.getPath(), false);
            sticker.setFitMode(0);

            stickerCache.put(stickerTrack.getMask(), sticker);

            if (stickerTrack.getPosition()[0] == -1.0f && stickerTrack.getPosition()[1] == -1.0f) {
                stickerTrack.setPosition(sticker.getPosition().x, sticker.getPosition().y);
            }

            if (stickerTrack.getRotation() == -1.0f) {
                stickerTrack.setRotatio(sticker.getRotation());
            }

            if (stickerTrack.getScale()[0] == -1.0f && stickerTrack.getScale()[1] == -1.0f) {
                stickerTrack.setScale(sticker.getScale().x, sticker.getScale().y);
            }

            if (stickerTrack.getSize()[0] == -1 && stickerTrack.getSize()[1] == -1) {
                stickerTrack.setSize(sticker.getImageSize().x, sticker.getImageSize().y);
            }

            if (stickerTrack.getFollowAnchor()[0] == -1.0f && stickerTrack.getFollowAnchor()[1] == -1.0f) {
                stickerTrack.setFollowAnchor(sticker.getFollowAnchor().x, sticker.getFollowAnchor().y);
            }
        }
        return stickerCache.get(stickerTrack.getMask());
    }

    private void storeTextTracks(final TextTrack[] textTracks)
    {
        // The old array's elements are cleared before it is replaced, because their names come
        // from positions in that old array.
        if (null != this.chainEngine) {
            this.clearTextElements();
        }

        this.textTracks = textTracks;

        this.requestLayout();
    }

    private void renderTextElements(final float time)
    {
        if (null == this.chainEngine) {
            return;
        }

        // Each text track becomes an engine element named by its 1-based position, for example the
        // third track becomes "name_3". Because textId grows before the mask test, names stay tied
        // to positions even when tracks are skipped.
        if (null != this.textTracks) {
            int textId = 0;
            for (final TextTrack textTrack : this.textTracks) {
                ++textId;

                if ((textTrack.getShardMask() & shardMask) == 0) {
                    LogFacade.verbose(TAG, "ignored masked TextElement: %s", textTrack.getName());
                    continue;
                }

                final String name = "name_" + textId;

                // Outside its in and out points the element is removed through a(name), but only
                // when b(name) returns true. A track with in 1.0 and out 3.0 is shown from
                // 1000000000 to 3000000000.
                if (time < 1000000000.0f * textTrack.getInPoint()
                        ||time > 1000000000.0f * textTrack.getOutPoint()) {
                    if (this.chainEngine.b(name)) {
                        this.chainEngine.a(name);
                    }
                    continue;
                }

                // An element is built only when b(name) returns false. Once built it is not
                // updated, until storeTextTracks clears it.
                if (!this.chainEngine.b(name)) {
                    final TextBitmapProvider textProvider = new TextBitmapProvider(this.textContext);
                    textProvider.setText(textTrack.getText());
                    textProvider.setFontStyle(textTrack.getFontSize(), textTrack.getTextColor(), textTrack.getTypeface());
                    final float frameWidth = this.viewWidth;
                    final float frameHeight = this.viewHeight;
                    // Track bounds are fractions of the view. With a 1080-wide view, left 0.1 and
                    // right 0.5 give 108 and 540, so the centre x is 324 and the width is 432.
                    final float left = textTrack.getLeftValue() * frameWidth;
                    final float top = textTrack.getTopValue() * frameHeight;
                    final float right = textTrack.getRightValue() * frameWidth;
                    final float bottom = textTrack.getBottomValue() * frameHeight;
                    textProvider.setBounds(left, top, right, bottom);
                    final Bitmap image = textProvider.render();
                    final float centerX = (left + right) / 2;
                    final float centerY = (top + bottom) / 2;
                    final float width = right - left;
                    final float height = bottom - top;
                    this.chainEngine.a(image, name, centerX, centerY, width, height);
                }
            }
        }
    }

    private void clearTextElements()
    {
        if (null != this.chainEngine) {
            // The names must follow the same numbering as renderTextElements, or stale elements
            // would remain in the engine.
            if (null != this.textTracks) {
                int textId = 0;
                for (final TextTrack textTrack : this.textTracks) {
                    ++textId;
                    final String name = "name_" + textId;
                    if (this.chainEngine.b(name)) {
                        this.chainEngine.a(name);
                    }
                }
            }
        }
    }

    private void renderDrawingElements(final float time)
    {
        // Each child of the drawing track is drawn at full view size into a new bitmap and passed
        // to the engine under "name_editablecard_" plus its name, with the same show and remove
        // timing as text.
        if (null != this.drawingTrack && null != this.chainEngine) {
            for (DomNode domNode : drawingTrack.getChildNodes()) {
                DrawingTrack drawingTrack = (DrawingTrack)domNode;
                if ((drawingTrack.getShardMask() & shardMask) == 0) {
                    LogFacade.verbose(TAG, "ignored masked TextElement: %s", drawingTrack.getName());
                    continue;
                }

                final String name = "name_editablecard_" + drawingTrack.getName();

                if (time < 1000000000.0f * drawingTrack.getInPoint()
                        ||time > 1000000000.0f * drawingTrack.getOutPoint()) {
                    if (this.chainEngine.b(name)) {
                        this.chainEngine.a(name);
                    }
                    continue;
                }

                if (!this.chainEngine.b(name)) {
                    this.stickerDrawable.setDocument(domNode);
                    this.stickerDrawable.setRenderConfig(this.textStyle);
                    final int frameWidth = this.viewWidth;
                    final int frameHeight = this.viewHeight;
                    final int originX = (int)drawingTrack.getViewBoxX();
                    final int originY = (int)drawingTrack.getViewBoxY();
                    final Bitmap image = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                    this.drawCanvas.setBitmap(image);

                    this.stickerDrawable.setBounds(0, 0, this.viewWidth, this.viewHeight);
                    this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    this.stickerDrawable.draw(this.drawCanvas);

                    // The centre is the view centre offset by the view box origin. For example, a
                    // 720x1280 view with origin (0, 0) gives (360, 640).
                    this.chainEngine.a(image, name, originX + frameWidth / 2, originY + frameHeight / 2, frameWidth, frameHeight);
                }
            }

        }
    }

    public void clearDrawingElements() {
        if (null != this.chainEngine) {
            if (null != this.drawingTrack) {
                Iterator iterator = this.drawingTrack.getChildNodes().iterator();
                while(iterator.hasNext()) {
                    DrawingTrack track = (DrawingTrack) iterator.next();
                    final String name = "name_editablecard_" + track.getName();
                    if (this.chainEngine.b(name)) {
                        this.chainEngine.a(name);
                    }
                }
            }
        }
    }

    private void storeImageTracks(final ImageTrack[] imageTracks)
    {
        // The image elements are cleared only when a new non-null array arrives; a null array just
        // replaces the field.
        if (null != imageTracks) {
           this.clearImageElements();
        }

        this.imageTracks = imageTracks;

        this.requestLayout();
    }
    private void clearImageElements()
    {
        if (null != this.chainEngine) {
            if (null != this.imageTracks) {
               for (final ImageTrack imageTrack : this.imageTracks) {
                    final String name = "name_" + imageTrack.getName();
                    if (this.chainEngine.b(name)) {
                        this.chainEngine.a(name);
                    }
                }
            }
        }
    }

    private void storeDrawingTrack(final Track drawingTrack)
    {
        // Old drawing elements are cleared only when a new track arrives, and a layout is
        // requested either way.
        if (null != drawingTrack) {
            this.clearDrawingElements();
        }
        this.drawingTrack = drawingTrack;

        this.requestLayout();
    }

    private void storeSkinTrack(final SkinBeautifierTrack skinBeautifierTrack) {
        // A null track is ignored, so the last skin settings stay. No layout is requested here;
        // the change is applied on the next rendered frame.
        if (null == skinBeautifierTrack) {
            return;
        }
        this.skinTrack = skinBeautifierTrack;
        this.skinDirty = true;
    }

    private void applySkinBeauty() {
        if (skinDirty) {
            // Attribute 1 goes to engine index 1 and attribute 0 to index 3. The flag stays set
            // until an engine exists to receive the values.
            if (null != this.chainEngine && null != this.skinTrack) {
                this.chainEngine.a(0, true);
                this.chainEngine.a(4, true);
                float whiteValue = skinTrack.getAttribute(1);
                this.chainEngine.a(1, whiteValue);
                this.chainEngine.a(3, skinTrack.getAttribute(0));
                this.chainEngine.a(2, 0.0f);
                this.skinDirty = false;
            }
        }
    }

    private void storeFaceTrack(final FaceShaperTrack faceShaperTrack) {
        // A null track is ignored, as in storeSkinTrack.
        if (null == faceShaperTrack) {
            return;
        }
        this.faceTrack = faceShaperTrack;
        this.faceDirty = true;
    }

    private void applyFaceShaper() {
        if (faceDirty) {
            if (null != this.chainEngine && null != this.faceTrack) {
                chainEngine.a(3, true);
                // FeatureToggles picks between sending the whole parameter set and sending six
                // selected attributes.
                if (FeatureToggles.isFaceShapeUpdateEnabled()) {
                    applyFaceParameters();
                } else {
                    applyFaceAttributes();
                }
                this.faceDirty = false;
            }
        }
    }

    private void applyFaceParameters() {
        float[] parameters = faceTrack.getParameterSet();
        // Each entry is sent with its array index as the engine index, so parameters[2] goes to
        // index 2.
        for (int index = 0; index < parameters.length; index += 1) {
            chainEngine.b(index, parameters[index]);
        }
    }

    /**
     * Applies a fixed set of face shaper attributes one by one instead of the whole parameter set.
     */
    private void applyFaceAttributes() {
        float faceSmooth = faceTrack.getAttribute(8);
        float bigEye = faceTrack.getAttribute(3);
        float smallFace = faceTrack.getAttribute(1);
        float chinShrinking = faceTrack.getAttribute(2);
        float copperAdjustment = faceTrack.getAttribute(4);
        float noseShaping = faceTrack.getAttribute(18);
        // Each attribute is sent to the engine under the same index it was read from: 8, 3, 1, 2,
        // 4 and 18.
        chainEngine.b(8, faceSmooth);
        chainEngine.b(3, bigEye);
        chainEngine.b(1, smallFace);
        chainEngine.b(2, chinShrinking);
        chainEngine.b(4, copperAdjustment);
        chainEngine.b(18, noseShaping);
    }

    private void storeFilterTrack(final FilterTrack filterTrack){
        // A new track always marks the filter dirty. A null track marks it dirty only when a
        // filter was set, so repeated nulls request nothing.
        if(filterTrack != null) {
            this.filterTrack = filterTrack;
            this.filterDirty = true;
            this.requestLayout();
        }else if(this.filterTrack != null){
            this.filterDirty = true;
            this.filterTrack = null;
            this.requestLayout();
        }
    }

    private void applyFilter(){
        if (filterDirty) {
            if (null != this.chainEngine) {
                // When the palette path is already loaded, only the weight is updated. Otherwise
                // the previously loaded palette is unloaded and the new one, if any, is loaded.
                if(filterTrack != null && isColorPathCurrent(filterTrack.getColorPalettePath())){
                    applyFilterWeight();
                }else{
                    clearFilter();
                    if(filterTrack != null) {
                        setNewFilter();
                    }
                }
                filterDirty = false;
            }
        }
    }

    private void setNewFilter() {
        // An empty path is logged and nothing is loaded, so colorPalettePath stays null after
        // clearFilter.
        if (TextUtils.isEmpty(filterTrack.getColorPalettePath())) {
            LogFacade.error(TAG, "setNewFilter colorPath is null");
            return;
        }
        this.colorPalettePath = filterTrack.getColorPalettePath();
        // The two material formats are loaded through different engine calls. materialFormat
        // records which format was used so that clearFilter can unload it the same way.
        switch (filterTrack.getMaterialFormat()) {
            case 1:
                this.chainEngine.a(6, true);
                this.chainEngine.a(6, filterTrack.getWeight());
                this.chainEngine.a(this.colorPalettePath, true);
                updateMaterialFormat();
                break;
            case 2:
                this.chainEngine.c(this.colorPalettePath);
                this.chainEngine.a(6, filterTrack.getWeight());
                updateMaterialFormat();
                break;
            default:
                LogFacade.error(TAG, "error material format = " + filterTrack.getMaterialFormat());
                break;
        }
    }

    private void updateMaterialFormat() {
        materialFormat = filterTrack.getMaterialFormat();
    }

    private void applyFilterWeight() {
        // Formats other than 1 and 2 leave the engine and materialFormat unchanged.
        switch (filterTrack.getMaterialFormat()) {
            case 1:
                this.chainEngine.a(6, true);
                this.chainEngine.a(6, filterTrack.getWeight());
                updateMaterialFormat();
                break;
            case 2:
                this.chainEngine.a(6, filterTrack.getWeight());
                updateMaterialFormat();
                break;
        }
    }

    private void clearFilter() {
        // Unloads by the recorded format. Switching, for example, from a format-2 filter A to a
        // format-1 filter B first passes A to d(), clears the path, then lets setNewFilter load B.
        switch (materialFormat) {
            case 1:
                this.chainEngine.a(6, true);
                this.chainEngine.a(6, filterTrack == null ? 0.0f : filterTrack.getWeight());
                this.chainEngine.a(null, true);
                break;
            case 2:
                if (!TextUtils.isEmpty(this.colorPalettePath)) {
                    this.chainEngine.d(this.colorPalettePath);
                }
                break;
        }
        this.colorPalettePath = null;
    }

    private void storeStickerPath(final String stickerPath)
    {
        // Stored and forwarded to guideController at once; the engine picks the path up in
        // applyGuide on the next frame.
        this.guidePath = stickerPath;
        this.guideDirty = true;
        if (null != this.guideController) {
            this.guideController.setBasePathAsync(stickerPath);
        }
    }

    private void applyGuide()
    {
        if (this.guideDirty) {
            if (null != this.chainEngine) {
                // The previously loaded path is passed to d() first. An empty new path loads
                // nothing and leaves appliedGuidePath unchanged.
                this.chainEngine.d(this.appliedGuidePath);
                if (null != this.guideController) {
                    this.guideController.hideViewsAsync();
                }
                if (!TextUtils.isEmpty(this.guidePath)) {
                    this.chainEngine.c(this.guidePath);
                    this.appliedGuidePath = this.guidePath;
                }
                this.guideDirty = false;
            }
        }
    }

    private void applyEffectParams(FitStyle param)
    {
        // The params are recorded even when they cannot be applied yet, so later calls can pass
        // them to the engine.
        this.effectParams = param;
        if (null == this.chainEngine || null == param) {
            return;
        }

        this.chainEngine.a(param.clipped, param.alignment, param.scale, this.viewWidth, this.viewHeight);
    }

    public void release()
    {
        if (null != this.pendingSticker) {
            this.pendingSticker.reset();
            this.pendingSticker = null;
        }

        // Sticker materials were made from the engine's handle, so they are reset here before the
        // engine itself is torn down.
        for (String key : stickerCache.keySet()) {
            stickerCache.get(key).reset();
        }
        stickerCache.clear();
        if (null != activeSticker) {
            activeSticker.reset();
            activeSticker = null;
        }

        if (null != this.raceExtension) {
            this.raceExtension.release();
        }

        if (null != this.guideController) {
            this.guideController.removeViewsAsync();
        }

        if (null != this.chainEngine) {
            this.chainEngine.g();
            this.chainEngine = null;
        }

        // The stages exist only once initializeSession has run on the GL thread, which also made the
        // message queue; a release before that has none to tear down.
        if (null != this.messageQueue) {
            for(StageListenerBase stage : this.stages){
                stage.onStart();
            }
            this.messageQueue.dispose();
            this.messageQueue = null;
        }

        // The GL context acquired in initializeSession is released last. A failure is logged
        // rather than thrown.
        try {
            this.commandQueue.getContext().release();
        } catch (IllegalStateException e) {
            trackingSession.logException(e);
        }
    }

    @Override
    public final void onReady(final Stage stage) {
        // A stage that becomes ready resumes a layout parked in BUSY.
        scheduleLayoutChecked();
    }

    public void clearEnabled() {
        // Rewrites featureFlags through StageFlags.clearEnabled. isLayoutSuppressed reads the same
        // field through StageFlags.isEnabled.
        featureFlags = StageFlags.clearEnabled(featureFlags);
    }
    private boolean isColorPathCurrent(String colorPath)
    {
        // TextUtils.equals treats two nulls as equal, so a filter track with a null path counts as
        // current when nothing is loaded, and only its weight is applied.
        return TextUtils.equals(colorPath, colorPalettePath);
    }

    /**
     * Integer rectangle edges that createRaceEngine passes to the engine in left, top, right,
     * bottom order.
     */
    public class CropRect
    {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    private boolean isLayoutSuppressed()
    {
        return StageFlags.isEnabled(featureFlags);
    }

    private void attachRaceExtension()
    {
        // Connects the extension once, right after the engine is created, when both exist.
        if (null != this.raceExtension && null != this.chainEngine) {
            this.raceExtension.attachEngine(this.chainEngine);
        }
    }

    private void applyOpacity()
    {
        // An alpha of 80, for example, is sent as the string "80". The starting -1 and values
        // above 100 are skipped.
        if (0 <= this.alpha && 100 >= this.alpha) {
            if (null != this.chainEngine) {
                this.chainEngine.a(2, "" + this.alpha);
            }
        }
    }

    private void attachGuide()
    {
        // Hands guideController to the engine once, right after creation, when both exist.
        if (null != this.chainEngine) {
            if (null != this.guideController) {
                this.chainEngine.a(this.guideController);
            }
        }
    }

    @Override
    public Composition0 getComposition() {
        return this;
    }

    /**
     * Static entry points that forward to private fields and methods. The anonymous runnables in
     * this class use several of them, and they let other code in the package reach the same state.
     */
    public static TextureHost setSourceFrame(RaceCompositor thisObject, TextureHost newValue)
    {
        thisObject.sourceFrame = newValue;
        return newValue;
    }

    public static Tracker getTracker(RaceCompositor thisObject)
    {
        return thisObject.tracker;
    }

    public static void resizeView(RaceCompositor thisObject, int viewWidth, int viewHeight)
    {
        thisObject.resizeView(viewWidth, viewHeight);
    }

    public static void setLayoutParams(RaceCompositor thisObject, int sourceWidth, int sourceHeight, int mode, boolean mirror, float[] matrix)
    {
        thisObject.setLayoutParams(sourceWidth, sourceHeight, mode, mirror, matrix);
    }

    public static void setEffectGroup(RaceCompositor thisObject, TrackGroup trackGroup)
    {
        thisObject.storeEffectGroup(trackGroup);
    }

    public static void setTextTracks(RaceCompositor thisObject, TextTrack[] textTracks)
    {
        thisObject.storeTextTracks(textTracks);
    }

    public static MediaChainEngine getChainEngine(RaceCompositor thisObject)
    {
        return thisObject.chainEngine;
    }

    public static void setStickerGroup(RaceCompositor thisObject, TrackGroup trackGroup)
    {
        thisObject.setStickerGroup(trackGroup);
    }

    public static SkinBeautifierTrack getSkinTrack(RaceCompositor thisObject)
    {
        return thisObject.skinTrack;
    }

    public static FaceShaperTrack getFaceTrack(RaceCompositor thisObject)
    {
        return thisObject.faceTrack;
    }

    public static Context getContext(RaceCompositor thisObject)
    {
        return thisObject.context;
    }

    public static BitmapPool2 getTimer(RaceCompositor thisObject)
    {
        return thisObject.timer;
    }

    public static AbstractTracker getTrackingSession(RaceCompositor thisObject)
    {
        return thisObject.trackingSession;
    }

    public static TimestampedResource[] getRenderTargets(RaceCompositor thisObject)
    {
        return thisObject.renderTargets;
    }

    public static void scheduleLayout(RaceCompositor thisObject)
    {
        thisObject.scheduleLayoutChecked();
    }

    public static int getLayoutState(RaceCompositor thisObject)
    {
        return thisObject.layoutState;
    }

    public static TimedValue getTimeState(RaceCompositor thisObject)
    {
        return thisObject.timeState;
    }

    public static void applyVoiceListener(RaceCompositor thisObject, IVoiceListener voiceListener)
    {
        thisObject.applyVoiceListener(voiceListener);
    }

    public static void reportRecordState(RaceCompositor thisObject, Project project)
    {
        thisObject.reportRecordState(project);
    }

    public static void setFaceTrack(RaceCompositor thisObject, FaceShaperTrack faceShaperTrack)
    {
        thisObject.setFaceTrack(faceShaperTrack);
    }

    public static void setFilterTrack(RaceCompositor thisObject, FilterTrack filterTrack)
    {
        thisObject.setFilterTrack(filterTrack);
    }

    public static void setSkinTrack(RaceCompositor thisObject, SkinBeautifierTrack skinBeautifierTrack)
    {
        thisObject.setSkinTrack(skinBeautifierTrack);
    }

    public static void setDrawingTrack(RaceCompositor thisObject, Track track)
    {
        thisObject.setDrawingTrack(track);
    }

    public static void setStickerPath(RaceCompositor thisObject, String stickerPath)
    {
        thisObject.setStickerPath(stickerPath);
    }

    public static void setEffectParams(RaceCompositor thisObject, FitStyle params)
    {
        thisObject.setEffectParams(params);
    }

    public static void setImageTracks(RaceCompositor thisObject, ImageTrack[] imageTracks)
    {
        thisObject.setImageTracks(imageTracks);
    }

    public static void releaseStages(RaceCompositor thisObject)
    {
        thisObject.releaseStages();
    }

    public static void refreshTracks(RaceCompositor thisObject)
    {
        thisObject.refreshTracks();
    }

    public static void finishLayout(RaceCompositor thisObject)
    {
        thisObject.finishLayout();
    }

    public static void runLayout(RaceCompositor thisObject)
    {
        thisObject.runLayout();
    }
}
