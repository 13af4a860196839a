/*
 * Runs a GL compositing pipeline that turns a source texture into a filtered, beautified and
 * decorated frame, drawn to a surface and optionally handed to a frame sink. The public setters
 * and applyProject pick tracks from a Project on the calling thread, then post work to the GL
 * message thread. On that thread the values are cached in fields and pushed into the Stage and
 * Composition once those exist. Rendering follows a small state machine: requestLayout schedules a
 * layout, beginLayout pauses components and checks readiness, and renderFrame runs only when every
 * dependency is ready; otherwise it waits for onReady. Attached components reach the compositor
 * through the inner Host, while initialize and release build and tear down all GL-side objects as
 * the GL context comes and goes.
 */
package com.taobao.taopai.stage;

import app.media.StageListener;
import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.taopai.business.beautysticker.json.StickerRes1;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.jni.MessageQueue;
import com.taobao.taopai.mediafw.FrameOutput;
import com.taobao.taopai.mediafw.FrameSink;
import com.taobao.taopai.mediafw.OutputSink;
import com.taobao.taopai.opengl.Draw2DContext;
import com.taobao.taopai.opengl.FramebufferCache;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.opengl.GlRenderer;
import com.taobao.taopai.opengl.GlUtils;
import com.taobao.taopai.opengl.MatrixUtils;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.opengl.TextureSampler;
import com.taobao.taopai.opengl.TimestampedResource;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.ref.RefCounted;
import com.taobao.taopai.stage.content.ObjectList;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.TrackerFactory;
import com.taobao.taopai.tracking.TrackingListener22;
import com.taobao.tixel.android.graphics.GraphicsContext;
import com.taobao.tixel.api.content.ContentLoader;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.nle.ProjectUtils;
import com.taobao.tixel.dom.nle.impl.DefaultFaceShaperTrack;
import com.taobao.tixel.dom.nle.impl.DefaultSkinBeautifierTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.media.BitmapFileLoader;
import app.media.BitmapPool2;
import app.media.NativeEngineLoader;
import app.media.PhenixBitmapLoader;
import app.media.ThreadUtils2;
import app.media.LogFacade;

/*
 * uses GlMessageThread
 */
public final class LegacyCompositor extends StageBase implements Stage.Listener {
    private static final String TAG = "LegacyCompositor";

    static {
        // Runs when the class is first used, so the native library is loaded before any instance
        // is built.
        NativeEngineLoader.loadNativeLibrary();
    }

    /**
     * Posted work runs on this thread, and the Host methods that bind surfaces or sinks assert
     * that they are called on its handler.
     */
    final public GlMessageThread glExecutor;

    private Context context;
    private final GraphicsContext graphicsFactory;
    /**
     * These hold the last values applied on the GL thread and are kept while no scene exists, so
     * initialize can replay them into a fresh Stage and Composition.
     */
    private TextTrack[] textTracks;
    private ImageTrack[] imageTracks;
    private String stickerPath;
    private Track mainTrack;
    private TrackGroup effectGroup = null;
    private DefaultSkinBeautifierTrack skinBeautifierTrack;
    private DefaultFaceShaperTrack faceShaperTrack;

    /**
     * One buffer is reused for every frame's final 2D draw; its header, corners, bounds and entry
     * are rewritten each time.
     */
    private ByteBuffer drawBuffer;
    private Draw2DContext draw2D;
    /**
     * Surface the last pass draws into, set through Host.bindSurface; null unbinds the output.
     */
    private TimestampedResource renderTarget;

    /**
     * -1 means no explicit mode. Any other value forces the final 2D draw stage in renderFrame,
     * and 25 selects the second draw2D configuration.
     */
    private int orientation = -1;

    /**
     * When non-null, each rendered frame is handed to it as a retained texture reference, and the
     * final 2D draw stage is always added.
     */
    public FrameSink mediaSource;

    private final ObjectList contentStore = new ObjectList();
    /**
     * Optional gate checked by canLayout; when it is set, layout waits until it has content.
     */
    private ContentSlot layoutGate;
    /**
     * Supplies the source image and matrix for each frame; layout cannot proceed until it is set
     * and usable.
     */
    private TextureHost layoutController;

    public Stage stage;
    public Composition scene;
    public FramebufferCache glResources;
    private final Host host = new Host();
    /**
     * Components created by attach, kept in attach order; they receive lifecycle calls from
     * initialize, release, beginLayout and layoutChecked, and getFeature searches them.
     */
    private final ArrayList<StageListenerBase> components = new ArrayList<StageListenerBase>();

    private MessageQueue messageQueue;

    public FilterTrack filterTrack;
    private GlSurfaceRenderer overlayCompositor;
    private final BitmapPool2 mediaFactory;

    /**
     * Written by setMode and read on the calling thread by the apply methods when they pick
     * tracks.
     */
    private volatile int selectedIndex = -1;
    /**
     * Canvas size used for every pass texture and for the final draw; it changes only through
     * resize.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Kept apart from the view size and used only for the sticker texture matrix.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    private static final int STATE_IDLE = 0;
    /**
     * State for scheduled for layout.
     */
    private static final int STATE_SCHEDULED = 2;
    private static final int STATE_PREPARING = 3;
    private static final int STATE_PENDING = 4;
    private static final int STATE_LAYOUT = 5;

