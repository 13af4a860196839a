/*
 * Holds the camera recording screen's state as a data-binding observable and turns user choices
 * into writes on the shared Project, the clip list, the encoder and the recorder. Two constructors
 * feed it: the injected one wires a ClipSequence, recorder, music player and beauty store, while
 * the other takes a ClipManager and gets its recorder later through setRecorder, so methods that
 * dereference clipManager, mediaController, musicLoader or beautyManager without a null check need
 * the injected form. Aspect mode, target size, orientation and padding changes flow through
 * recalcLayout into the output size, the project canvas size and transformMatrix, which
 * createRecorderConfig copies when startRecording begins a clip. The speed level, stored in the
 * project, drives clip durations, the recorder's frame rate and the music volume. When the static
 * $ipChange holds a handler, many methods hand their arguments to it and return its result instead
 * of running their own body.
 */
package com.taobao.taopai.business.record;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.media.AudioFormat;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautyfilter.BeautyDataStore;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.module.capture.PasterSelectionModel;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.business.ut.VideoRecordingTracker;
import com.taobao.taopai.clip.ClipManager;
import com.taobao.taopai.clip.ClipSegment;
import com.taobao.taopai.clip.ClipSequence;
import com.taobao.taopai.clip.ClipState;
import com.taobao.taopai.download.MaterialFileContext;
import com.taobao.taopai.download.MaterialFileSource;
import com.taobao.taopai.download.PasterListLoader;
import com.taobao.taopai.media.MediaFormatUtils;
import com.taobao.taopai.stage.StageEventPoster;

import app.core.AudioPreviewController;
import app.media.Logger7;
import app.media.Matrix3Ops;
import app.media.MediaEndpoint;