    /**
     * Moves from IDLE to SCHEDULED in requestLayout, to PREPARING in beginLayout, to PENDING while
     * waiting for readiness, to LAYOUT during renderFrame, then back to IDLE.
     */
    private int state = STATE_IDLE;
    /**
     * The timestamp in seconds
     */
    private final TimedValue playhead = new TimedValue();
    public StickerRenderer stickerController;
    /**
     * A single pass object whose fields renderFrame resets each frame, so one frame has to finish
     * before the next starts.
     */
    private final RenderPass renderPass = new RenderPass();
    private TrackingListener22 frameListener;
    /**
     * Read through StageFlags.isEnabled; while it reports enabled, track changes are stored but
     * request no layout.
     */
    private int flags;
    private final AbstractTracker log;
    private Tracker logListener;

    /**
     * The frame listener is optional. The tracker listener becomes the parent of this compositor's
     * own tracker only when it is an AbstractTracker; otherwise it is used only for the log calls.
     */
    public LegacyCompositor(Context context,
                     GlMessageThread glExecutor,
                     GraphicsContext graphicsFactory,
                     int flags,
                     TrackingListener22 frameListener,
                     Tracker listener) {
        this.context = context;
        this.glExecutor = glExecutor;
        this.context = context;
        this.graphicsFactory = graphicsFactory;
        this.flags = flags;
        this.log = TrackerFactory.createTracker();
        this.mediaFactory = createMediaFactory();
        this.frameListener = frameListener;
        if (null != listener) {
            this.logListener = listener;
            if (logListener instanceof AbstractTracker) {
                this.log.setParent((AbstractTracker) this.logListener);
            }
        }
    }

    @Override
    public <T extends StageListenerBase> T attach(Converter<RenderContext, T> factory) {
        // The factory receives the Host as its RenderContext. No duplicate check is made, so
        // getFeature returns the earliest matching component.
        final T component = factory.convert(host);
        components.add(component);
        return component;
    }

    @Override
    public <T extends StageListenerBase> T getFeature(final Class<T> type) {
        // Linear scan in attach order: the first component that is an instance of the type wins,
        // and null comes back when none match.
        for (final StageListenerBase listener : components) {
            if (type.isInstance(listener)) {
                return type.cast(listener);
            }
        }

        return null;
    }

    @Override
    public void prepare() {
        // Only posts; the work runs later on the GL thread.
        post(new StageFinishTask(this));
    }

    @Override
    public void start() {
        post(new StageStartTask(this));
    }

    @Override
    public void stop() {
        // Runs on the calling thread without posting; once the enabled bit is cleared, later track
        // changes can request layouts again.
        this.flags = StageFlags.clearEnabled(this.flags);
    }

    @Override
    public void close() {
        post(new StageInitTask(this));
    }

    private boolean hasPendingFlag() {
        return StageFlags.isEnabled(flags);
    }

    private static BitmapPool2 createMediaFactory() {
        // Any Throwable, including a linkage error, makes it fall back to BitmapFileLoader.
        try {
            return PhenixBitmapLoader.getInstance();
        } catch (final Throwable e) {
            return BitmapFileLoader.getInstance();
        }
    }

    @Override
    public void applyProject(Project project, int categories) {
        // Each bit selects one category: 1 filter, 8 sticker, 2 skin beautifier, 4 face shaper,
        // 0x80 effects, 0x40 text, 0x100 image tracks and 0x400 the track group. For example, 0x41
        // applies only the filter and the text tracks.
        if ((categories & 1) != 0) {
            applyFilter(project);
        }
        if ((categories & 8) != 0) {
            applySticker(project);
        }
        if ((categories & 2) != 0) {
            applySkinBeautifier(project);
        }
        if ((categories & 4) != 0) {
            applyFaceShaper(project);
        }
        if ((categories & 0x80) != 0) {
            applyProjectEffects(project);
        }
        if ((categories & 0x40) != 0) {
            applyTextTracks(project);
        }
        if ((categories & 0x100) != 0) {
            applyImageTracks(project);
        }
        /* track group */
        if ((categories & 0x400) != 0) {
            applyTrackGroup(project);
        }

    }

    private void applyProjectEffects(Project project) {
        // The lookup runs on the calling thread with the current mode; only applying the group and
        // logging happen on the GL thread, and logging happens only when the group has children.
        final TrackGroup group = ProjectUtils.findEffectTrackGroup(project, selectedIndex);

        post(new Runnable() {

            @Override
            public void run() {
                setEffectGroup(group);
                if (logListener != null && group != null && group.hasChildNodes()) {
                    logListener.logEffect();
                }
            }
        });
    }

    private void applyTextTracks(Project project) {
        // Text tracks are found without the mode; the mode is passed to the scene later, in
        // setTextTracks.
        final TextTrack[] tracks = ProjectUtils.findTextTracks(project.getDocument());

        post(new Runnable() {
            @Override
            public void run() {
                setTextTracks(tracks);
                if (logListener != null && tracks != null && tracks.length != 0) {
                    logListener.logText();
                }
            }
        });
    }

    private void applyImageTracks(Project project) {
        final ImageTrack[] tracks = ProjectUtils.findImageTracks(project, selectedIndex);

        post(new ImageTracksTask(this, tracks));
    }

    private void onImageTracksChanged(ImageTrack[] tracks) {
        setImageTracks(tracks);
    }

    private void applyTrackGroup(Project project) {
        final TrackGroup track = ProjectUtils.findTrackGroup(project);

        post(new TrackTask(this, track));
    }

    private void onTrackChanged(Track track) {
        setTrack(track);
    }

    private void applySkinBeautifier(Project project) {
        final DefaultSkinBeautifierTrack skinBeautifierTrack = ProjectUtils.findTrackByShardMask(project.getDocument().getDocumentElement(), DefaultSkinBeautifierTrack.class, selectedIndex);
        post(new SkinBeautifierTask(this, skinBeautifierTrack));
    }

    /**
     * Logs the beauty event on every change, even when the track is null.
     */
    private void onSkinBeautifierChanged(DefaultSkinBeautifierTrack skinBeautifierTrack) {
        setSkinBeautifierTrack(skinBeautifierTrack);
        if (logListener != null) {
            logListener.logBeauty();
        }
    }

    private void applyFaceShaper(Project project) {
        final DefaultFaceShaperTrack faceShaperTrack = ProjectUtils.findTrackByShardMask(project.getDocument().getDocumentElement(), DefaultFaceShaperTrack.class, selectedIndex);
        post(new FaceShaperTask(this, faceShaperTrack));
    }

    private void onFaceShaperChanged(DefaultFaceShaperTrack faceShaperTrack) {
        setFaceShaperTrack(faceShaperTrack);
        if (logListener != null) {
            logListener.logFace();
        }
    }

    private void applyFilter(Project project) {
        final FilterTrack filterTrack = ProjectUtils.findFilterTrack(project.getDocument(), selectedIndex);
        post(new FilterTrackTask(this, filterTrack));
    }

    private void onFilterChanged(FilterTrack filterTrack) {
        setFilterTrack(filterTrack);
        if (logListener != null) {
            logListener.logFilter();
        }
    }

    private void applySticker(Project project) {
        // A missing sticker track yields a null path, which makes loadSticker hand a null document
        // to the sticker renderer.
        final StickerTrack stickerTrack = ProjectUtils.findStickerTrack(project, selectedIndex);
        final String stickerPath;
        if (stickerTrack == null) {
            stickerPath = null;
        } else {
            stickerPath = stickerTrack.getPath();
        }
        post(new StringTask(this, stickerPath));
    }

    private void onStickerChanged(String stickerPath) {
        setStickerPath(stickerPath);
        if (logListener != null) {
            logListener.logSticker();
        }
    }

    @Override
    public void setSize(final int width, final int height) {
        post(new Runnable() {
            @Override
            public void run() {
                setSurfaceSize(width, height);
            }
        });
    }

    @Override
    public void setMode(int selectedIndex) {
        // An unchanged mode posts nothing. The new index affects only tracks picked by later apply
        // calls and by the posted task.
        if (this.selectedIndex == selectedIndex) {
            return;
        }

        this.selectedIndex = selectedIndex;
        post(new StageUpdateTask(this));
    }

    private void queueReapplyTextTracks() {
        // Runs at once on the calling thread; it does not post.
        reapplyTextTracks();
    }

    private void reapplyTextTracks() {
        setTextTracks(textTracks);
    }

    public void post(Runnable r) {
        this.glExecutor.post(r);
    }

    public void onGlContextCreated() {
        initializeIfNeeded();
    }

    public void onGlContextDestroyed() {
        release();
    }

    private void resize(int width, int height) {
        // Pushes the new view size to each consumer that exists; the null checks let it run before
        // initialize, when only the fields change.
        this.viewWidth = width;
        this.viewHeight = height;

        if (stage != null) {
            stage.setSize(width, height);
        }

        if (scene != null) {
            scene.setSize(width, height);
        }

        if (null != overlayCompositor) {
            overlayCompositor.setViewport(width, height);
        }

        // Hands the scene the same text tracks again after the size change, which also requests a
        // layout.
        setTextTracks(textTracks);
    }

    @Override
    public void setRenderer(int mode) {
        // Only stored; renderFrame reads it on the next frame.
        orientation = mode;
    }

    private void requestLayoutIfReady() {
        // While the enabled flag is set, changes are stored but trigger no layout.
        if (hasPendingFlag()) {
            return;
        }

        requestLayout();
    }

    public void requestLayout() {
        // Any state other than IDLE means a layout is already scheduled or running, so repeated
        // requests collapse into one.
        if (state != STATE_IDLE) {
            return;
        }

        state = STATE_SCHEDULED;
        post(new StageCleanupTask(this));
    }

    private void beginLayout() {
        // Components stay paused for the whole layout and resume only after a frame is rendered; a
        // layout left in PENDING keeps them paused.
        for (final StageListenerBase listener : components) {
            listener.onPause();
        }

        state = STATE_PREPARING;
        // Only this first attempt preloads the playhead into the stage and sticker renderer;
        // retries through layoutStep skip that step.
        layoutChecked(true);
    }

    private void layoutStep() {
        layoutChecked(false);
    }