import com.taobao.tixel.api.media.MediaComponent;
import com.taobao.tixel.api.media.MediaProcessor;
import com.taobao.tixel.api.media.MediaTrackSource;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecordModel extends BaseObservable {

    /**
     * Static and volatile, so one handler covers every instance and a newly set one is seen by all
     * threads. Each method that reads it at entry passes its signature string, the receiver and
     * its boxed arguments to ipc$dispatch, returns that result and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /** camera opened state: open */
    public final static String CAMERA_STATE_OPEN = "camera_state_open";
    /** camera opened state: stop */
    public final static String CAMERA_STATE_STOP = "camera_state_stop";
    /** camera opened state: configure */
    public final static String CAMERA_STATE_CONFIGURE = "camera_state_configure";
    /** camera opened state: preview start */
    public final static String CAMERA_STATE_PREVIEWSTART = "camera_state_previewStart";

    /** record mode: capture start */
    public final static String RECORD_STATE_CAP_START = "record_cap_start";
    /** record mode: capture pause */
    public final static String RECORD_STATE_CAP_PAUSE = "record_cap_pause";

    /** record mode: video */
    public final static String MODE_VIDEO = "record_mode_video";
    /** record mode: picture */
    public final static String MODE_PIC = "record_mode_pic";

    /** workflow type: normal */
    public static final int WORKFLOW_TYPE_NORMAL = 0;

    /** workflow type: qa */
    public static final int WORKFLOW_TYPE_QA = 1;

    /** workflow type: template */
    public static final int WORKFLOW_TYPE_TEMPLATE = 2;

    /**
     * Multiplier for level -2 (SPEED_LEVEL_MIN): a float third, about 0.33333334.
     * getSpeedMultiplier returns it, and applyScale sets the music volume to its reciprocal, about
     * 3.0.
     */
    public static final float SPEED_LEVEL_S2 = 1.f / 3;

    /**
     * Multiplier for level -1; it halves the speed and doubles the music volume through
     * applyScale.
     */
    public static final float SPEED_LEVEL_S1 = 1.f / 2;

    /**
     * Multiplier for level 0, which getSpeedMultiplier's default branch also returns for any level
     * outside -2..2.
     */
    public static final float SPEED_LEVEL_0 = 1;

    /**
     * Multiplier for level 1. Because it is above 1, getAdjustedFrameCount rounds its product up
     * rather than down.
     */
    public static final float SPEED_LEVEL_F1 = 2;

    /**
     * Multiplier for level 2 (SPEED_LEVEL_MAX); createRecorderConfig passes it to the recorder as
     * frameRate, and the music volume becomes 1/3.
     */
    public static final float SPEED_LEVEL_F2 = 3;

    /**
     * Lower bound declared on getSpeedLevel's IntRange annotation; setSpeedLevel itself does not
     * check it before writing the project.
     */
    public static final int SPEED_LEVEL_MIN = -2;

    /**
     * Upper bound for the same IntRange; a level above it still maps to multiplier 1 in
     * getSpeedMultiplier.
     */
    public static final int SPEED_LEVEL_MAX = 2;

    /** 
     * the callback interface
     */
    public interface RecordListener {

        /**
         * Called from onSpeedChanged after clip durations, tracking and music volume were updated,
         * so getSpeedMultiplier on the passed model already gives the new value. Each listener
         * method has an empty default, so an implementer overrides only what it needs.
         */
        default void onSpeedChanged(RecordModel model) {}

        default void onRecordingChanged(RecordModel model, boolean recording) {}

        /**
         * Called by applyAspectMode only when the mode changed and nonotify is false, after the
         * project and layout already hold the new mode.
         */
        default void onAspectChanged(int aspectMode) {}

        /**
         * Called by setCameraMode only when the new mode differs from the current one.
         */
        default void onCameraModeChanged(int mode) {}

        default void onQnaChange() {}

        /**
         * Called by setFilter after the project and any composition hold the new filter; the
         * argument is null when the filter was cleared.
         */
        default void onFilterChanged(FilterRes1 filter) {}

        /**
         * Called from onRecorderEvent with the recorder's raw state number, after startTimeMs was
         * restamped if that state is 1.
         */
        default void onRecordStateChanged(RecordModel model, int state) {}
    }

    /**
     * record state
     */
    private int recordState = 0;

    /**
     * Starts as MODE_VIDEO. isPictureMode calls equals on it, so setting it to null makes that
     * call throw NullPointerException.
     */
    private String recordMode = MODE_VIDEO;

    /**
     * Empty until setCameraState runs; nothing here checks the value against the CAMERA_STATE
     * constants.
     */
    private String cameraState = "";

    /**
     * The single listener; setListener replaces any earlier one, and every call site checks it for
     * null before notifying.
     */
    private RecordModel.RecordListener listener;

    /**
     * 开启后置摄像头
     */
    private int cameraFacing;

    /***
     * mirror the video
     */
    private boolean mirrored;

    /***
     * 开启闪光灯
     */
    private boolean torchOn;

    /***
     * 开启美颜
     */
    private boolean beautyEnabled;

    /**
     * 开启稳定器
     */
    private boolean stabilizationOn;

    /**
     * 实际生效的输出宽度
     */
    private int outputWidth;

    /**
     * 实际生效的输出高度
     */
    private int outputHeight;

    /**
     * 预览窗口或文件目标宽度
     */
    private int targetWidth = 720;

    /**
     * 预览窗口或文件目标高度
     */
    private int targetHeight = 1280;

    /**
     * 输出构图需要的变换矩阵
     */
    private final float[] transformMatrix = new float[] {

                    1.f, 0.f, 0.f,

                    0.f, 1.f, 0.f,

                    0.f, 0.f, 1.f,
    };

    /**
     * 输出旋转角度
     */
    private int outputRotation;

    /**
     * 视窗旋转角度, 0, 90, 180, 270
     */
    private int orientation;

    /**
     * 音频开启
     */
    private boolean audioEnabled;

    /**
     * floating window paddings
     */
    private int[] viewPaddings;

    /**
     * aspects ratio options
     */
    private ArrayList<Integer> cycleOptions;

    /** The material tags the record screen offers (DataService's record tag list). */
    private ArrayList<com.taobao.taopai.business.request.recordtag.TagInfo> tagList;

    /**
     * Taken from params.isQnaTopic() or the older constructor's flag, and returned unchanged by
     * isFrontCamera.
     */
    private boolean qnaTopic;

    /**
     * Changed only through setCapturing, which publishes to binding only when the value really
     * changes.
     */
    private boolean capturing;

    private int countdown = 0;//倒计时

    private int countdownStart = 3;//从3开始倒计时

    /**
     * startCountdown, tickCountdown and cancelCountdown call it without a null check, so it must
     * be set before any countdown runs.
     */
    private SelfTimerController countdownListener;

    /**
     * Null until injected. While null, the beauty and shape setters write nothing into the
     * project, and sticker and filter changes still update the project but skip applyProject.
     */
    private Composition0 composition;

    /**
     * Only stored and published to binding by setMusicPath; nothing in this class loads from it.
     */
    private String musicPath;

    /**
     * Read for the QnA flag, media type, music url, start and id, and passed to the speed-change
     * tracker.
     */
    private final TaopaiParams params;

    /**
     * The injected constructor's clip sequence. The older constructor sets it to null, so methods
     * that call it unchecked, such as getClipCount, getClips, hasClipFrames and isClipFinished,
     * work only on the injected form.
     */
    private final ClipSequence clipManager;

    private final Project project;

    /**
     * Both constructors take it and point the recorder's output at it. reset, finishEncoding,
     * closeEncoder and configureAudioTrack test it for null; setEncoderEnabled and
     * checkAudioPermission do not.
     */
    private final MediaEndpoint encoder;

    /**
     * Set by the injected constructor or later by setRecorder. State queries treat null as not
     * recording, while startRecording, stopRecording and setStage call it without checking.
     */
    private MediaProcessor recorder;

    /**
     * Only the injected constructor sets it. applyScale, reset and finishEncoding check for null;
     * setMediaEnabled does not.
     */
    private MusicPlayerManager mediaController;

    /** The older recording screen's clips (its constructor below); null on the built screens. */
    private ClipManager clips;

    /** The older recording screen's music preview, whose volume follows the speed. */
    private AudioPreviewController speedController;

    /** 1 is the QnA camera mode of the older recording screen, 0 the plain one. */
    private int cameraMode;

    /**
     * Null on the older screen, where getBeautyFilter then returns null.
     */
    private final BeautyFilterManager2 filterEngine;

    /**
     * Null on the older screen, so loadMusic with a non-empty id and url needs the injected form.
     */
    private final MaterialFileSource musicLoader;

    /**
     * Built once in the injected constructor from the material packet and its started request;
     * null on the older screen.
     */
    private final PasterSelectionModel captureModule;

    /**
     * Null on the older screen, where applyBeauty and resetBeauty do nothing and getBeautyData
     * throws NullPointerException.
     */
    private BeautyDataStore beautyManager;

    /**
     * init RecordModel
     */
    @Inject
    public RecordModel(final TaopaiParams params, final MediaEndpoint encoder, final ClipSequence clipManager, final Project project, int[] viewPaddings, MaterialFileContext materialPacket, final MediaProcessor recorder, MusicPlayerManager mediaController, BeautyDataStore beautyManager, BeautyFilterManager2 filterEngine) {
        // The assignments above recalcLayout must come first, since it reads project, clipManager
        // and viewPaddings through needsRelayout and the aspect switches. recorder is still null
        // at that call, so isRecordingState answers false during the first layout.
        this.params = params;
        this.encoder = encoder;
        this.clipManager = clipManager;
        this.project = project;
        this.qnaTopic = params.isQnaTopic();
        this.viewPaddings = viewPaddings;
        this.mediaController = mediaController;
        // audioEnabled is still false here, so needsRelayout is true, outputRotation stays 0 and
        // the first layout is unrotated.
        this.recalcLayout();
        this.musicLoader = materialPacket.getFileSource();
        final PasterListLoader request = materialPacket.getRequest();
        // The paster list request is started here, before PasterSelectionModel receives it.
        request.load();
        this.captureModule = new PasterSelectionModel(materialPacket, request);
        this.beautyManager = beautyManager;
        this.recorder = recorder;
        // The recorder writes into the same encoder that reset prepares and finishEncoding
        // finishes, and its completion callback holds this model.
        this.recorder.setOutput(encoder);
        this.recorder.setCompletionListener(new RecordCompletionCallback(this));
        this.filterEngine = filterEngine;
    }

    /**
     * The older recording screen's model: its clips are a ClipManager, its recorder comes later
     * (setRecorder), and the music preview it plays is its speed controller.
     */
    public RecordModel(final TaopaiParams params, final MediaEndpoint encoder, final ClipManager clips, final Project project, boolean qnaTopic, int[] viewPaddings) {
        this.params = params;
        this.encoder = encoder;
        // Leaving clipManager null makes every clips-first branch below use the ClipManager.
        this.clipManager = null;
        this.clips = clips;
        this.project = project;
        this.qnaTopic = qnaTopic;
        this.viewPaddings = viewPaddings;
        this.musicLoader = null;
        this.captureModule = null;
        this.filterEngine = null;
        // Runs last so project, clips and viewPaddings are set; recorder and mediaController are
        // still null, so the layout treats the recorder as not recording.
        this.recalcLayout();
    }

    /**
     * Needed on the older screen before startRecording, stopRecording or setStage. It also points
     * the recorder at the encoder, but unlike the injected constructor sets no completion
     * listener.
     */
    public void setRecorder(MediaProcessor recorder) {
        this.recorder = recorder;
        recorder.setOutput(encoder);
    }

    /**
     * applyScale uses it only when mediaController is null, which on the older screen it always
     * is.
     */
    public void setSpeedController(AudioPreviewController speedController) {
        this.speedController = speedController;
    }

    public RecordModel.RecordListener getListener() {
        return listener;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int mode) {
        // Setting the same mode returns early, so the listener hears only real changes.
        if (cameraMode == mode) {
            return;
        }
        cameraMode = mode;
        if (listener != null) {
            listener.onCameraModeChanged(mode);
        }
    }

    /** A QnA topic's recording (the older screen's front mode, its topic title shown). */
    public boolean isFrontCamera() {
        return qnaTopic;
    }

    /** The output follows the device's rotation only while this is false. */
    public boolean isFreeAspect() {
        return !audioEnabled;
    }

    /**
     * The same test as isAspectNineSixteen: aspect mode 4.
     */
    public boolean isWidescreen() {
        return isAspectNineSixteen();
    }

    /**
     * Both this and isPortraitDisplay read the window orientation field, not outputRotation, so
     * they can differ from the rotation the layout actually applied.
     */
    public boolean isPortraitRotation() {
        return isRotated();
    }

    public boolean isPortraitDisplay() {
        return isRotated();
    }

    /** A template's record settings: its ratio and the ratios it lets the user switch to. */
    public void setRecordAttr(com.taobao.taopai.business.template.mlt.MLTDocumentElement.RecordAttr attr) {
        // Without a ratio neither the options nor the mode change. A missing switchScope keeps
        // earlier cycle options, and applyAspectMode runs with notifications on, doing nothing if
        // defaultValue equals the current mode.
        if (attr.ratio == null) {
            return;
        }
        if (attr.ratio.switchScope != null) {
            setCycleOptions(attr.ratio.switchScope);
        }
        applyAspectMode(attr.ratio.defaultValue, false);
    }

    public void setTorchOn(boolean on) {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so the method's own body runs whenever no handler is set.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[] { this, new Boolean(on) });
            return;
        }
        this.torchOn = on;
        // Publishes on every call, even when the value did not change, unlike setStabilizationOn.
        notifyPropertyChanged(27);
    }

    public boolean isTorchOn() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[] { this })).booleanValue();
        }
        return this.torchOn;
    }

    public void initAudioPermission(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[] { this, context });
            return;
        }
        // The same permission check onResume runs, but without resetting mirroring.
        this.checkAudioPermission(context);
    }

    public void setListener(RecordModel.RecordListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/c$a;)V", new Object[] { this, listener });
            return;
        }
        this.listener = listener;
    }

    public void setCameraFacing(int facing) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[] { this, new Integer(facing) });
            return;
        }
        this.cameraFacing = facing;
        // Publishes unconditionally, like setTorchOn, so binding refreshes even for an unchanged
        // facing.
        this.notifyPropertyChanged(25);
    }

    public BeautyFilterManager2 getBeautyFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BeautyFilterManager2) ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/business/beautyfilter/h;", new Object[] { this });
        }
        return filterEngine;
    }

    public int getCameraFacing() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[] { this })).intValue();
        }
        return this.cameraFacing;
    }

    public void toggleCameraFacing() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[] { this });
            return;
        }
        // Any facing other than 0 becomes 0, so 0 toggles to 1 and 1 or 2 toggles to 0.
        if (this.cameraFacing == 0) {
            this.cameraFacing = 1;
        } else {
            this.cameraFacing = 0;
        }
        this.notifyPropertyChanged(25);
    }

    public void setEncoderEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[] { this, new Boolean(enabled) });
            return;
        }
        // The next checkAudioPermission overrides this, setting enabled from the RECORD_AUDIO
        // grant.
        this.encoder.setEnabled(enabled);
    }

    public void setCountdownListener(SelfTimerController countdownListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/h;)V", new Object[] { this, countdownListener });
            return;
        }
        this.countdownListener = countdownListener;
    }

    public void setMusicPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, path });
            return;
        }
        this.musicPath = path;
        this.notifyPropertyChanged(33);
    }

    public String getMusicPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[] { this });
        }
        return musicPath;
    }

    public boolean setStabilizationOn(final boolean on) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Z)Z", new Object[] { this, new Boolean(on) })).booleanValue();
        }
        // Returns false and skips notification when unchanged, so callers can tell whether
        // anything happened; setBeautyEnabled and setCapturing keep the same rule.
        if (stabilizationOn == on) {
            return false;
        }
        this.stabilizationOn = on;
        this.notifyPropertyChanged(22);
        return true;
    }

    public boolean isStabilizationOn() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[] { this })).booleanValue();
        }
        return this.stabilizationOn;
    }

    public boolean setBeautyEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.(Z)Z", new Object[] { this, new Boolean(enabled) })).booleanValue();
        }
        if (this.beautyEnabled == enabled) {
            return false;
        }
        this.beautyEnabled = enabled;
        this.notifyPropertyChanged(23);
        return true;
    }

    public boolean isBeautyEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[] { this })).booleanValue();
        }
        return this.beautyEnabled;
    }

    public boolean setCapturing(boolean capturing) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e.(Z)Z", new Object[] { this, new Boolean(capturing) })).booleanValue();
        }
        if (this.capturing == capturing) {
            return false;
        }

        // The new value is stored before binding is notified, so observers reading isCapturing see
        // it.
        this.capturing = capturing;
        this.notifyPropertyChanged(26);
        return true;
    }

    public boolean isCapturing() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("h.()Z", new Object[] { this })).booleanValue();
        }
        return this.capturing;
    }

    public String getRecordMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("i.()Ljava/lang/String;", new Object[] { this });
        }
        return recordMode;
    }

    public boolean isPictureMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("j.()Z", new Object[] { this })).booleanValue();
        }
        // Throws NullPointerException if recordMode was set to null.
        return recordMode.equals(MODE_PIC);
    }

    /** Video can be recorded unless the page is fixed to pictures. */
    public boolean isVideoModeAvailable() {
        // A null mediaType also counts as video-capable, because the literal's equals returns
        // false for a null argument.
        return !"photo".equals(params.mediaType);
    }

    /** A template recording's segments, in guide order, become the project's video clips at their recorded speed. */
    public void saveSegmentsToProject(Project project, java.util.Map<Integer, app.core.SegmentClip> segments) {
        // An empty map returns before clearing, so the project's existing video tracks stay.
        if (segments.isEmpty()) {
            return;
        }
        ProjectTrackUtils.clearVideoTracks(project);
        int clipIndex = 0;
        // The TreeMap orders segments by ascending key whatever the map's own order, and clipIndex
        // runs across all segments: keys 2 to [a] and 0 to [b, c] give b at 0, c at 1, a at 2.
        for (app.core.SegmentClip segment : new java.util.TreeMap<>(segments).values()) {
            for (com.taobao.taopai.clip.VideoClip clip : segment.clips) {
                ProjectDocumentHelper.addVideoClip(project, clipIndex++, clip.videoFile, clip.getScaledDurationMicros());
            }
        }
    }

    public void setRecordMode(String recordMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[] { this, recordMode });
            return;
        }
        // Stored without checking it against MODE_VIDEO or MODE_PIC.
        this.recordMode = recordMode;
        this.notifyPropertyChanged(29);
    }

    public void setCameraState(String state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[] { this, state });
            return;
        }
        this.cameraState = state;
        this.notifyPropertyChanged(30);
    }

    public String getCameraState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("k.()Ljava/lang/String;", new Object[] { this });
        }
        return cameraState;
    }

    public void refreshCountdown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l.()V", new Object[] { this });
            return;
        }
        // Only republishes the countdown property; start, tick and cancel change the value without
        // notifying binding.
        this.notifyPropertyChanged(32);
    }

    public int getCountdown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("m.()I", new Object[] { this })).intValue();
        }
        return this.countdown;
    }

    public void startCountdown() {//开始倒计时
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.()V", new Object[] { this });
            return;
        }
        // A start while already counting is ignored, so the count does not restart.
        if (isCountingDown()) {
            return;
        }
        // Always restarts from countdownStart, which is 3 unless changed, and the listener shows
        // that number.
        countdown = countdownStart;
        countdownListener.showCountdown(countdown);
    }

    private void cancelCountdown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ah.()V", new Object[] { this });
            return;
        }
        // Zeroed before hiding, so isCountingDown is already false when hideCountdown runs.
        this.countdown = 0;
        countdownListener.hideCountdown();
    }

    public void tickCountdown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[] { this });
            return;
        }
        // From 3, three ticks give postTick(2), postTick(1), then notifyFinished and
        // hideCountdown. A tick at 0 or below does nothing, so extra ticks after the end are
        // harmless.
        int now = this.countdown;
        if (now <= 0) {
            return;
        }
        this.countdown = now - 1;
        if ((now = this.countdown) > 0) {
            countdownListener.postTick(now);
        } else {
            // Finish is reported before the countdown view is hidden.
            countdownListener.notifyFinished();
            countdownListener.hideCountdown();
        }
    }

    public void stopCountdown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("p.()V", new Object[] { this });
            return;
        }
        // When not counting, hideCountdown is skipped entirely.
        if (!isCountingDown()) {
            return;
        }
        cancelCountdown();
    }

    public boolean isCountingDown() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("q.()Z", new Object[] { this })).booleanValue();
        }
        // Any value above 0 counts as counting down.
        return countdown <= 0 ? false : true;
    }

    @Inject
    public void setComposition(@NonNull Composition0 composition) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/session/Composition0;)V", new Object[] { this, composition });
            return;
        }
        // Stored before applyBeauty, whose project writes only happen while a composition is set.
        // As an injected method it runs after construction.
        this.composition = composition;
        this.applyBeauty();
    }

    public void saveToFile(File destfile, String id, String zipFilePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, destfile, id, zipFilePath });
            return;
        }
        // The sticker track is written whether or not a composition exists; only the composition
        // refresh with value 8 is skipped when it is null.
        ProjectTrackUtils.setStickerTrack(project, destfile, id, zipFilePath);
        if (this.composition != null) {
            this.composition.applyProject(project, 8);
        }
    }

    /** The chosen sticker (its document parsed) goes into the project, like saveToFile's. */
    public void applySticker(com.taobao.taopai.business.request.paster.PasterItemBean bean,
                             com.taobao.tixel.api.content.StickerDocument1 stickerDocument) {
        // Like saveToFile, the project changes first and the composition refreshes with the same
        // value 8 only if present.
        com.taobao.taopai.business.project.ProjectDocumentHelper.setSticker(project, bean, stickerDocument);
        if (this.composition != null) {
            this.composition.applyProject(project, 8);
        }
    }

    public boolean isClipUnavailable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("r.()Z", new Object[] { this })).booleanValue();
        }
        // The ClipManager is asked first; with no ClipManager and no sequence the clips count as
        // unavailable.
        if (clips != null) {
            return clips.isEmpty();
        }
        return clipManager == null || clipManager.isEmpty();
    }

    public boolean hasClipFrames() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("s.()Z", new Object[] { this })).booleanValue();
        }
        // Calls the sequence unchecked, so it works only on the injected form.
        return this.clipManager.isFull();
    }

    public boolean canEditClip() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("t.()Z", new Object[] { this })).booleanValue();
        }
        // The older screen asks its ClipManager, the injected form its ClipSequence.
        return clips != null ? clips.isLimitReached() : this.clipManager.isLimitReached();
    }

    public boolean isClipFinished() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("u.()Z", new Object[] { this })).booleanValue();
        }
        return this.clipManager.isFinished();
    }

    public ClipState getClipState(int clipIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ClipState) ipChange.ipc$dispatch("b.(I)Lcom/taobao/taopai/clip/ClipState;", new Object[] { this, new Integer(clipIndex) });
        }
        // An invalid index behaves as ClipSequence.getClipState handles it; nothing is checked
        // here.
        return this.clipManager.getClipState(clipIndex);
    }

    public ClipSegment getClip(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ClipSegment) ipChange.ipc$dispatch("c.(I)Lcom/taobao/taopai/clip/c;", new Object[] { this, new Integer(index) });
        }
        return this.clipManager.getClip(index);
    }

    public float getClipDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("v.()F", new Object[] { this })).floatValue();
        }
        // Returns the sequence's offset, not a sum computed here; only valid on the injected form.
        return this.clipManager.getOffset();
    }

    public void addClipListener(ClipSequence.ClipListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/clip/a$b;)V", new Object[] { this, listener });
            return;
        }
        this.clipManager.addListener(listener);
    }

    public void addClipCallback(ClipSequence.ClipObserver callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/clip/a$a;)V", new Object[] { this, callback });
            return;
        }
        this.clipManager.addObserver(callback);
    }

    public float getClipProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("w.()F", new Object[] { this })).floatValue();
        }
        // Both branches answer in seconds: the ClipManager's total duration or the sequence's
        // total.
        return clips != null ? clips.getTotalDurationSeconds() : this.clipManager.getTotalSeconds();
    }

    public void seekClip(final long position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[] { this, new Long(position) });
            return;
        }
        // The ClipManager takes the position as milliseconds; the sequence receives the same value
        // unchanged.
        if (clips != null) {
            clips.setPendingDurationMillis(position);
        } else {
            this.clipManager.setPendingDuration(position);
        }
    }

    /**
     * get clip counts
     */
    public int getClipCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("x.()I", new Object[] { this })).intValue();
        }
        return this.clipManager.getClipCount();
    }

    public List<ClipSegment> getClips() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("y.()Ljava/util/List;", new Object[] { this });
        }
        return this.clipManager.getClips();
    }

    /**
     * reset subsystems
     */
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("z.()V", new Object[] { this });
            return;
        }
        // Order: the mono audio track is added before the encoder's prepare, speed volume is
        // reapplied, stabilization turns off (publishing only if it was on), then any music is
        // suspended.
        this.configureAudioTrack();
        this.applyScale();
        MediaEndpoint localMediaEndpoint;
        if ((localMediaEndpoint = this.encoder) != null) {
            localMediaEndpoint.prepare();
        }
        setStabilizationOn(false);
        if (null != this.mediaController) {
            this.mediaController.suspend();
        }
    }

    public void setSpeedLevel(int level) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(I)V", new Object[] { this, new Integer(level) });
            return;
        }
        // The same level returns early: no clip update, tracking, volume change or notification.
        if (ProjectTrackUtils.getSpeedLevel(this.project) == level) {
            return;
        }
        // The project is written first because onSpeedChanged and getSpeedMultiplier read the
        // level back from it.
        ProjectTrackUtils.setSpeedLevel(this.project, level);
        this.onSpeedChanged(level);
    }

    @Bindable("videoSpeed")
    @IntRange(from = SPEED_LEVEL_MIN, to = SPEED_LEVEL_MAX)
    public int getSpeedLevel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("A.()I", new Object[] { this })).intValue();
        }
        // Read from the project on each call; there is no cached field.
        return ProjectTrackUtils.getSpeedLevel(this.project);
    }

    @Bindable
    public float getSpeedMultiplier() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("B.()F", new Object[] { this })).floatValue();
        }
        // Levels -2, -1, 1 and 2 map to their constants; 0 and every other value take the default,
        // 1.
        switch (this.getSpeedLevel()) {
            case -2:
                return SPEED_LEVEL_S2;

            case -1:
                return SPEED_LEVEL_S1;

            default:
                return SPEED_LEVEL_0;

            case 1:
                return SPEED_LEVEL_F1;

            case 2:
                return SPEED_LEVEL_F2;
        }
    }

    public void setDurationMs(int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(I)V", new Object[] { this, new Integer(duration) });
            return;
        }
        // Not pushed to the clips until applyRecordingParams runs, through applyParams or a speed
        // change.
        this.durationMs = duration;
        this.notifyPropertyChanged(31);
    }

    public float getDurationSeconds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("C.()F", new Object[] { this })).floatValue();
        }
        // Converts milliseconds to float seconds: 15000 gives 15.0.
        return durationMs / 1000.f;
    }

    public void setFrameCount(int frames) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(I)V", new Object[] { this, new Integer(frames) });
            return;
        }
        // Likewise pending until applyRecordingParams reads it through getAdjustedFrameCount.
        this.frameCount = frames;
    }

    public int getAdjustedFrameCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("D.()I", new Object[] { this })).intValue();
        }
        // frameCount 100 at level -2 gives about 33.33, floored to 33; at level 1 it gives 200.
        // Above 1 the product rounds up, at or below 1 it rounds down.
        float multiplier = getSpeedMultiplier();
        if (multiplier > 1) {
            return (int) Math.ceil(frameCount * multiplier);
        }
        return (int) Math.floor(frameCount * multiplier);
    }

    private MediaTrackSource createRecorderConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaTrackSource) ipChange.ipc$dispatch("ai.()Lcom/taobao/tixel/api/media/g;", new Object[] { this });
        }
        MediaTrackSource config = new MediaTrackSource();
        // Each call creates a new temp file, so every clip gets its own path, which startRecording
        // also hands to startClip.
        config.outputPath = ProjectTrackUtils.createTempFile(project).getAbsolutePath();
        MediaFormat mediaFormat = encoder.getFormat();
        // Audio parameters follow the encoder's format; without one the config falls back to mono
        // at the project's sample rate and the tracker records an exit event.
        if (null != mediaFormat) {
            config.channelCount = MediaFormatUtils.getChannelCount(mediaFormat);
            config.sampleRate = MediaFormatUtils.getSampleRate(mediaFormat);
        } else {
            config.channelCount = 1;
            config.sampleRate = project.getAudioSampleRate();
            VideoRecordingTracker.TRACKER.trackExit();
        }
        // Output size comes from the project and texture size from the target, not from the
        // outputWidth and outputHeight fields.
        config.outputWidth = getProjectWidth();
        config.outputHeight = getProjectHeight();
        config.textureWidth = getTargetWidth();
        config.textureHeight = getTargetHeight();
        // Copies config.transformMatrix.length values out of the 9-element transform, so later recalcLayout
        // calls don't alter a started clip. A destination longer than 9 would throw
        // IndexOutOfBoundsException.
        System.arraycopy(getTransformMatrix(), 0, config.transformMatrix, 0, config.transformMatrix.length);
        // The speed multiplier is passed as frameRate, so level 1 gives 2 and level -2 about
        // 0.33333334.
        config.frameRate = getSpeedMultiplier();
        return config;
    }

    public void applyParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("E.()V", new Object[] { this });
            return;
        }
        // Call after setDurationMs or setFrameCount; those only store values, and this pushes them
        // with the current speed into the clip list.
        applyRecordingParams();
    }

    private void onSpeedChanged(int level) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.(I)V", new Object[] { this, new Integer(level) });
            return;
        }
        // Clips get the new speed first, then tracking, music volume, binding (property 16) and
        // finally the listener.
        this.applyRecordingParams();
        VideoRecordingTracker.TRACKER.trackSpeedChange(level, params);
        this.applyScale();
        this.notifyPropertyChanged(16);
        if (listener != null) {
            listener.onSpeedChanged(this);
        }
    }

    private void applyRecordingParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aj.()V", new Object[] { this });
            return;
        }
        // Duration travels from int milliseconds to float seconds and back, so 15000 gives 15.0
        // then 15000 again. The adjusted frame count goes in as the duration, and the ClipSequence
        // is preferred when both lists exist.
        final float duration = getDurationSeconds();
        final float multiplier = this.getSpeedMultiplier();
        final int count = getAdjustedFrameCount();
        if (null != this.clipManager) {
            this.clipManager.setDuration(count);
            this.clipManager.setTrimAndSpeed((int) (duration * 1000), multiplier);
        } else if (null != this.clips) {
            this.clips.setDurationMillis(count);
            this.clips.setOffsetAndSpeed((int) (duration * 1000), multiplier);
        }
    }

    private void configureAudioTrack() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ak.()V", new Object[] { this });
            return;
        }
        // With no encoder, no track is added.
        if (null == encoder) {
            return;
        }
        // One channel at the project's sample rate, raw 16-bit PCM with a mono input mask,
        // registered as track 0.
        final MediaFormat format = MediaFormat.createAudioFormat("audio/raw", project.getAudioSampleRate(), 1);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
        encoder.addTrack(0, format);
    }

    private void applyScale() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("al.()V", new Object[] { this });
            return;
        }
        // Music volume is the reciprocal of speed: level 2 gives about 0.33, level -2 about 3.0.
        // The injected music player wins over the speed controller.
        if (null != this.mediaController) {
            float multiplier = getSpeedMultiplier();
            this.mediaController.setVolume(1 / multiplier);
        } else if (null != this.speedController) {
            this.speedController.setVolume(1 / getSpeedMultiplier());
        }
    }

    public boolean isRecordingState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("F.()Z", new Object[] { this })).booleanValue();
        }
        final MediaProcessor recorder = this.recorder;
        if (null == recorder) {
            return false;
        }
        // States 1 and 3 count as recording; isRecorderStarted adds 2 and isRecorderIdle accepts
        // only 0. With no recorder all three answer false, so a missing recorder is never idle
        // either.
        final int state = recorder.getState();
        return 1 == state || 3 == state;
    }

    public boolean isRecorderStarted() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("G.()Z", new Object[] { this })).booleanValue();
        }
        final MediaProcessor recorder = this.recorder;
        if (null == recorder) {
            return false;
        }
        final int state = recorder.getState();
        return 1 == state || 2 == state || 3 == state;
    }

    public boolean isRecorderIdle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("H.()Z", new Object[] { this })).booleanValue();
        }
        final MediaProcessor recorder = this.recorder;
        if (null == recorder) {
            return false;
        }
        return 0 == recorder.getState();
    }

    public long getRecordedDurationMs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("I.()J", new Object[] { this })).longValue();
        }
        if (null == recorder) {
            return 0;
        }
        // Elapsed time counts only in state 1, measured with uptimeMillis from the stamp set in
        // onRecorderEvent; every other state gives 0. uptimeMillis does not advance during deep
        // sleep.
        if (1 != recorder.getState()) {
            return 0;
        }
        return SystemClock.uptimeMillis() - startTimeMs;
    }

    private void onRecorderEvent(MediaComponent recorder, Void ignored) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/api/media/d;Ljava/lang/Void;)V", new Object[] { this, recorder, ignored });
            return;
        }
        // Reads this.recorder, not the parameter, and restamps the start time on each event seen
        // in state 1.
        if (1 == this.recorder.getState()) {
            startTimeMs = SystemClock.uptimeMillis();
        }
        if (listener != null) {
            listener.onRecordStateChanged(this, this.recorder.getState());
        }
    }

    @Inject
    public void setStage(StageEventPoster stage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/cl;)V", new Object[] { this, stage });
            return;
        }
        // The recorder must already be set: the injected constructor sets it, and as an injected
        // method this runs after construction; the older screen needs setRecorder first.
        recorder.attachInput(stage);
    }

    public boolean canStartRecorder() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("J.()Z", new Object[] { this })).booleanValue();
        }
        if (null == recorder) {
            Logger7.logError("RecorderModel", "missing the recorder instance");
            return false;
        }
        final int state = recorder.getState();
        // Only state 0 may start; any other state is logged with its number and refused.
        if (0 != state) {
            Logger7.logError("RecorderModel", "the recorder is not ready to start: %d", state);
            return false;
        }
        return true;
    }

    public boolean startRecording() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("K.()Z", new Object[] { this })).booleanValue();
        }
        // The config is built before processing, so its copied transform and frame rate reflect
        // the layout and speed at this moment.
        final MediaTrackSource config = createRecorderConfig();
        try {
            recorder.process(config);
        } catch (Exception e) {
            Logger7.logError("RecorderModel", "failed to start recorder", e);
            return false;
        }
        float speed = getSpeedMultiplier();
        // The clip starts with the same output path and speed the recorder was given.
        if (clips != null) {
            clips.startClip(config.outputPath, speed);
        } else {
            clipManager.startClip(config.outputPath, speed);
        }
        return true;
    }

    public void stopRecording() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("L.()V", new Object[] { this });
            return;
        }
        // Only flushes the recorder; the encoder stays open until finishEncoding or closeEncoder.
        recorder.flush();
    }

    public void finishEncoding() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("M.()V", new Object[] { this });
            return;
        }
        // Music resumes before the encoder finishes.
        if (null != this.mediaController) {
            this.mediaController.resume();
        }
        final MediaEndpoint encoder = this.encoder;
        if (null != encoder) {
            encoder.finish();
        }
    }

    public void closeEncoder() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("N.()V", new Object[] { this });
            return;
        }
        final MediaEndpoint encoder = this.encoder;
        if (null != encoder) {
            encoder.close();
        }
    }

    public void setTargetSize(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[] { this, new Integer(width), new Integer(height) });
            return;
        }
        // Both sizes are stored before the layout is recomputed at once; the defaults are 720 by
        // 1280.
        this.targetWidth = width;
        this.targetHeight = height;
        this.recalcLayout();
    }

    public void setAspectMode(int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(I)V", new Object[] { this, new Integer(mode) });
            return;
        }
        // Always goes through the notifying path, so a real change reaches binding and the
        // listener.
        this.applyAspectMode(mode, false);
    }

    public void applyAspectMode(int mode, boolean nonotify) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IZ)V", new Object[] { this, new Integer(mode), new Boolean(nonotify) });
            return;
        }
        // The same mode returns early, with no relayout or notification.
        if (getAspectMode() == mode) {
            return;
        }

        // The mode is stored in the project first because recalcLayout reads it back through
        // getAspectMode.
        ProjectTrackUtils.setRation(project, mode);
        this.recalcLayout();
        if (!nonotify) {
            this.notifyPropertyChanged(18);
            if (listener != null) {
                listener.onAspectChanged(mode);
            }
        }
    }

    public int nextAspectMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("O.()I", new Object[] { this })).intValue();
        }
        final int current = getAspectMode();
        // Returns the next option after the current mode, wrapping around: options [1, 2, 8] with
        // current 8 give 1. A current mode not in the list, or no options, returns the current
        // mode. Nothing is applied.
        if (null != this.cycleOptions && 0 < this.cycleOptions.size()) {
            for (int i = 0, limit = this.cycleOptions.size(); i < limit; ++i) {
                // The Integer element is unboxed for ==, so values, not references, are compared.
                if (this.cycleOptions.get(i) == current) {
                    return this.cycleOptions.get((i + 1) % limit);
                }
            }
        }
        return current;
    }

    public void setCycleOptions(ArrayList<Integer> options) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[] { this, options });
            return;
        }
        // Keeps the caller's list itself, so later changes to that list change the cycle.
        this.cycleOptions = options;
    }

    public boolean isClipFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("P.()Z", new Object[] { this })).booleanValue();
        }
        // Answers from whichever clip list this form uses: content in the ClipManager, or clips or
        // a pending one in the sequence.
        return clips != null ? clips.hasContent() : this.clipManager.hasClipsOrPending();
    }

    public int getAspectMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("Q.()I", new Object[] { this })).intValue();
        }
        return ProjectTrackUtils.getRation(this.project);
    }

    public boolean isAspectNineSixteen() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("R.()Z", new Object[] { this })).booleanValue();
        }
        // Mode 4 here takes the branch in recalcLayout that sets width ratio 16 and height ratio
        // 9.
        return getAspectMode() == 4 /* AspectRatio.R9_16 */;
    }

    public boolean setOrientation(int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("h.(I)Z", new Object[] { this, new Integer(orientation) })).booleanValue();
        }
        // An unchanged orientation returns false without touching the layout.
        if (this.orientation == orientation) {
            return false;
        }
        this.orientation = orientation;
        // The orientation is stored even when this returns false; outputRotation picks it up only
        // on a later layout, once needsRelayout is false.
        if (needsRelayout()) {
            return false;
        }
        this.recalcLayout();
        return true;
    }

    public boolean isRotated() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("S.()Z", new Object[] { this })).booleanValue();
        }
        // Only 90 and 270 count; 0, 180 or any other value do not.
        return 90 == this.orientation || 270 == this.orientation;
    }

    public void setAudioEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Z)V", new Object[] { this, new Boolean(enabled) });
            return;
        }
        // No relayout follows; the value only affects the next needsRelayout check.
        this.audioEnabled = enabled;
    }

    public void setViewPaddings(int[] viewPaddings) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([I)V", new Object[] { this, viewPaddings });
            return;
        }
        // No relayout follows; recalcLayout reads the new paddings on its next run.
        this.viewPaddings = viewPaddings;
    }

    public boolean needsRelayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("T.()Z", new Object[] { this })).booleanValue();
        }
        // False only when audio is enabled, no clips exist, the recorder is not recording and the
        // aspect mode is 4; that is the one case where the output rotation follows the window
        // orientation.
        return !audioEnabled || !isClipUnavailable() || isRecordingState() || !isAspectNineSixteen();
    }

    private void recalcLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("am.()V", new Object[] { this });
            return;
        }
        if (!needsRelayout()) {
            // Otherwise outputRotation keeps its last value, so output stays fixed once clips
            // exist or recording has begun.
            this.outputRotation = this.orientation;
        }
        final int tw = getTargetWidth();
        final int th = getTargetHeight();
        final int ASPECT_RATIO_1x1 = 2;
        int heightRatio = 16;
        int widthRatio = 9;
        final int ASPECT_RATIO_9x16 = 4;
        // Ratios are width to height; modes other than 2, 8 and 4, such as 1, keep the default 9
        // to 16.
        switch (getAspectMode()) {
            case ASPECT_RATIO_1x1:
                heightRatio = widthRatio = 1;
                break;

            case 8:
                widthRatio = 3;
                heightRatio = 4;// 4:3
                break;

            case ASPECT_RATIO_9x16:
                heightRatio = 9;
                widthRatio = 16;
                break;
        }
        // is rotated
        if (90 == outputRotation || 270 == outputRotation) {
            int temp = widthRatio;
            widthRatio = heightRatio;
            heightRatio = temp;
        }
        // Compares cross products instead of dividing. At 720 by 1280 the default gives 11520
        // against 11520, so the else branch yields 1280 high and 720 wide; mode 8 gives 2880
        // against 3840, so 720 wide and 960 high.
        if (tw * heightRatio < th * widthRatio) {
            outputWidth = tw;
            outputHeight = tw * heightRatio / widthRatio;
        } else {
            outputHeight = th;
            outputWidth = th * widthRatio / heightRatio;
        }
        // alignment
        this.outputWidth = this.outputWidth / 2 << 1;
        this.outputHeight = this.outputHeight / 2 << 1;
        // update canvas size according to rotation
        final int ow, oh;
        // The canvas is swapped back under rotation: at 90 degrees the default mode fits 720 by
        // 404, so the project canvas becomes 404 wide and 720 high.
        if (90 == outputRotation || 270 == outputRotation) {
            ow = this.outputHeight;
            oh = this.outputWidth;
        } else {
            ow = this.outputWidth;
            oh = this.outputHeight;
        }
        ProjectTrackUtils.setCanvasSize2(project, ow, oh);
        // viewport offset for floating windows
        int viewportOffset = 0;
        // Mode 2 uses index 1, mode 8 index 0, mode 4 index 2 and mode 1 index 3; other modes keep
        // offset 0, and mode 1 needs at least four entries.
        if (null != this.viewPaddings) {
            switch (getAspectMode()) {
                // 1:1
                case ASPECT_RATIO_1x1:
                    viewportOffset = this.viewPaddings[1];
                    break;
                // 4:3
                case 8:
                    viewportOffset = this.viewPaddings[0];
                    break;
                // 16:9
                case ASPECT_RATIO_9x16:
                    viewportOffset = this.viewPaddings[2];
                    break;
                // full screen
                case 1:
                    viewportOffset = this.viewPaddings[3];
                    break;
            }
        }
        // Three Matrix3Ops calls each receive transformMatrix as their last argument, in this
        // order. With 720 by 1280, no rotation and offset 0 the offsets are -360, -640 and then
        // 360, 640; integer division truncates toward zero.
        Matrix3Ops.translationMatrix(-tw / 2, (-th + viewportOffset) / 2, transformMatrix);
        if (0 != this.outputRotation) {
            // Degrees become radians: 90 gives pi over 2. No rotation step runs at 0.
            Matrix3Ops.rotateAboutPoint(transformMatrix, 0, 0, (float) (Math.PI * outputRotation / 180), transformMatrix);
        }
        Matrix3Ops.translateMatrix(transformMatrix, ow / 2, (th - viewportOffset) / 2, transformMatrix);
    }

    public float[] getTransformMatrix() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (float[]) ipChange.ipc$dispatch("U.()[F", new Object[] { this });
        }
        // Returns the live array, which each recalcLayout overwrites; createRecorderConfig copies
        // it so a started clip keeps its values.
        return transformMatrix;
    }

    public int getOutputWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("V.()I", new Object[] { this })).intValue();
        }
        return outputWidth;
    }

    public int getOutputHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("W.()I", new Object[] { this })).intValue();
        }
        return outputHeight;
    }

    public int getProjectWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("X.()I", new Object[] { this })).intValue();
        }
        // The project's width, which can differ from getOutputWidth, since the canvas is stored in
        // rotated order.
        return this.project.getWidth();
    }

    public int getProjectHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("Y.()I", new Object[] { this })).intValue();
        }
        return this.project.getHeight();
    }

    public int getTargetWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("Z.()I", new Object[] { this })).intValue();
        }
        return targetWidth;
    }

    public int getTargetHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("aa.()I", new Object[] { this })).intValue();
        }
        return targetHeight;
    }

    public void setMirrored(boolean on) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Z)V", new Object[] { this, new Boolean(on) });
            return;
        }
        // No binding notification; onResume resets it to false each time.
        this.mirrored = on;
    }

    public void setFilter(FilterRes1 filterRes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;)V", new Object[] { this, filterRes });
            return;
        }
        // A null filter counts as index 0, the same as a filter whose index is 0, so switching
        // between those two is ignored.
        int filterIndex = ProjectTrackUtils.getRecorderFilterIndex(project);
        int targetIndex = 0;
        if (null != filterRes) {
            targetIndex = filterRes.filterIndex;
        }
        if (filterIndex == targetIndex) {
            return;
        }
        ProjectTrackUtils.setRecorderFilterRes(project, filterRes);
        if (null != this.composition) {
            // The project takes the filter even without a composition; only the refresh with value
            // 1 needs it.
            composition.applyProject(project, 1);
        }
        this.notifyPropertyChanged(24);
        if (listener != null) {
            listener.onFilterChanged(filterRes);
        }
    }

    public void applyBeauty() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab.()V", new Object[] { this });
            return;
        }
        if (beautyManager == null) {
            // the older recording screen saves its beauty and shape data itself
            return;
        }
        // Both data objects are read before any write. Each save reaches the project only while a
        // composition is set, and skin smoothing and shaping are switched on every time.
        BeautyData beautyData = beautyManager.getBeautyData();
        ShapeData shapeData = beautyManager.createShapeData();
        saveBeautyData(beautyData);
        setSkinSmoothing(true);
        saveShapeData(shapeData);
        setShapeEnabled(true);
    }

    public void resetBeauty() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ac.()V", new Object[] { this });
            return;
        }
        if (beautyManager != null) {
            // Only asks the store to save; the project and composition are not touched.
            beautyManager.save();
        }
    }

    public BeautyData getBeautyData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BeautyData) ipChange.ipc$dispatch("ad.()Lcom/taobao/taopai/beautysdk/BeautyData;", new Object[] { this });
        }
        // Reads the store unchecked, so it throws on the older screen, where beautyManager is
        // null.
        return this.beautyManager.getBeautyData();
    }

    public void saveBeautyData(BeautyData beautyData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/beautysdk/BeautyData;)V", new Object[] { this, beautyData });
            return;
        }
        // The project write sits inside the check, so without a composition the beauty data is not
        // stored at all.
        if (null != this.composition) {
            ProjectTrackUtils.setBeautyData(project, beautyData);
            composition.applyProject(project, 2);
        }
    }

    public void setSkinSmoothing(boolean on) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(Z)V", new Object[] { this, new Boolean(on) });
            return;
        }
        // Uses the same refresh value, 2, as saveBeautyData; nothing is written while the
        // composition is null.
        if (null != this.composition) {
            ProjectTrackUtils.setBeautyEnabled(project, on);
            composition.applyProject(project, 2);
        }
    }

    public void saveShapeData(ShapeData shapeData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/beautysdk/ShapeData;)V", new Object[] { this, shapeData });
            return;
        }
        // Shape writes refresh with value 4, and are skipped entirely without a composition.
        if (null != this.composition) {
            ProjectTrackUtils.setShapeData(project, shapeData);
            composition.applyProject(project, 4);
        }
    }

    public void setShapeEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.(Z)V", new Object[] { this, new Boolean(enabled) });
            return;
        }
        if (null != this.composition) {
            ProjectTrackUtils.setFaceShaperEnabled(project, enabled);
            composition.applyProject(project, 4);
        }
    }

    public void setTagList(ArrayList<com.taobao.taopai.business.request.recordtag.TagInfo> tags) {
        this.tagList = tags;
    }

    public ArrayList<com.taobao.taopai.business.request.recordtag.TagInfo> getTagList() {
        return this.tagList;
    }

    /** The chosen tag is the project's record tag; -1 while none of the list is chosen. */
    public int getActiveTagIndex() {
        final com.taobao.taopai.business.request.recordtag.TagInfo current = getCurrentTag();
        // indexOf uses equals; the result is also -1 when the project's tag is not in the list.
        return (tagList == null || current == null) ? -1 : tagList.indexOf(current);
    }

    public void selectTag(int index) {
        // tagList must be set and the index valid, otherwise the list access throws.
        ProjectDocumentHelper.setRecordTagInfo(project, tagList.get(index));
    }

    public com.taobao.taopai.business.request.recordtag.TagInfo getCurrentTag() {
        return ProjectDocumentHelper.getRecordTagInfo(project);
    }

    public boolean hasNoTag() {
        // True when the project holds no record tag, even if a tag list is loaded.
        return getCurrentTag() == null;
    }

    public ArrayList<Integer> getCycleOptions() {
        return this.cycleOptions;
    }

    public boolean isMirrored() {
        return this.mirrored;
    }

    public TaopaiParams getParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TaopaiParams) ipChange.ipc$dispatch("ae.()Lcom/taobao/taopai/business/common/model/TaopaiParams;", new Object[] { this });
        }
        return params;
    }

    public void persistProject(Project project) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/project/Project;)V", new Object[] { this, project });
            return;
        }
        // Writes to the passed project, not the field: video sound is on exactly when that project
        // has no music.
        ProjectTrackUtils.setVideoSoundOn(project, ProjectTrackUtils.hasNoMusic(project));
    }

    public PasterSelectionModel getCaptureModule() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PasterSelectionModel) ipChange.ipc$dispatch("af.()Lcom/taobao/taopai/business/module/capture/a;", new Object[] { this });
        }
        return captureModule;
    }

    @Nullable
    public Single<File> getMusicFile() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Single<File>) ipChange.ipc$dispatch("ag.()Lio/reactivex/ah;", new Object[] { this });
        }
        // Null when the params lack a music id or url, as loadMusic decides.
        return loadMusic(params.musicUrl, params.musicStartMs, params.musicId);
    }

    public Single<File> loadMusic(final String url, final long busStartTime, final String musicId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Single<File>) ipChange.ipc$dispatch("a.(Ljava/lang/String;JLjava/lang/String;)Lio/reactivex/ah;", new Object[] { this, url, new Long(busStartTime), musicId });
        }
        // An empty or null id or url returns null and loads nothing, which is why getMusicFile is
        // Nullable.
        if (TextUtils.isEmpty(musicId) || TextUtils.isEmpty(url)) {
            return null;
        }
        // The loader gets type 7, the id and the url; RecordFileCallback, holding this model, the
        // start time and the id, runs on success.
        return musicLoader.loadFile(7, musicId, url).doOnSuccess(new RecordFileCallback(this, busStartTime, musicId));
    }

    private void saveMusicInfoInternal(long busStartTime, String musicId, File file) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(JLjava/lang/String;Ljava/io/File;)V", new Object[] { this, new Long(busStartTime), musicId, file });
        } else {
            // The downloaded file's absolute path becomes the project's audio clip, starting at
            // busStartTime.
            ProjectTrackUtils.setAudioClip(project, file.getAbsolutePath(), busStartTime, musicId);
        }
    }

    public void setMediaEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.(Z)V", new Object[] { this, new Boolean(enabled) });
            return;
        }
        // Calls the music player unchecked, so this needs the injected form.
        this.mediaController.setActive(enabled);
    }

    /**
     * 初始化是否有音频权限
     */
    public void onResume(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;)V", new Object[] { this, context });
            return;
        }
        // Runs on each resume, so mirroring starts off and a permission change made while away
        // takes effect.
        setMirrored(false);
        this.checkAudioPermission(context);
    }

    /**
     * 校验是否有音频权限
     */
    private void checkAudioPermission(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Landroid/content/Context;)V", new Object[] { this, context });
            return;
        }
        // A denied RECORD_AUDIO permission disables the encoder; a grant enables it.
        final int permission = ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO");
        encoder.setEnabled(PermissionChecker.PERMISSION_GRANTED == permission);
    }

    /**
     * Uptime stamp set by onRecorderEvent when the recorder enters state 1; 0 until then.
     */
    private long startTimeMs;
    /**
     * Milliseconds given to setDurationMs; read through getDurationSeconds.
     */
    private int durationMs;
    /**
     * Raw frames given to setFrameCount; getAdjustedFrameCount scales it by speed.
     */
    private int frameCount;

    public static void saveMusicInfo(RecordModel r, long busStartTime, String musicId, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/c;JLjava/lang/String;Ljava/io/File;)V", new Object[] { r, new Long(busStartTime), musicId, file });
            return;
        }
        // Any throwable, checked ones included, passes through unchanged by way of rethrow$.
        try {
            r.saveMusicInfoInternal(busStartTime, musicId, file);
            return;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public static void dispatchRecorderEvent(RecordModel rec, MediaComponent recorder, Void ignored) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/c;Lcom/taobao/tixel/api/media/d;Ljava/lang/Void;)V", new Object[] { rec, recorder, ignored });
        } else {
            // Forwards to the private handler, so code outside the class can deliver recorder
            // events.
            rec.onRecorderEvent(recorder, ignored);
        }
    }

    public static Object ipc$super(RecordModel model, String name, Object... args) {
        // Throws for every name: the InstantReloadException it builds is caught by its own catch
        // and rethrown unchanged by rethrow$.
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/record/c"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast lets any throwable, even a checked one, leave without a throws clause.
        // Callers write throw rethrow$(...), but the method never returns.
        throw (T) thrown;
    }
}