    private void layoutChecked(boolean doPreload) {
        // A call in any state other than PREPARING, such as a stray retry, is logged and ignored.
        if (state != STATE_PREPARING) {
            LogFacade.error(TAG, "doLayoutChecked: unexpected state %d", state);
            return;
        }

        if (canLayout(doPreload) == false) {
            state = STATE_PENDING;
            return;
        }

        // LAYOUT lasts only while renderFrame runs; Host.isRunning reports it as running, like any
        // other non-idle state.
        state = STATE_LAYOUT;
        renderFrame();
        state = STATE_IDLE;

        for (final StageListenerBase listener : components) {
            listener.onResume();
        }

    }

    private boolean canLayout(boolean doPreload) {
        // Each of these objects is null before initialize and after release, and layout cannot
        // proceed without all of them.
        if (stage == null) {
            return false;
        }
        if (layoutController == null) {
            return false;
        }
        if (scene == null) {
            return false;
        }
        if (stickerController == null) {
            return false;
        }
        if (doPreload) {
            // The sticker renderer takes milliseconds: a playhead of 2.25 seconds becomes 2250.
            float timestamp = playhead.value;
            stage.setTime(timestamp);
            if (stickerController != null) {
                stickerController.setPlayTime((long) (timestamp * 1000f));
            }
        }

        // The readiness checks come after preloading, so the stage already has the new time when
        // isReady is asked.
        if (!layoutController.isUsable()) {
            return false;
        }
        if (layoutGate != null) {
            if (!layoutGate.hasContent()) {
                return false;
            }
        }
        if (!stage.isReady()) {
            return false;
        }
        return true;
    }

    private void scheduleLayoutChecked() {
        // Called from onReady and Host.flush; only a PENDING layout can be rescheduled, and any
        // other state is logged.
        if (state != STATE_PENDING) {
            LogFacade.error(TAG, "doScheduleLayoutChecked: unexpected state %d", state);
            return;
        }

        post(new StageResetTask(this));

        // Because the state leaves PENDING here, a second onReady before the retry is ignored, and
        // the next layoutChecked call is allowed through.
        state = STATE_PREPARING;
    }

    private void resetGlState() {
        // Passes the render target to glExecutor.refresh, then unbinds the array buffer and
        // framebuffer so the frame starts from default bindings, and opens the frame for the
        // tracking listener.
        this.glExecutor.refresh(renderTarget);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (null != frameListener) {
            frameListener.onFrameBegin();
        }
    }

    private void endTracking() {
        if (null != frameListener) {
            frameListener.onFrameEnd();
        }
    }

    private void markTrackingStage(int stage) {
        if (null != frameListener) {
            frameListener.onStageEnd(stage);
        }
    }

    private void renderFrame() {
        if (this.stage == null) {
            return;
        }

        if (scene == null) {
            return;
        }

        if (layoutController == null) {
            return;
        }

        // Seconds to nanoseconds: a playhead of 1.5 gives 1500000000, which stamps the render
        // target and is passed to the frame sink.
        final long timestamp = (long) (playhead.value * 1000000000);

        /* prepare gl */
        resetGlState();

        /* determine what to do */
        int requestedStages = 0;
        // Bit 1 is the beauty pass through bindRenderPass, needed for the skin beautifier, the
        // face shaper or sticker content.
        if (scene.renderState.enabled || scene.cache.enabled) {
            requestedStages |= 1;
        }
        if (this.stickerController.hasContent()) {
            requestedStages |= 1;
        }
        // Bit 2 is the stage pass, needed for effects, text, images or a timeline value.
        final boolean hasEffect = scene.timeline.nullValue() != null;
        if (hasEffectGroup() || hasTextTracks() || hasImageTracks() || hasEffect) {
            requestedStages |= 2;
        }
        // Bit 4 is the color palette pass, needed only when the filter names a palette path.
        if (hasColorPalette()) {
            requestedStages |= 4;
        }

        /**
         * no effects, just render
         *
         */
        if (null != mediaSource) {
            // A frame sink needs a rendered texture even when nothing else is requested, so the
            // stage pass is forced.
            if ((requestedStages & 7) == 0) {
                requestedStages |= 2;
            }
        }

        // Bit 8 is the final 2D draw to the render target.
        if (-1 != this.orientation) {
            requestedStages |= 8;
        }

        if (null != mediaSource) {
            requestedStages |= 8;
        }

        // With nothing requested, the beauty pass still runs, so the source reaches the target.
        if (requestedStages == 0) {
            requestedStages = 1;
        }

        // A lone final draw is paired with the stage pass: 8 becomes 10.
        if (requestedStages == 8) {
            requestedStages |= 2;
        }

        // Each requested pass except the last renders into a temporary texture, and the last
        // writes to the target. For 1|2|8, which is 11, this gives 2: the beauty and stage passes
        // allocate textures, and the final draw clears and fills the target.
        final int totalStages = Integer.bitCount(requestedStages) - 1;

        final int canvasWidth = this.viewWidth;
        final int canvasHeight = this.viewHeight;

        final RenderPass pass = renderPass;
        pass.width = canvasWidth;
        pass.height = canvasHeight;
        pass.glHost = this.glExecutor;
        pass.renderTarget = this.renderTarget;
        pass.timestamp = timestamp;
        // The source starts as the texture host's image and matrix; releasing each texture pass
        // replaces it with that pass's output.
        pass.setRemaining(totalStages);
        pass.setSource(layoutController.getImage(), layoutController.getMatrix());

        if ((requestedStages & 1) != 0) {
            pass.prepare();
            bindRenderPass(pass);
            pass.release();
        }
        // Stages 0 and 1 are reported together, whether or not the beauty pass ran.
        markTrackingStage(0);
        markTrackingStage(1);

        if ((requestedStages & 2) != 0) {
            /* render */
            pass.prepare();

            // The backdrop gets the current source texture and transform; after a texture pass
            // that transform is null.
            if (scene.backdrop != null) {
                final Texture texture = pass.colorSource.get();
                scene.backdrop.setTexture(texture.target, texture.textureId, pass.transform);
            }

            // Receives 0 when this is the last pass, because prepare allocated no temporary
            // texture.
            this.stage.render(pass.getOutputTexture());

            pass.release();
        }
        markTrackingStage(2);

        if ((requestedStages & 4) != 0) {
            pass.prepare();
            renderPassOutput(pass);
            pass.release();
        }

        // Runs once every texture pass has attached its output, before the sink and the final draw
        // read the result.
        this.glResources.detachTextures();

        if (null != mediaSource) {
            final FrameSink frameSink = mediaSource;
            // The sink gets a retained reference to the latest pass output, separate from the one
            // releaseSource drops at the end of the frame.
            final RefCounted<Texture> reference = pass.colorSource.retain();

            frameSink.onFrame(this.glExecutor, reference, timestamp);
        }

        if ((requestedStages & 8) != 0) {
            pass.prepare();
            final Texture texture = pass.colorSource.get();
            final ByteBuffer rectBuffer = drawBuffer;

            Draw2DContext.writeHeader(rectBuffer, texture.target, canvasWidth, canvasHeight);

            // Mode -1 uses configuration 1 and mode 25 uses configuration 2, both spanning the
            // full canvas; any other mode writes no configuration, corners or bounds this frame.
            int renderOrientation = this.orientation;
            if (renderOrientation == -1) {
                draw2D.configure(1, canvasWidth, canvasHeight);
                Draw2DContext.writeCorners(rectBuffer, 0, 0, canvasWidth, canvasHeight);
                Draw2DContext.writeBounds(rectBuffer, 0, 0, canvasWidth, canvasHeight);
            } else if (renderOrientation == 25) {
                draw2D.configure(2, canvasWidth, canvasHeight);
                Draw2DContext.writeCorners(rectBuffer, 0, 0, canvasWidth, canvasHeight);
                Draw2DContext.writeBounds(rectBuffer, 0, 0, canvasWidth, canvasHeight);
            }
            // A single entry draws the latest pass output with the identity matrix.
            Draw2DContext.writeEntry(rectBuffer, 0, texture.textureId, MatrixUtils.IDENTITY);
            draw2D.drawImage(rectBuffer);

            pass.release();
        }

        GlRenderer.checkGlError();

        markTrackingStage(3);
        // Drops the pass's own reference to the last output; the frame sink keeps its separate
        // one.
        pass.releaseSource();
        endTracking();
    }

    /**
     * Draws the source into the pass output with the overlay renderer, then binds that same
     * framebuffer so the stickers are drawn on top of it.
     */
    private void bindRenderPass(RenderPass pass) {
        final Texture colorSource = pass.colorSource.get();
        GlRenderer.bindTexture(colorSource, TextureSampler.LINEAR_CLAMP_TO_EDGE);

        final int attachmentType = pass.getOutputTarget();
        final int attachmentTexture = pass.getOutputTexture();
        final int attachment;
        switch (attachmentType) {
            case GLES20.GL_TEXTURE_2D:
                // A temporary texture is wrapped in a framebuffer of the view size; in the
                // GL_FRAMEBUFFER case the id is 0, the target's default framebuffer.
                attachment = glResources.attachTexture(this.viewWidth, viewHeight, attachmentTexture);
                break;
            case GLES20.GL_FRAMEBUFFER:
                attachment = attachmentTexture;
                break;
            default:
                attachment = 0;
                break;

        }
        // The overlay renderer gets true here and false in renderPassOutput, the color palette
        // pass.
        this.overlayCompositor.draw(true, pass.getSourceHeight(), pass.getSourceWidth(), GLES20.GL_FRAMEBUFFER, attachment, layoutController.getMatrix(), scene);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, attachment);
        this.stickerController.draw();

        GlRenderer.checkGlError();
    }

    private boolean hasColorPalette() {
        if (null == filterTrack) {
            return false;
        }

        // A null or empty palette path counts as no palette.
        return !TextUtils.isEmpty(filterTrack.getColorPalettePath());
    }

    private void renderPassOutput(RenderPass pass) {
        GlRenderer.bindTexture(pass.colorSource.get(), TextureSampler.LINEAR_CLAMP_TO_EDGE);

        final int attachmentType = pass.getOutputTarget();
        final int attachmentTexture = pass.getOutputTexture();
        final int attachment;
        switch (attachmentType) {
            case GLES20.GL_TEXTURE_2D:
                attachment = glResources.attachTexture(this.viewWidth, viewHeight, attachmentTexture);
                break;
            case GLES20.GL_FRAMEBUFFER:
                attachment = attachmentTexture;
                break;
            default:
                attachment = 0;
                break;
        }

        this.overlayCompositor.draw(false, pass.getSourceHeight(), pass.getSourceWidth(), GLES20.GL_FRAMEBUFFER, attachment, layoutController.getMatrix(), scene);
    }

    /**
     * Initialize resources if a rendering context is current and they do not exist yet.
     */
    public void initializeIfNeeded() {
        // Nothing can be built without a current EGL context, and a non-null stage means
        // initialization already ran.
        if (EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT)) {
            return;
        }

        if (null != this.stage) {
            return;
        }

        initialize();
    }

    private void initialize() {
        try {
            // If the GL context cannot be acquired, the exception is logged and nothing is built,
            // so stage stays null and canLayout keeps failing.
            this.glExecutor.getContext().acquire();
        } catch (final IllegalStateException e) {
            this.log.logException(e);
            return;
        }

        this.messageQueue = new MessageQueue();
        // Components are notified before any GL object is built.
        for (final StageListenerBase listener : components) {
            listener.onCreate();
        }

        final AssetManager assets = context.getApplicationContext().getAssets();

        this.draw2D = new Draw2DContext(assets);
        this.drawBuffer = Draw2DContext.allocateBuffer();

        this.glResources = new FramebufferCache();

        this.stickerController = new StickerRenderer(assets, this.mediaFactory);
        this.stickerController.initPrograms();

        // The stage reports readiness back through onReady, which resumes a pending layout.
        this.stage = new Stage(this.messageQueue, context.getAssets());
        stage.setRenderer(1);
        stage.setListener(this);
        this.scene = new Composition();
        scene.timeline.setRenderConfig(this.graphicsFactory);

        overlayCompositor = new GlSurfaceRenderer(context);

        // Sends the current view size to the new stage, scene and overlay renderer.
        resize(viewWidth, viewHeight);

        // Replays each value cached while no scene existed, so settings applied before the context
        // came up take effect now, and the stage time starts at 0.
        stage.setScene(this.scene.sceneRoot);
        setSurfaceSize(this.surfaceWidth, this.surfaceHeight);
        setEffectGroup(this.effectGroup);
        setTextTracks(this.textTracks);
        setImageTracks(this.imageTracks);
        setStickerPath(this.stickerPath);
        setSkinBeautifierTrack(this.skinBeautifierTrack);
        setFaceShaperTrack(this.faceShaperTrack);
        setFilterTrack(filterTrack);
        setTrack(this.mainTrack);
        stage.setTime(0);
    }

    private void setSurfaceSize(int surfaceWidth, int surfaceHeight) {
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;

        if (null != stickerController) {
            // Only the sticker renderer uses this size; with no renderer yet, initialize applies
            // the stored size later.
            this.stickerController.updateTextureMatrix(surfaceWidth, surfaceHeight);
        }
    }

    private boolean hasEffectGroup() {
        return null != this.effectGroup && effectGroup.hasChildNodes();
    }

    private void setEffectGroup(TrackGroup group) {
        this.effectGroup = group;
        if (scene == null) {
            return;
        }

        final GroupElement overlayGroup = this.scene.overlayGroup;
        // The overlay group is rebuilt from scratch each time, and a null group leaves it empty;
        // every child must be an EffectTrack or the cast throws.
        overlayGroup.clearChildren();

        if (group != null) {
            for (final DomNode childNode : group.getChildNodes()) {
                EffectTrack track = (EffectTrack) childNode;
                LegacyEffectElement element = new LegacyEffectElement();
                overlayGroup.addChild(element);
                element.setEffect(track.getEffect());
                element.setInPoint(track.getInPoint());
                element.setOutPoint(track.getOutPoint());
            }
        }

        requestLayoutIfReady();
    }

    private boolean hasTextTracks() {
        return textTracks != null && textTracks.length > 0;
    }

    private void setTextTracks(TextTrack[] tracks) {
        this.textTracks = tracks;

        if (scene == null) {
            return;
        }

        // The mode is passed along here, since the text tracks are looked up without it.
        scene.updateTextTracks(tracks, selectedIndex);
        requestLayoutIfReady();
    }

    private boolean hasImageTracks() {
        return imageTracks != null && imageTracks.length > 0;
    }

    private void setImageTracks(ImageTrack[] tracks) {
        this.imageTracks = tracks;

        if (scene == null) {
            return;
        }

        scene.updateImageTracks(tracks);
        requestLayoutIfReady();
    }

    private void setTrack(Track track) {
        this.mainTrack = track;

        if (scene == null) {
            return;
        }

        scene.selectTrack(track);
        requestLayoutIfReady();
    }

    private void setSkinBeautifierTrack(DefaultSkinBeautifierTrack skinBeautifierTrack) {
        this.skinBeautifierTrack = skinBeautifierTrack;

        if (scene == null) {
            return;
        }

        // Skin beautifier and face shaper changes update the render state but request no layout
        // themselves; renderFrame reads them to decide on the beauty pass.
        scene.renderState.applyTrack(this.skinBeautifierTrack);
    }

    private void setFaceShaperTrack(DefaultFaceShaperTrack faceShaperTrack) {
        this.faceShaperTrack = faceShaperTrack;

        if (scene == null) {
            return;
        }

        scene.cache.applyTrack(faceShaperTrack);
    }

    private void setFilterTrack(FilterTrack filterTrack) {
        this.filterTrack = filterTrack;

        if (scene == null) {
            return;
        }

        // A null filter clears the palette name and restores full weight, 1.0.
        final String LUTPath;
        if (filterTrack == null) {
            LUTPath = null;
        } else {
            LUTPath = filterTrack.getColorPalettePath();
        }

        final float weight;
        if (filterTrack == null) {
            weight = 1.0f;
        } else {
            weight = filterTrack.getWeight();
        }

        scene.state.setName(LUTPath);
        scene.state.setAlpha(weight);

        requestLayoutIfReady();
    }

    private void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;

        try {
            // A failed load is logged with code 0 through a new tracker instead of being thrown,
            // and the path stays stored.
            loadSticker(stickerPath);
        } catch (final Throwable e) {
            TrackerFactory.createTracker().logErrorCode(0, e);
        }
    }

    private void loadSticker(String stickerPath) throws Exception {
        // With no sticker renderer nothing loads; initialize calls this again with the stored
        // path.
        if (stickerController != null) {
            StickerRes1 document = null;
            if (null != stickerPath) {
                document = (StickerRes1) ContentLoader.loadStickerDocument(new File(stickerPath));
            }
            stickerController.setSticker(document);
        }
    }

    /**
     * Releases the resources created by {@link #initialize()}.
     */
    public void release() {
        // Returns at once when nothing was initialized, so a second call does nothing.
        if (this.stage == null) {
            return;
        }

        if (null != this.draw2D) {
            this.draw2D.close();
            this.draw2D = null;
        }

        // Teardown mirrors initialize, and each GL object is nulled, so canLayout and renderFrame
        // return early until the next initialize.
        this.stage.release();
        this.stage = null;
        this.glResources.close();
        this.stickerController.close();
        this.stickerController = null;
        this.scene.refresh();
        this.scene = null;

        if (null != this.overlayCompositor) {
            this.overlayCompositor.release();
            this.overlayCompositor = null;
        }

        // Components are notified through onStart after their GL objects are gone.
        for (final StageListenerBase listener : components) {
            listener.onStart();
        }

        this.messageQueue.dispose();
        this.messageQueue = null;
        try {
            // A failure to release the GL context is logged; the objects above are already gone.
            this.glExecutor.getContext().release();
        } catch (final IllegalStateException e) {
            this.log.logException(e);
            return;
        }
    }

    private void clearComponents() {
        // Each component gets onRelease and the list is emptied, so getFeature returns null
        // afterwards.
        for (final StageListenerBase listener : components) {
            listener.onRelease();
        }

        this.components.clear();
    }

    @Override
    public final void onReady(Stage stage) {
        // Only a layout that stopped in PENDING is resumed; readiness in any other state is
        // ignored.
        if (STATE_PENDING == state) {
            scheduleLayoutChecked();
        }
    }

    @Override
    public Composition0 getComposition() {
        // Returns this compositor itself as the composition.
        return this;
    }

    /**
     * Tracks one frame's chain of passes: colorSource is the current input, tempOutput is the
     * texture the current pass writes, and remaining is how many passes still write to textures
     * rather than to the render target.
     */
    public static class RenderPass {

        public int width;
        public int height;
        public GlMessageThread glHost;
        @Nullable
        public TimestampedResource renderTarget;
        public long timestamp;
        public int remaining;
        public RefCounted<Texture> colorSource;
        public RefCounted<Texture> tempOutput;
        public float[] transform;

        private RenderPass() {}

        public void setRemaining(int remaining) {
            this.remaining = remaining;
        }

        public void prepare() {
            // While remaining is positive, the pass writes to a fresh RGBA texture of the canvas
            // size; otherwise it binds the default framebuffer of the render target and clears it
            // to transparent black. With remaining at 1, the first prepare allocates a texture and
            // the second targets the surface.
            if (remaining > 0) {
                final Texture texture = GlUtils.allocateTexture(width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
                this.tempOutput = new RefCounted<>(texture, Texture.RECYCLER);
            } else {
                this.glHost.refresh(this.renderTarget);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }

            remaining--;
        }

        public void release() {
            if (null != this.tempOutput) {
                // The texture just written becomes the next pass's source, dropping the old source
                // reference, with a null transform.
                setSource(this.tempOutput, null);
                this.tempOutput = null;
            } else if (null != this.renderTarget) {
                // After the last pass, the render target is stamped with the frame time and handed
                // back to the GL thread.
                this.renderTarget.setTimestamp(this.timestamp);
                this.glHost.recycle(this.renderTarget);
            }
        }

        public void releaseSource() {
            releaseColorRef();
        }

        private void releaseColorRef() {
            if (this.colorSource != null) {
                this.colorSource.release();
                this.colorSource = null;
            }
        }

        /**
         * Takes over the passed reference after releasing the previous source.
         */
        public void setSource(@PassRef RefCounted<Texture> image, float[] transform) {
            releaseColorRef();
            this.colorSource = image;
            this.transform = transform;
        }

        /**
         * Returns the GL target of the source texture.
         */
        public int getSourceHeight() {
            return this.colorSource.get().target;
        }

        /**
         * Returns the id of the source texture.
         */
        public int getSourceWidth() {
            return this.colorSource.get().textureId;
        }

        public int getOutputTarget() {
            // While a texture pass is active, the output is that texture; otherwise
            // GL_FRAMEBUFFER, with id 0 from getOutputTexture, names the default framebuffer.
            if (null != this.tempOutput) {
                return this.tempOutput.get().target;
            }

            return GLES20.GL_FRAMEBUFFER;
        }

        public int getOutputTexture() {
            if (null != this.tempOutput) {
                return this.tempOutput.get().textureId;
            }

            return 0;
        }
    }

    /**
     * Context handed to attached components; each method reads or writes the enclosing
     * compositor's fields.
     */
    public class Host extends RenderContext {
        private Host() {}

        @Override
        public Context getContext() {
            return LegacyCompositor.this.context;
        }

        @Override
        public GlMessageThread getDisplay() {
            return LegacyCompositor.this.glExecutor;
        }

        @Override
        public BitmapPool2 getPipeline() {
            return mediaFactory;
        }

        @Override
        public AbstractTracker getTracker() {
            return log;
        }

        @Override
        public void setSize(int width, int height) {
            LegacyCompositor.this.resize(width, height);
        }

        @Override
        public void bindSurface(@Nullable TimestampedResource surface, int width, int height) {
            // Must run on the GL thread; a null surface drops the render target and keeps the
            // current size.
            ThreadUtils2.assertCurrentThread(LegacyCompositor.this.glExecutor.getHandler());

            renderTarget = surface;

            if (null == renderTarget) {
                LegacyCompositor.this.glExecutor.refresh((TimestampedResource) null);
                return;
            }
            LegacyCompositor.this.resize(width, height);
        }

        @Override
        public void bindSurface(@Nullable TimestampedResource surface, int mode, int width, int height) {
            // Same as the three-argument form; mode is not used.
            ThreadUtils2.assertCurrentThread(LegacyCompositor.this.glExecutor.getHandler());

            renderTarget = surface;

            if (null == renderTarget) {
                LegacyCompositor.this.glExecutor.refresh((TimestampedResource) null);
                return;
            }
            LegacyCompositor.this.resize(width, height);
        }

        /**
         * Ignored by this compositor, as is setSink.
         */
        @Override
        public void setSource(OutputSink source) {
        }

        @Override
        public void setSink(FrameOutput output) {
        }

        @Override
        public void setListener(FrameSink sink) {
            ThreadUtils2.assertCurrentThread(LegacyCompositor.this.glExecutor.getHandler());
            mediaSource = sink;
        }

        @Override
        public void setTextureHost(TextureHost layoutController) {
            LegacyCompositor.this.layoutController = layoutController;
        }

        @Override
        public void setFrameSink(ContentSlot pipe) {
            LegacyCompositor.this.layoutGate = pipe;
        }

        @Override
        public void flush() {
            // Resumes a pending layout; in any other state this only logs an error.
            scheduleLayoutChecked();
        }

        @Override
        public boolean isRunning() {
            // True for every non-idle state, including a layout left waiting in PENDING.
            return (STATE_IDLE != state);
        }

        @Override
        public long getTimestamp() {
            return playhead.timestamp;
        }

        @Override
        public boolean applyParams(TimedValue playhead) {
            // A new playhead is accepted only while idle; if a layout is scheduled or running, the
            // value is dropped and false is returned.
            if (STATE_IDLE != state) {
                return false;
            }

            // Copies the fields, so later changes to the caller's object do not reach this
            // compositor.
            LegacyCompositor.this.playhead.value = playhead.value;
            LegacyCompositor.this.playhead.timestamp = playhead.timestamp;
            requestLayout();

            return true;
        }
    }

    /**
     * These static methods forward to private handlers and give other code a way to trigger them.
     */
    public static void updateFaceShaper(final LegacyCompositor compositor, final DefaultFaceShaperTrack faceShaperTrack) {
        compositor.onFaceShaperChanged(faceShaperTrack);
    }

    public static void updateSkinBeautifier(final LegacyCompositor compositor, final DefaultSkinBeautifierTrack skinBeautifierTrack) {
        compositor.onSkinBeautifierChanged(skinBeautifierTrack);
    }

    public static void updateFilter(final LegacyCompositor compositor, final FilterTrack filterTrack) {
        compositor.onFilterChanged(filterTrack);
    }

    public static void updateTrack(final LegacyCompositor compositor, final Track track) {
        compositor.onTrackChanged(track);
    }

    public static void updateStickerPath(final LegacyCompositor compositor, final String stickerPath) {
        compositor.onStickerChanged(stickerPath);
    }

    public static void updateImageTracks(final LegacyCompositor compositor, final ImageTrack[] tracks) {
        compositor.onImageTracksChanged(tracks);
    }

    public static void clearComponentsOf(final LegacyCompositor compositor) {
        compositor.clearComponents();
    }

    public static void reapplyTextTracksOf(final LegacyCompositor compositor) {
        compositor.queueReapplyTextTracks();
    }

    /**
     * Together with layoutStepOf, this is the only entry into the begin and retry steps of the
     * layout state machine.
     */
    public static void beginLayoutOf(final LegacyCompositor compositor) {
        compositor.beginLayout();
    }

    public static void layoutStepOf(final LegacyCompositor compositor) {
        compositor.layoutStep();
    }
}
