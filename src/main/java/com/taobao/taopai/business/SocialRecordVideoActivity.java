/*
 * Runs a camera screen that either takes a photo or records video as a series of clips, then joins
 * the clips and hands the project on to the next page. init builds the render stage, camera
 * device, clip manager and RecordModel in a fixed order, and initView wires the panels to them.
 * The camera's callbacks attach the capture listeners when it opens and size the preview once it
 * is configured. A capture goes to ImageStage for a photo, or through startRecord and stopRecord
 * for video. Saving sets the shared saving flag, and startJoin joins the clips either at once or
 * when the media processor reports completion; with a template loaded, each joined run is kept per
 * guide index in clipMap until every guided segment is saved.
 */
package com.taobao.taopai.business;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.template.TemplateController;
import com.taobao.taopai.business.edit.template.templateshow.TemplateShowMarker;
import com.taobao.taopai.business.edit.template.TrackCallback;
import com.taobao.taopai.business.edit.template.templatepanel.PanelActionListener;
import com.taobao.taopai.business.edit.template.templatepanel.TemplatePopWindow;
import com.taobao.taopai.business.fragment.FloatWeexFragment;
import com.taobao.taopai.business.fragment.FollowTemplateFragment;
import com.taobao.taopai.business.image.adaptive.AdaptiveImageLoader;
import com.taobao.taopai.business.image.adaptive.MtopResponseConverter;
import com.taobao.taopai.business.image.adaptive.StickerDownloader;
import com.taobao.taopai.business.image.adaptive.TrackingAdapter;
import com.taobao.taopai.business.image.edit.tag.TagEditFragment;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.ImageServices;
import com.taobao.taopai.business.module.capture.PasterItemAdapter;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.record.CameraTouchHandler;
import com.taobao.taopai.business.record.CurtainInsetListener;
import com.taobao.taopai.business.record.PasterDownloader;
import com.taobao.taopai.business.record.RecordButtonController;
import com.taobao.taopai.business.record.RecordButtonController2;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.RecordPanel;
import com.taobao.taopai.business.record.SelfTimerController;
import com.taobao.taopai.business.request.buyershow.RecorderTemplate;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.ui.common.ActivityResultCallback;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;
import com.taobao.taopai.business.util.NotchUtils;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.PermissionHelper;
import com.taobao.taopai.business.util.ScreenOrientationListener;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TaopaiConfig;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.WindowInsetsUtils;
import com.taobao.taopai.business.view.AspectRatioLayoutListener;
import com.taobao.taopai.business.view.GuideBorderOverlay;
import com.taobao.taopai.business.view.TPPlayer2;
import com.taobao.taopai.clip.VideoClip;
import com.taobao.taopai.clip.ClipManager;
import com.taobao.taopai.social.widget.DragCardView;
import com.taobao.taopai.stage.FrameStage;
import com.taobao.taopai.stage.ImageStage;
import com.taobao.taopai.stage.PreviewStage;
import com.taobao.taopai.stage.RenderSurfaceManager;
import com.taobao.taopai.stage.StageController;
import com.taobao.taopai.stage.StageEventPoster;
import com.taobao.tixel.api.content.StickerDocument1;
import com.taobao.tixel.api.media.MediaProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import android.media.MediaFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AudioPreviewController;
import app.core.CameraDevice2;
import app.core.ClipTimelinePresenter;
import app.core.ImageConfigManager;
import app.core.ImageOptions;
import app.media.MainThread2;
import app.core.MediaJoinBuilder;
import app.core.MediaJoinUtils;
import app.core.MediaUtils;
import app.core.PreviewSizeStrategy;
import app.core.RecordPanel2;
import app.core.RecordPanel3;
import app.core.SegmentClip;
import app.core.StickerParser;
import app.core.TemplateRecordAction;
import app.core.TopicMediaAction;
import app.core.VideoImportMonitor;
import app.core.VideoRecordingTracker;
import app.core.VideoTrackers;
import app.media.ImageFileWriter;
import app.media.MediaEndpoint;
import app.media.MediaOutput;
import app.media.TaopaiFiles;
import app.media.TaopaiLog;
import tb.Logger2;
import tb.ResourceDownloader;

/**
 * The activity is its own listener for the RecordModel, the clip manager, the camera state, the
 * main-thread handler and the views whose clicks it receives, so those callbacks all run against
 * the fields below.
 */
public class SocialRecordVideoActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        RecordModel.RecordListener, ActivityResultCallback, ClipManager.ClipListener,
        CameraDevice2.StateCallback {
    /**
     * Log tag passed to each Logger2 call in this class except the one in init.
     */
    private final String tag = "TPRecordVideoActivity";

    /** The recording screen's own settings (the pose tip's first showing). */
    private static final String POSE_TIP_PREFS = "taopai_social_record";

    /**
     * The action and extra key below form the local broadcast that onError sends when the camera
     * fails. The extra carries one of the two type values, and the permission type is chosen only
     * when the exception message contains "permission".
     */
    public static final String BROADCAST_ACTION_OPEN_CAMERA_ERROR = "CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR";
    public static final String TYPE_OPEN_CAMERA_ERROR_TYPE = "CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE";
    public static final int TYPE_OPEN_CAMERA_ERROR_UNKNOWN = 0x00;
    public static final int TYPE_OPEN_CAMERA_ERROR_PERMISSION_DISABLE = 0x01;

    /**
     * Request code given to the delete-clip dialog; onActivityResult deletes the last clip when
     * this code comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_DELETE_CLIP_BACK = 3;

    /**
     * The two values held in modelState. onCaptureAction, openPhotoAlbum and setMode branch on
     * them, and anything other than MODLE_PIC is handled as video.
     */
    public static final int MODLE_PIC = 1;

    public static final int MODLE_VIDEO = 0;

    /**
     * Built in init. Features are looked up on it by class (frame, preview, image, surface
     * manager, event poster); it is started in onResume, prepared again in onPause and closed in
     * onDestroy.
     */
    private StageController stageBootstrap;
    private FrameStage cameraStage;

    /**
     * Created in init before prepareRecorder, which sets its video size strategy. This activity is
     * its state callback, so onOpened, onConfigured, onClosed and onError arrive here; it is
     * started in onResume and stopped in onPause.
     */
    private CameraDevice2 cameraDevice;

    /**
     * Holds the capture settings (duration, aspect, facing, speed, filter, sticker) and the
     * recording state. This activity is its listener, and most start, stop and layout decisions
     * read from it.
     */
    private RecordModel recorder;

    /**
     * The processor whose completion listener, set in setupCaptureCallbacks, forwards the end of
     * recording to the model and then calls startJoin.
     */
    private MediaProcessor mediaRecorder;
    /**
     * Positioned at the recorded duration and started when a recording starts, paused when it
     * stops, and released in onDestroy.
     */
    private AudioPreviewController clipBuilder;

    /**
     * Replaced by a new loader on every prepareTemplateLoader call; only the last one is released
     * in onDestroy.
     */
    private TopicMediaAction templateLoader;
    private RelativeLayout bottomLayout;

    public LinearLayout picModeLayout;
    public LinearLayout videoModeLayout;
    public LinearLayout modeLayout;
    public TextView picModeText;
    public TextView videoModeText;
    public View picModeView;
    public View videoModeView;
    private TextView deleteLastClipView;
    private ImageView backButton;

    private TextView exitTemplateView;

    /**
     * True from the moment a save starts until the join finishes or fails, or a clip turns out
     * unreadable. saveClips refuses to start while it is set, and startJoin does nothing unless it
     * is set, which lets the recorder's completion listener call startJoin on every stop.
     */
    private volatile boolean saving;
    /**
     * video filters
     */
    private FilterManager filterManager;

    private TextView filterTitleText;
    private TextView filterNameText;

    private ClipManager clipManager;

    private SurfaceView previewSurface;

    private CameraTouchHandler filterController;
    private RecordPanel recordPanel;
    private RecordButtonController recordButtonController;
    private RecordPanel3 recordControls;

    /**
     * Starts at -1 so that the first setMode call from initOption always passes its state-change
     * check, whichever mode it asks for.
     */
    private int modelState = -1;

    private long elapsedMs;
    /**
     * Set to whether the clip manager is empty each time updateClipState runs, and cleared for
     * each added clip. With templateMode on, completeRecording saves the stored segments only
     * while it is true, that is while no unsaved clips are pending.
     */
    private boolean lastClipReached;
    private RecordPanel2 pasterLayer;
    private ClipTimelinePresenter timelineView;

    private View timelineContainer;

    private DragCardView dragCard;

    private AspectRatioLayoutListener focusOverlay;
    private ScreenOrientationListener orientationListener;

    /**
     * 录像引导相关
     */
    private TPPlayer2 playerView;
    private TextView tipsText;
    private View tipsContainer;
    private TextView indexText;
    private ImageView guideBorderView;
    private tb.TemplateSegmentBinder clipThumbs;
    /**
     * Maps a guide index to the joined segment recorded for it. onSegmentJoined fills it, a
     * deleted segment is released and removed, and clearSegments releases every entry before
     * emptying it.
     */
    private Map<Integer, SegmentClip> clipMap = new HashMap<>();
    /**
     * The template's recording guides; a position in this list is the same number as a key in
     * clipMap and as the index used by selectGuide.
     */
    private List<TaopaiParams.RecordingGuide> recordingGuides = new ArrayList<>();

    private FollowTemplateFragment followFragment = new FollowTemplateFragment();
    private boolean templateMode = false;

    /**
     * Set when the user closes the guide player by double tap, so that later selectGuide calls
     * stop starting the guide video; a new template's parameters clear it again.
     */
    private boolean guideDismissed = false;

    /**
     * Runs handleMessage on the main looper. Message 1 is always sent 1500 ms late after removing
     * any pending one, so the filter name hides 1.5 s after the last filter change or touch
     * release.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper(), this);

    private TemplateController templatePanelController;
    private TemplatePopWindow templatePopWindow;
    private View hudView;
    private RecordButtonController2 hudController;

    /**
     * The guide being recorded; onSegmentJoined stores the joined result under this key, and
     * startRecord sums the segments before it.
     */
    private int currentGuideIndex;

    private View okButton;
    /**
     * The sticker last chosen in the sticker panel, restored by restoreDefaults when a template is
     * cancelled.
     */
    private PasterItemBean selectedPaster;
    /**
     * The tid of the sticker last loaded through applyPaster, passed to the next page as
     * PASTER_ID.
     */
    private String pasterTid;
    /**
     * Whether the clip manager reported a pending valid state when recording stopped; that clip is
     * then dropped unless the offset is also reached.
     */
    private boolean wasLimitReached;
    // [3], full screen, has no offset here; the model reads it for that ratio.
    private int[] ratioSizes = new int[4];

    /**
     * Notch height in pixels, or 0 when there is no notch or the manufacturer matches the one
     * checked in init. Half of it is added to the top bar's margin in initView, and all of it to
     * each ratio size.
     */
    public int statusBarOffset;
    public FloatWeexFragment goodsFragment;
    public List<OnionSelectGood> selectedGoods;
    public TUrlImageView goodsImage;
    private ViewGroup goodsLayout;

    /**
     * Called when the goods picker closes. A request to dismiss itself ends the whole activity;
     * otherwise a non-empty selection replaces selectedGoods and is shown, and the observer is
     * detached before the fragment is removed, so one picker instance reports only once.
     */
    public FloatWeexFragment.DismissObserver goodsDismissListener = new FloatWeexFragment.DismissObserver() {
        @Override
        public void onDismissed(boolean shouldDismissSelf) {
            if (shouldDismissSelf) {
                finish();
            } else {
                if (goodsFragment.getSelectedItem() != null && goodsFragment.getSelectedItem().size() > 0) {
                    selectedGoods = goodsFragment.getSelectedItem();
                    showGoodsItem();
                }
                goodsFragment.removeOnWxDismissObserver(goodsDismissListener);
                getSupportFragmentManager().beginTransaction().remove(goodsFragment).commitAllowingStateLoss();
                // The HUD was hidden when openGoodsFragment showed the picker and comes back only
                // here.
                findViewById(R.id.hud).setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Receives the results of TopicMediaAction for the template whose id is in materialId; each
     * request shows a progress that onParamsReady or onError dismisses.
     */
    private final TopicMediaAction.TopicMediaListener templateCallback = new TopicMediaAction.TopicMediaListener() {
        @Override
        public void onPasterReady(PasterItemBean pasterItemBean) {
            applyPaster(pasterItemBean);
            pasterLayer.selectPaster(pasterItemBean);
        }

        @Override
        public void onMusicReady(MusicInfo musicInfo) {
            // The template's music is written into the session project, where later pages read the
            // music track.
            ProjectDocumentHelper.setMusic(session.getProject(), musicInfo);
        }

        @Override
        public void onParamsReady(TemplateRecordAction.RecordParams model) {
            // Template parameters switch the screen into template mode: the ratio control hides,
            // the record panel and thumbnail strip learn the guides, and the template's record
            // attributes, sticker and audio track replace the current ones.
            dismissProgress();
            guideDismissed = false;
            templateMode = true;
            recordControls.updateRatioVisible(!templateMode);
            clipThumbs.setRecordingGuides(model.guides);
            recordPanel.setTemplateMode(templateMode);
            if (model.recordAttr != null) {
                applyRecordAttr(model.recordAttr);
            }
            applyPaster(model.paster);
            ProjectDocumentHelper.replaceMusicTrack(session.getProject(), model.audioTrack);
            // When the template was not applied directly from the link, the back button gives way
            // to the exit-template entry, whose click calls cancelTemplate.
            if (mTaopaiParams.recordTemplateOpenMethod != 0) {
                backButton.setVisibility(View.GONE);
                exitTemplateView.setVisibility(View.VISIBLE);
            }
            // With guides present, the strip is shown and guide 0 is selected, which sets the
            // recording duration from that guide and starts its sample video.
            if (null != model.guides) {
                recordingGuides = model.guides;
                clipThumbs.setVisibility(View.VISIBLE);
                selectGuide(0);
            }
            // The template filter is applied and its name shown; the restarted message 1 hides the
            // name 1.5 s later.
            if (null != model.filter) {
                applyFilter(model.filter);
                uiHandler.removeMessages(1);
                uiHandler.sendEmptyMessageDelayed(1, 1500);
            }
            VideoTrackers.trackSampleModeShowWithId(mTaopaiParams, mTaopaiParams.materialId);
        }

        @Override
        public void onError(String message) {
            dismissProgress();
            ToastUtil.showToast(SocialRecordVideoActivity.this, message);
        }
    };

    /**
     * When the self-timer countdown ends, the capture runs exactly as if the record button had
     * been pressed.
     */
    private final SelfTimerController.SelfTimerListener recordTriggerListener = new SelfTimerController.SelfTimerListener() {
        @Override
        public void onFinished() {
            onCaptureAction();
        }
    };

    @Override
    public void init() {
        // Insets arrive after the window is laid out, so the offsets and ratio sizes computed here
        // are only known from then on; devices without a notch go fully full-screen.
        WindowInsetsUtils.applyInsetsListener(getWindow().getDecorView(), new WindowInsetsUtils.InsetsListener() {
            @Override
            public WindowInsetsUtils.InsetsHolder onApplyInsets(View view, WindowInsetsUtils.InsetsHolder insets) {
                if (!NotchUtils.hasNotch(SocialRecordVideoActivity.this, insets.getInsets())) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                // The offset is reset on each inset pass so a later pass without a notch does not
                // keep an old height. For example, a 90 px notch turns a 1000 px ratio dimension
                // into 1090 px.
                statusBarOffset = 0;
                if (NotchUtils.hasNotch(getApplicationContext(), insets.getInsets()) && !Build.MANUFACTURER.equals("HUAWEI")) {
                    statusBarOffset = NotchUtils.getNotchHeight(getApplicationContext(), insets.getInsets());
                }
                ratioSizes[0] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4) + statusBarOffset;
                ratioSizes[1] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_1_1) + statusBarOffset;
                ratioSizes[2] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_16_9) + statusBarOffset;

                return insets;
            }
        });
        Logger2.e("Taopai", "SocialRecordVideoActivity");
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TagEditFragment.bizScene = mTaopaiParams.bizScene;
        // The session is reset and its project cleared so nothing from a previous screen leaks in
        // before the mission is set to recording.
        session.reset();
        ProjectTrackUtils.clearProject(session.getProject());
        session.setMission(SubMission.RECORE);

        // The face auth code is passed to the stage only when the params ask for a face detector;
        // otherwise the key is null.
        String key = mTaopaiParams.hasFaceDetector()
                ? getString(R.string.taopai_alinn_face_auth_code) : null;
        stageBootstrap = bootstrap.createStageByName(session, key);

        cameraStage = stageBootstrap.getFeature(FrameStage.class);

        SurfaceHolder surfaceHolder = stageBootstrap.getFeature(PreviewStage.class).getSurfaceHolder();
        // The camera must exist before prepareRecorder, which sets its size strategy, and it
        // renders into the preview stage's surface holder.
        cameraDevice = SessionFactory.createEngine(this, this, mTaopaiParams.isDegradationCamera1());
        cameraDevice.addOutputTarget(surfaceHolder);

        // Errors from the media source go to onStateChanged, which shows the audio failure toast.
        MediaEndpoint mediaSource = bootstrap.createDispatcher(session, new Handler());
        mediaSource.setErrorCallback(this::onStateChanged);

        // prepareRecorder creates clipManager and clipBuilder, so it must run before the
        // RecordModel below, which receives both.
        prepareRecorder();
        mediaRecorder = bootstrap.createProcessor(session);
        Project project = session.getProject();
        recorder = new RecordModel(mTaopaiParams, mediaSource,
                clipManager, project, this.mTaopaiParams.isQnaTopic(), ratioSizes);
        recorder.setCameraFacing(mTaopaiParams.getDefaultLensFacing());
        // The limit is given in seconds and stored in milliseconds, for example 60 s becomes 60000
        // ms; selectGuide and cancelTemplate later overwrite it per guide or back to this value.
        recorder.setDurationMs(mTaopaiParams.getMaxDurationS() * 1000);
        recorder.setFrameCount(1000);
        recorder.setSpeedController(clipBuilder);
        recorder.setRecorder(mediaRecorder);
        recorder.applyParams();
        recorder.setListener(this);
        recorder.setAudioEnabled(mTaopaiParams.autoRotate);
        recorder.applyAspectMode(mTaopaiParams.defaultAspectRatio, true);
        // The link's sticker is fetched first and applied once its file is there.
        final PasterItemBean sticker = ProjectDocumentHelper.createPasterItem(mTaopaiParams.stickerUrl, mTaopaiParams.stickerName);
        if (sticker != null) {
            new PasterDownloader(this, sticker, -1) {
                @Override
                public void onPasterReady(PasterItemBean paster) {
                    loadPaster(paster);
                }
            };
        }

        // initView needs recorder, cameraDevice and clipManager, which are all built above.
        initView();
        orientationListener = new ScreenOrientationListener(this, new ScreenOrientationListener.OrientationCallback() {
            @Override
            public void onOrientationChanged(int orientation) {
                // The overlay is laid out again only when the model reports that the orientation
                // change mattered; the camera stage gets every change.
                if (recorder.setOrientation(orientation)) {
                    updateOverlayLayout();
                }
                if (null != cameraStage) cameraStage.setOrientation(orientation);
            }
        });
        downloadMusic();

        // The fitting-room scene builds the pose panel at once, which also shows the first-time
        // pose tip; other scenes build it lazily on the first pose icon click.
        if (mTaopaiParams.isOnionFittingRoomBizScene()) {
            this.initPanelController();
        }
    }

    private void initPanelController() {
        // Both track callbacks send the same base parameters (biz type, scene, code, current
        // modelState and ugc scene), with any entries from the panel added on top and overriding
        // keys of the same name.
        templatePanelController = new TemplateController(this, (FrameLayout) findViewById(R.id.camera_overlay), mTaopaiParams, new TrackCallback() {
            @Override
            public void onControlEvent(String pageName, HashMap<String, String> hashMap) {
                Map<String, String> params = new HashMap<>();
                params.put("biz_type", mTaopaiParams.bizType);
                params.put("biz_scene", mTaopaiParams.bizScene);
                params.put("biz_code", mTaopaiParams.bizCode);
                params.put("state", String.valueOf(modelState));
                params.put("ugc_scene", mTaopaiParams.onionFittingScene);
                if (hashMap != null && hashMap.size() > 0) {
                    params.putAll(hashMap);
                }
                TPUTUtil.commitControlHit("Page_VideoRecording",
                        "Button", pageName,
                        params);
            }

            @Override
            public void onCustomEvent(String pageName, HashMap<String, String> hashMap) {
                Map<String, String> params = new HashMap<>();
                params.put("biz_type", mTaopaiParams.bizType);
                params.put("biz_scene", mTaopaiParams.bizScene);
                params.put("biz_code", mTaopaiParams.bizCode);
                params.put("state", String.valueOf(modelState));
                params.put("ugc_scene", mTaopaiParams.onionFittingScene);
                if (hashMap != null && hashMap.size() > 0) {
                    params.putAll(hashMap);
                }
                TPUTUtil.commitCustomEvent("Page_VideoRecording",
                        "Page_VideoRecording" + pageName,
                        params);
            }
        });
        templatePanelController.setShowListener(new TemplateShowMarker() {
        });
        templatePopWindow = new TemplatePopWindow(SocialRecordVideoActivity.this, templatePanelController);
        templatePopWindow.setTempaltePanelListener(new PanelActionListener() {
            @Override
            public void onPanelShow() {
                hudView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPanelDismiss() {
                hudView.setVisibility(View.VISIBLE);
            }

            // A selected pose with an empty or null id is stored as an empty string, the same
            // value used when the pose is deselected.
            @Override
            public void onPoseSelected(boolean isSelected, String id) {
                if (isSelected) {
                    if (TextUtils.isEmpty(id)) {
                        id = "";
                    }
                    mTaopaiParams.selectedPoseId = id;
                } else {
                    mTaopaiParams.selectedPoseId = "";
                }
            }
        });
        templatePanelController.attachPanel(templatePopWindow);
        showPoseTips();
    }

    private void showPoseTips() {
        // The tip shows only while the flag is still at its default of true; the pose icon click
        // in onClick writes false, so the tip appears until the panel is first opened.
        if (getSharedPreferences(POSE_TIP_PREFS, MODE_PRIVATE).getBoolean("isPoseTipFirstShow",
                true)) {
            TUrlImageView tipImgView = (TUrlImageView) findViewById(R.id.taopai_social_recorder_pose_tips);
            tipImgView.setVisibility(View.VISIBLE);
            tipImgView.setImageUrl("https://gw.alicdn.com/tfs/TB1JjEotNjaK1RjSZKzXXXVwXXa-512-124.png");
        }
    }

    /**
     * Sets up the clip storage in the app cache directory with a ten-clip limit, and registers
     * this activity for clip events; it returns early without creating anything if the params are
     * missing.
     */
    public void prepareRecorder() {
        if (mTaopaiParams == null) {
            TaopaiLog.logInfo("TP Recorder initData,param null");
            return;
        }
        Project project = session.getProject();

        cameraDevice.setVideoStrategy(new PreviewSizeStrategy(mTaopaiParams.desiredVideoWidth));

        clipManager = new ClipManager(new File(TaopaiFiles.getTaopaiCacheDirPath(this)), project);
        int clipCountLimit = 10;
        clipManager.setMaxClips(clipCountLimit);
        clipManager.addClipListener(this);

        clipBuilder = new AudioPreviewController(this, session.getProject(), true, clipManager);

        // Without a project directory the activity is asked to finish, but the rest of this method
        // still runs.
        if (!project.hasProjectDir()) {
            // fatal error
            ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_create_videodir_fail));
            SocialRecordVideoActivity.this.finish();
        }
        ProjectTrackUtils.clearProject(project);
        initImageConfig();
    }

    /**
     * Reads photo_max from the launching link, defaulting to 1 and capped at 9: photo_max=12 gives
     * 9, photo_max=abc stays 1 because the parse error is swallowed, and no link leaves 1.
     */
    private void initImageConfig() {
        final Uri uriData = this.getIntent().getData();
        int photoMax = 1;
        if (uriData != null) {
            final String photoMaxValue = Uri.decode(uriData.getQueryParameter("photo_max"));
            if (photoMaxValue != null && !photoMaxValue.equals("")) {
                try {
                    photoMax = Integer.parseInt(photoMaxValue);
                } catch (Throwable t) {
                    t.toString();
                }
            }
        }

        Config config = new Config
                .Builder()
                .setEnableFilter(mTaopaiParams.enableImageFilter)
                .setEnableSticker(mTaopaiParams.enableImageSticker)
                .setEnableEdit(mTaopaiParams.enableImageEdit)
                .setEnableTag(mTaopaiParams.enableImageTag)
                .setEnableCut(mTaopaiParams.enableImageCut)
                .setEnableGoods(mTaopaiParams.enableImageGoods)
                .setMaxCount(Math.min(photoMax, 9))
                .setBizScene(mTaopaiParams.bizScene)
                .setBizType(mTaopaiParams.bizType)
                .build();
        ImageConfigManager.getInstance()
                .setConfig(config);
        // The image pipeline's saver, network handler, uploader and decoder are installed on the
        // shared ImageServices instance, so they apply to image pages opened from here as well.
        ImageServices.getInstance()
                .setImageSaver(new AdaptiveImageLoader())
                .setNetworkHandler(new MtopResponseConverter())
                .setImageUploader(new TrackingAdapter())
                .setImageDecoder(new StickerDownloader());
    }

    public void initView() {
        // The layout must be set before any findViewById below.
        setContentView(R.layout.taopai_social_recorder_video_activity);

        final LinearLayout topLayout = (LinearLayout) findViewById(R.id.taopai_recorder_video_topfunction_layout);

        // Posted so that it runs after layout, when the insets listener has had the chance to set
        // statusBarOffset; an 80 px offset adds 40 px to the top bar's margin.
        topLayout.post(new Runnable() {
            @Override
            public void run() {
                if (statusBarOffset != 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
                    layoutParams.topMargin = layoutParams.topMargin + statusBarOffset / 2;
                    topLayout.setLayoutParams(layoutParams);
                }
            }
        });

        bottomLayout = (RelativeLayout) findViewById(R.id.taopai_social_bottom_view);
        final Project project = session.getProject();

        final ViewGroup cameraMask = (ViewGroup) findViewById(R.id.taopai_record_video_mask_view);
        View cameraOverlayView = cameraMask.findViewById(R.id.camera_overlay);
        // Touches on the camera overlay drive focus and filter swipes; touch is disabled entirely
        // when the params turn recording filters off.
        filterController = new CameraTouchHandler(this, cameraOverlayView, cameraDevice);
        filterController.setTouchDisabled(mTaopaiParams.recordFilterOff);
        filterController.setGestureCallback(new CameraTouchHandler.GestureCallback() {

            @Override
            public void onSwipe(int direction) {
                // Swipes change the filter only when not recording. Direction 0 moves forward and
                // any other moves back, wrapping at both ends: with five filters, index 4 forward
                // goes to 0 and index 0 back goes to 4. The tracker fires even when no filter
                // changed.
                if (project != null && filterManager != null && !recorder.isRecordingState()) {
                    int selectedIndex = ProjectDocumentHelper.getFilterIndex(project);
                    FilterRes1 selectedRes = filterManager.getFilterList()
                                                          .get(selectedIndex);
                    if (direction == 0) {
                        if (selectedIndex < filterManager.getFilterList()
                                                         .size() - 1) {
                            switchFilter(selectedRes, selectedIndex + 1);
                        } else if (selectedIndex == filterManager.getFilterList()
                                                                 .size() - 1) {
                            switchFilter(selectedRes, 0);
                        }

                    } else {
                        if (selectedIndex > 0) {
                            switchFilter(selectedRes, selectedIndex - 1);
                        } else if (selectedIndex == 0) {
                            switchFilter(selectedRes, filterManager.getFilterList()
                                                                   .size() - 1);
                        }
                    }
                }
                VideoTrackers.trackFilterSlideClick(mTaopaiParams);
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // Each finger lift restarts the 1.5 s timer that hides the filter name.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        uiHandler.removeMessages(1);
                        uiHandler.sendEmptyMessageDelayed(1, 1500);
                        break;
                }
            }

        });
        guideBorderView = (ImageView) findViewById(R.id.iv_guide_border);
        // Size changes from the aspect-ratio listener are passed to the curtain and the guide
        // border, so both follow the viewfinder area.
        focusOverlay = new AspectRatioLayoutListener(cameraMask);
        View viewfinderView = findViewById(R.id.viewfinder_curtain);
        CurtainInsetListener curtainOverlay = new CurtainInsetListener(viewfinderView);
        GuideBorderOverlay guideBorderOverlay = new GuideBorderOverlay(guideBorderView);
        focusOverlay.addCallback(curtainOverlay);
        focusOverlay.addCallback(guideBorderOverlay);
        View rootView = findViewById(R.id.taopai_record_root_view);
        deleteLastClipView = (TextView) findViewById(R.id.taopai_recorder_video_delete_last_clip_cb);
        deleteLastClipView.setActivated(true);

        previewSurface = (SurfaceView) findViewById(R.id.camera_view);
        // The mask stays hidden until onConfigured shows it, once the preview size is known.
        findViewById(R.id.taopai_record_video_mask_view).setVisibility(View.GONE);
        stageBootstrap.getFeature(RenderSurfaceManager.class).setMainHolder(previewSurface.getHolder());

        recorder.setStage(stageBootstrap.getFeature(StageEventPoster.class));
        // Loads the template whose id is already in the params, if any; its callbacks arrive later
        // through templateCallback.
        prepareTemplateLoader();
        recordControls = new RecordPanel3(this, rootView, recorder, cameraDevice, mTaopaiParams, this::onRecordAction);
        if (mTaopaiParams != null && mTaopaiParams.isOnionOrRate()) {
            mTaopaiParams.musicSelectPageChannelId = 256;
        }
        View androidContent = findViewById(android.R.id.content);
        pasterLayer = new RecordPanel2(androidContent, mTaopaiParams, project,
                recorder, cameraDevice, this::onRecordAction);
        pasterLayer.setStickerListener(new PasterItemAdapter.PasterSelectListener() {
            @Override
            public void onPasterChosen(PasterItemBean bean, PasterType nodeType, int pasterPosition) {
                selectedPaster = bean;
                applyPaster(bean);
            }
        });
        clipThumbs = new tb.TemplateSegmentBinder(this, rootView);
        clipThumbs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectGuide(position);
                VideoTrackers.trackSampleSegmentClick(mTaopaiParams, clipMap.containsKey(position), mTaopaiParams
                        .materialId, position + 1);
            }
        });

        // The record panel's clicks either open the clip preview, for the preview view, or the
        // album, for any other view.
        recordPanel = new RecordPanel(rootView, clipManager, recorder, mTaopaiParams, pasterLayer);
        recordPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.taopai_recorder_preview) {
                    VideoTrackers.trackRecordPreviewClick(mTaopaiParams);
                    openClipPreview();
                } else {
                    openPhotoAlbum();
                }
            }
        });

        // The filter channel starts with an empty list set here; the swipe handler and applyFilter
        // index into whatever list it holds.
        filterManager = pasterLayer.getFilterChannel();

        ArrayList<FilterRes1> filterRess = new ArrayList<FilterRes1>();
        filterManager.setFilterList(filterRess);
        okButton = findViewById(R.id.taopai_record_video_ok_img);
        hudView = findViewById(R.id.hud);
        this.hudController = new RecordButtonController2(hudView, recorder,
                new RecordButtonController2.RecordCallback() {
                    @Override
                    public void onRecordToggle(boolean videoMode) {
                        // A toggle while idle, not recording, in video mode and with the offset
                        // not reached shows the publish tips instead of recording; every other
                        // case goes to onCaptureAction.
                        if (!recorder.isRecordingState() && recorder.isRecorderIdle() && !clipManager.isOffsetReached()
                                && modelState == MODLE_VIDEO) {
                            recordControls.showPublishTips();
                        } else {
                            onCaptureAction();
                        }
                    }

                    @Override
                    public void onRecordStart() {
                        onCaptureAction();
                    }

                    @Override
                    public void onRecordStop() {
                        completeRecording();
                    }
                }
        );
        // The button's end of time ends the recording.
        recordButtonController = new RecordButtonController(rootView, recorder, new RecordButtonController.RecordButtonListener() {
            @Override
            public void onRecordToggle(boolean recording) {
            }

            @Override
            public void onRecordStop() {
                finishRecording();
            }
        });
        filterTitleText = (TextView) findViewById(R.id.taopai_filter_title_txt);
        filterNameText = (TextView) findViewById(R.id.taopai_filter_name_txt);

        // The model's lens facing is only applied on devices that have a front camera.
        if (cameraDevice.hasFrontFacingCamera()) {
            cameraDevice.setFacing(recorder.getCameraFacing());
        }
        timelineView = new ClipTimelinePresenter(findViewById(R.id.taopai_record_video_timeline), clipManager);

        playerView = (TPPlayer2) findViewById(R.id.record_player);
        playerView.setPlayWhenNoWifi();
        dragCard = (DragCardView) findViewById(R.id.play_parent);
        dragCard.setOnDoubleTapListener(new DragCardView.DoubleTapListener() {
            @Override
            public void onDoubleTap() {
                // Passing false marks the guide as dismissed, so choosing another guide does not
                // bring the sample video back.
                closeGuidePlayer(false);
                VideoTrackers.trackCloseSampleVideoClick(mTaopaiParams);
            }
        });

        bindClickListeners();
        recordControls.setRecordListener(recordTriggerListener);

        findViewById(android.R.id.content);

        // When the template picker is the way the template was opened, quitting it quits directly.
        followFragment.setDirectlyQuit(mTaopaiParams.recordTemplateOpenMethod == 1);
        followFragment.setIds(mTaopaiParams.recordTemplateIds);
        followFragment.setLifeCycleListener(new FollowTemplateFragment.LifeCycleListener() {
            @Override
            public void onDestroyed() {
                hudView.setVisibility(View.VISIBLE);
            }
        });
        followFragment.setOnActionListener(new FollowTemplateFragment.OnActionListener() {
            @Override
            public void onTemplateConfirmed(RecorderTemplate selected) {
                applyTemplate(selected.tid);
                VideoTrackers.trackSampleFollowClick(mTaopaiParams, selected.tid);
            }

            @Override
            public void onQuit() {
                showQuitDialog();
            }

            @Override
            public void onClose() {
                modeLayout.setVisibility(View.VISIBLE);
            }
        });
        tipsText = (TextView) findViewById(R.id.taopai_social_recorder_tips);
        tipsContainer = findViewById(R.id.taopai_social_recorder_tips_container);
        indexText = (TextView) findViewById(R.id.taopai_social_index);
        exitTemplateView = (TextView) findViewById(R.id.exit_template_recorder);
        exitTemplateView.setOnClickListener(this);

        timelineContainer = findViewById(R.id.taopai_social_timeline_container);

        picModeText = (TextView) findViewById(R.id.taopai_social_modle_pic_textview);
        videoModeText = (TextView) findViewById(R.id.taopai_social_modle_video_textview);
        picModeView = findViewById(R.id.taopai_social_modle_pic_view);
        videoModeView = findViewById(R.id.taopai_social_modle_video_view);
        picModeLayout = (LinearLayout) findViewById(R.id.taopai_social_modle_pic_layout);
        videoModeLayout = (LinearLayout) findViewById(R.id.taopai_social_modle_video_layout);
        modeLayout = (LinearLayout) findViewById(R.id.taopai_social_modle_layout);
        goodsLayout = (ViewGroup) findViewById(R.id.taopai_social_goods_layout);
        goodsImage = (TUrlImageView) findViewById(R.id.taopai_social_goods_imageview);
        int corners = this.getResources().getDimensionPixelSize(R.dimen.taopai_item_filter_corner_radius);
        PhenixOptions phenixOptions = new PhenixOptions().scaleFromLarge(true)
                                                              .bitmapProcessors(new RoundedCornersBitmapProcessor
                                                                      (corners, 0));
        goodsImage.setPhenixOptions(phenixOptions);

        picModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to photo hides the speed control first; the video tab only switches
                // when the model says video mode is available.
                recordControls.hideShiftSpeed();
                switchMode(MODLE_PIC);
                VideoTrackers.trackModeSwitch(mTaopaiParams);
            }
        });
        videoModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder.isVideoModeAvailable()) {
                    switchMode(MODLE_VIDEO);
                    VideoTrackers.trackModeSwitch(mTaopaiParams);
                }
            }
        });
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoTrackers.trackToolItemClick(mTaopaiParams);
                openGoodsFragment();
            }
        });

        // initOption fixes the mode and goods entry before initTemplateData, which may apply a
        // template or open the template picker.
        initOption();
        initTemplateData();
    }

    /**
     * The control bar's and the toolbar's actions: a mode tap switches the mode, the goods entry
     * opens the goods picker, and a panel that opens or closes hides or shows the bottom views.
     */
    @SuppressWarnings("unchecked")
    private void onRecordAction(String action, Object value) {
        // Any other action string is ignored.
        switch (action) {
            case "record_action_changemode":
                switchMode("record_mode_pic".equals(value) ? MODLE_PIC : MODLE_VIDEO);
                break;
            case "record_action_addcontainer":
                openGoodsFragment();
                break;
            case "record_action_update_state":
                // The value must be a map whose "data" entry is a Boolean; unboxing it needs a
                // non-null value.
                Map<String, Object> state = (Map<String, Object>) value;
                if ("record_state_touch_enable".equals(state.get("state"))) {
                    setBottomViewsVisible((Boolean) state.get("data"));
                }
                break;
        }
    }

    private void setBottomViewsVisible(boolean visible) {
        // Hidden views use INVISIBLE so the layout keeps its place; the timeline comes back only
        // if clips exist.
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        modeLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            if (clipManager.isEmpty()) {
                timelineContainer.setVisibility(View.INVISIBLE);
            } else {
                timelineContainer.setVisibility(View.VISIBLE);
            }
        } else {
            timelineContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void initOption() {
        // No media type means video only with the photo tab removed; "photo" and "video" fix that
        // mode with both tabs hidden; any other value starts in photo mode with both tabs kept,
        // yet requests video permissions and enables the encoder.
        if (mTaopaiParams.mediaType == null) {
            picModeLayout.setVisibility(View.GONE);
            setMode(MODLE_VIDEO, true, true);
            applyModePermissions(MODLE_VIDEO);
        } else if (mTaopaiParams.mediaType.equals("photo")) {
            setMode(MODLE_PIC, true, true);
            applyModePermissions(MODLE_PIC);
        } else if (mTaopaiParams.mediaType.equals("video")) {
            setMode(MODLE_VIDEO, true, true);
            applyModePermissions(MODLE_VIDEO);
        } else {
            switchMode(MODLE_PIC);
            applyModePermissions(MODLE_VIDEO);
        }

        // The goods entry exists only for the onion biz type and when the params do not hide it;
        // showing it may also load preselected goods or open the picker.
        if (mTaopaiParams.isOnionBizType()) {
            if (mTaopaiParams.hideItemEntry) {
                findViewById(R.id.taopai_social_goods_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.taopai_social_goods_layout).setVisibility(View.VISIBLE);
                dealWithGoodsItem();
            }
        } else {
            findViewById(R.id.taopai_social_goods_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field of the same name. Video requests video permissions and turns
     * the encoder on; photo requests picture permissions and turns it off.
     */
    private void applyModePermissions(int modelState) {
        if (modelState == MODLE_VIDEO) {
            PermissionHelper.requestVideoPermissions(this);
            recorder.setEncoderEnabled(true);
        } else {
            PermissionHelper.requestPicturePermissions(this);
            recorder.setEncoderEnabled(false);
        }
    }

    private void switchMode(int state) {
        setMode(state, false, false);
    }

    /**
     * Does nothing if the state is unchanged, including the hide flags. In either branch both
     * flags true hide both tabs, which is how initOption locks a single mode.
     */
    private void setMode(int state, boolean mustDelPic, boolean mustDelVideo) {
        if (state != modelState) {
            modelState = state;
            recordPanel.setMode(modelState);
            if (modelState == MODLE_PIC) {
                hudController.activateRecordButton();
                picModeView.setVisibility(View.VISIBLE);
                videoModeView.setVisibility(View.GONE);
                picModeText.setTextColor(ContextCompat.getColor(this, R.color.white));
                videoModeText.setTextColor(ContextCompat.getColor(this, R.color.taopai_white_60percent));
                if (mTaopaiParams.isOnionFittingRoomBizScene()) {
                    findViewById(R.id.taopai_social_pose_icon).setVisibility(View.VISIBLE);
                    VideoTrackers.trackPoseShow(mTaopaiParams);
                } else {
                    findViewById(R.id.taopai_social_pose_icon).setVisibility(View.GONE);
                }
                // Photo mode hides the follow, music and self-timer entries and the speed control;
                // the pose icon shows only in the fitting-room scene.
                findViewById(R.id.taopai_social_follow_recorder).setVisibility(View.GONE);
                findViewById(R.id.img_add_music).setVisibility(View.GONE);
                findViewById(R.id.taopai_recorder_self_timer_text).setVisibility(View.GONE);
                recordControls.updateShiftSpeedVisible(false);
                if (mustDelVideo) {
                    picModeLayout.setVisibility(View.GONE);
                }
                if (mustDelPic) {
                    videoModeLayout.setVisibility(View.GONE);
                    if (picModeLayout.getVisibility() != View.GONE) {
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) picModeLayout.getLayoutParams();
                        params2.setMargins(0, 0, 0, 0);
                        picModeLayout.setLayoutParams(params2);
                    }
                }
            } else {
                hudController.resetButtonState();
                videoModeView.setVisibility(View.VISIBLE);
                picModeView.setVisibility(View.GONE);
                picModeText.setTextColor(ContextCompat.getColor(this, R.color.taopai_white_60percent));
                videoModeText.setTextColor(ContextCompat.getColor(this, R.color.white));
                findViewById(R.id.taopai_social_follow_recorder).setVisibility(View.VISIBLE);
                findViewById(R.id.taopai_social_pose_icon).setVisibility(View.GONE);
                // The follow entry shown just above is hidden again when no template ids were
                // given.
                if (mTaopaiParams.recordTemplateIds == null || mTaopaiParams.recordTemplateIds.equals("")) {
                    findViewById(R.id.taopai_social_follow_recorder).setVisibility(View.GONE);
                }
                findViewById(R.id.img_add_music).setVisibility(View.VISIBLE);
                recordControls.updateShiftSpeedVisible(true);
                findViewById(R.id.taopai_recorder_self_timer_text).setVisibility(View.VISIBLE);
                if (mustDelVideo) {
                    videoModeLayout.setVisibility(View.GONE);
                }
                if (mustDelPic) {
                    picModeLayout.setVisibility(View.GONE);
                    if (videoModeLayout.getVisibility() != View.GONE) {
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) picModeLayout.getLayoutParams();
                        params2.setMargins(0, 0, 0, 0);
                        videoModeLayout.setLayoutParams(params2);
                    }
                }
            }
            // The tracker keeps the current mode for later events.
            VideoTrackers.setState(modelState);
        }
    }

    private void dealWithGoodsItem() {
        Uri data = this.getIntent().getData();

        if (data != null) {
            // A preselected goods list in the link's taopai_select_goods is parsed as a JSON array
            // and shown. Without it the picker opens unless the link says
            // taopai_skip_boolean_show=true and the params allow skipping.
            final String selectedGoodsJson = Uri.decode(data.getQueryParameter("taopai_select_goods"));

            if (selectedGoodsJson != null && !selectedGoodsJson.equals("")) {
                selectedGoods = JSONObject.parseArray(selectedGoodsJson, OnionSelectGood.class);
                showGoodsItem();
            } else {
                final String isskipBooleanShow = Uri.decode(data.getQueryParameter("taopai_skip_boolean_show"));
                if (isskipBooleanShow == null || !isskipBooleanShow.equals("true") || !mTaopaiParams.canSkip) {
                    openGoodsFragment();
                }
            }
        }
    }

    private void showGoodsItem() {
        // Only the first item's picture is shown, and only when it has a non-empty URL.
        if (selectedGoods != null && selectedGoods.size() > 0 && selectedGoods.get(0).getPicUrl() != null && !TextUtils
                .isEmpty(selectedGoods.get(0).getPicUrl())) {
            goodsImage.setImageUrl(selectedGoods.get(0).getPicUrl());
            goodsImage.setBackgroundResource(R.drawable.shape_background_selectgoods);
            // The scale bounces 0.7, 1.0, 0.8, 1.0, 0.9, 1.0 over 750 ms with an accelerating
            // curve, applied to both axes from the listener below.
            PropertyValuesHolder scalePropertyX = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1.0f, 0.8f, 1.0f, 0.9f, 1.0f);
            PropertyValuesHolder scalePropertyY = PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1.0f, 0.8f, 1.0f, 0.9f, 1.0f);
            ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(scalePropertyX, scalePropertyY);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float currentScaleX = (Float) animator.getAnimatedValue("scaleX");
                    float currentScaleY = (Float) animator.getAnimatedValue("scaleY");
                    goodsImage.setScaleX(currentScaleX);
                    goodsImage.setScaleY(currentScaleY);
                }
            });
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(750);
            animator.setTarget(goodsImage);
            animator.start();
        }
    }

    /**
     * Each call creates a new picker. The first selected item, if any, is passed as the current
     * choice, and the HUD stays hidden until goodsDismissListener shows it again.
     */
    public void openGoodsFragment() {
        FloatWeexFragment.setGuideVisible(mTaopaiParams.guideVisible);
        goodsFragment = new FloatWeexFragment();
        goodsFragment.setCanSkip(mTaopaiParams.canSkip);
        if (selectedGoods != null && selectedGoods.size() > 0) {
            goodsFragment.setItemId(selectedGoods.get(0).getItemId());
        }

        if (mTaopaiParams.sellerId != null) {
            goodsFragment.setSellerId(mTaopaiParams.sellerId);
        }
        if (mTaopaiParams.itemIds != null) {
            goodsFragment.setItemIds(mTaopaiParams.itemIds);
        }
        Bundle extras = new Bundle();
        extras.putString("wxPageName", "onion_publish");
        extras.putString("wxUrl", TaopaiConfig.getGoodsChoiceWeexUrl(OrangeConfig.getInstance()));
        goodsFragment.setArguments(extras);
        goodsFragment.addOnWxDismissObserver(goodsDismissListener);
        FragmentManager fragmentManager = getSupportFragmentManager();
        goodsFragment.show(fragmentManager, "dialog");
        findViewById(R.id.hud).setVisibility(View.GONE);
    }

    /**
     * The previous filter's chosen flag is cleared before the new one is set, so only one entry in
     * the list stays flagged.
     */
    private void switchFilter(FilterRes1 current, int index) {
        current.choosed = false;
        applyFilter(filterManager.getFilterList().get(index));
    }

    /**
     * A null filter is ignored. The filter manager is told of the selection only when the filter
     * is in its list; any exception here is printed and dropped.
     */
    private void applyFilter(FilterRes1 filter) {
        if (filter != null) {
            try {
                Project project = session.getProject();
                recorder.setFilter(filter);
                filter.choosed = true;
                int index = filterManager.getFilterList().indexOf(filter);
                if (index != -1) {
                    filterManager.notifySelected(filter, index);
                }
                if (filterNameText != null) {
                    findViewById(R.id.taopai_filter_name_layout).setVisibility(View.VISIBLE);
                    filterNameText.setText(filter.name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Negative indexes are ignored. A guide that already has a segment opens that segment's
     * preview; otherwise it becomes current, its duration in seconds becomes the limit (3.5 s
     * gives 3500 ms), and its sample video, tip and border are shown.
     */
    private void selectGuide(int index) {
        if (index < 0) {
            return;
        }
        if (clipMap.containsKey(index)) {
            previewSegment(clipMap.get(index), index);
        } else {
            currentGuideIndex = index;
            clipThumbs.setSelectedPosition(index);
            TaopaiParams.RecordingGuide guide = recordingGuides.get(index);
            recorder.setDurationMs((int) (guide.duration * 1000.0F));
            recorder.applyParams();
            recordButtonController.refresh();
            playGuide(guide);
            // Tips show the guide number counted from one, so index 0 shows "1".
            showGuideTips(String.valueOf(index + 1), guide.description);
            showGuideBorder(guide.guideImage);
        }
    }

    private void previewSegment(SegmentClip segment, int index) {
        Project project = session.getProject();
        // The project is switched to the segment's clips with video sound off, and MUSIC_SEEK_TO
        // is the total length of the recorded segments before this one. The preview page returns
        // under 259, where a RESULT_OK with this position removes the segment.
        ProjectTrackUtils.setVideoSoundOn(project, false);
        ProjectDocumentHelper.setVideoClips(project, segment.clips);

        Bundle extras = new Bundle();
        extras.putLong("MUSIC_SEEK_TO", getSegmentsDuration(index));
        extras.putString("VIDEO_PATH", segment.path);
        extras.putInt("VIDEO_POSITION", index);
        extras.putString("BIZ_TYPE", mTaopaiParams.bizType);
        session.restoreState(extras);
        ControllerHolder.getController(this)
                .openPageWithCode(PageUrls.socialLivePreviewUrl, extras, 259);
    }

    private void initTemplateData() {
        if (mTaopaiParams.recordTemplateIds != null && !mTaopaiParams.recordTemplateIds.equals("")) {
            // Open method 0 applies the first listed template at once; method 1 shows the template
            // picker; any other value does neither.
            if (mTaopaiParams.recordTemplateOpenMethod == 0) {
                applyTemplate(getRecordTemplateId());
            } else if (mTaopaiParams.recordTemplateOpenMethod == 1) {
                showFollowTemplate();
            }
        } else {
            findViewById(R.id.taopai_social_follow_recorder).setVisibility(View.GONE);
        }
    }

    /**
     * Takes the first comma-separated id, trimmed: "12 , 34" gives "12"; empty or null input gives
     * null.
     */
    private String getRecordTemplateId() {
        String id = null;
        String recordTemplateIds = mTaopaiParams.recordTemplateIds;
        if (!TextUtils.isEmpty(recordTemplateIds)) {
            String[] templateIds = recordTemplateIds.split(",");
            id = templateIds[0].trim();
        }
        return id;
    }

    /**
     * An empty id leaves the current template in place.
     */
    private void applyTemplate(String tid) {
        if (!TextUtils.isEmpty(tid)) {
            mTaopaiParams.materialId = tid;
            prepareTemplateLoader();
        }
    }

    public void setAspectRatio(int ratio) {
        ProjectDocumentHelper.setRation(session.getProject(), ratio);
        VideoTrackers.trackFrameSwitch(ratio, mTaopaiParams);
        updateOverlayLayout();
    }

    /**
     * A null bean clears the model's sticker. Otherwise the zip's folder and file name are parsed
     * off the main flow, with progress shown until onStickerLoaded.
     */
    public void loadPaster(PasterItemBean bean) {
        if (null == bean) {
            if (null != recorder) recorder.applySticker((PasterItemBean) null, (StickerDocument1) null);
            return;
        }

        String absPath = bean.zipPath.getParent();
        String fileName = bean.zipPath.getName();

        showProgress();

        StickerParser.parseAsync(absPath, fileName, false, useNativeFilter(), new SocialPasterListener(this, bean));
    }

    /**
     * Progress is always dismissed; a null document leaves the current sticker unchanged.
     */
    void onStickerLoaded(final PasterItemBean bean, final StickerDocument1 doc) {
        dismissProgress();

        if (null == recorder || null == doc) return;

        recorder.applySticker(bean, doc);
    }

    /**
     * Needs the config flag to parse as true and a threshold to be set. Any exception, such as a
     * threshold that is not a number, yields false; a threshold of 2 accepts a value of 1 or 2 and
     * rejects 0 or 3.
     */
    private boolean useNativeFilter() {
        try {
            String enabled = TaopaiConfig.getHdStickerEnable();
            String deviceScoreThreshold = TaopaiConfig.getHdStickerMemLevel();
            if (TextUtils.isEmpty(enabled) || !Boolean.parseBoolean(enabled)) {
                return false;
            }
            if (!TextUtils.isEmpty(deviceScoreThreshold)) {
                com.ali.alihadeviceevaluator.b.c deviceLevel = com.ali.alihadeviceevaluator.b.a().f();
                int threshold = Integer.parseInt(deviceScoreThreshold);
                // only devices with a known score within the threshold use the native filter
                if (deviceLevel.j <= threshold && deviceLevel.j != 0) {
                    return true;
                }
            }
        } catch (Throwable t) {
            return false;
        }
        return false;
    }

    /**
     * A bean whose materialType is not "9" only shows the speed control and is not loaded. A null
     * bean or type "9" goes to loadPaster, where null clears the sticker and a non-null bean's tid
     * is kept for the next page.
     */
    public void applyPaster(PasterItemBean bean) {
        if (bean != null && !"9".equals(bean.materialType)) {
            session.getProject();
            recordControls.updateShiftSpeedVisible(true);
        } else {
            loadPaster(bean);
            if (null != bean) {
                pasterTid = bean.tid;
            }
        }
    }

    /**
     * A different lens facing switches the camera, which disables the record button until
     * onConfigured enables it again.
     */
    private void applyRecordAttr(MLTDocumentElement.RecordAttr attr) {
        if (attr.getLensFacing() != recorder.getCameraFacing()) {
            switchCamera();
        }
        recordControls.setShiftSpeedLevel(attr.getSpeedLevel());
        recordControls.setCaptureEnabled(attr.countDownOpen());

        // The template's ratio replaces the default aspect, the cycle options limit which ratios
        // can be switched to, and the ratio control hides when the feature is off.
        if (attr.ratio != null) {
            recorder.applyAspectMode(attr.ratio.defaultValue, false);
            recorder.setCycleOptions(attr.ratio.switchScope);
            recordControls.updateRatioVisible(!attr.ratio.featureOff);
        }
        // Each feature turned off in the template hides its control; a feature left on is not
        // shown again here, since that happens only in restoreFeatureSwitches.
        if (attr.camera != null && attr.camera.featureOff) {
            recordControls.updateRotateVisible(false);
        }
        if (attr.countdown != null && attr.countdown.featureOff) {
            recordControls.setSelfTimerVisible(false);
        }
        if (attr.rate != null && attr.rate.featureOff) {
            recordControls.updateShiftSpeedVisible(false);
        }
        if (attr.audio != null && attr.audio.featureOff) {
            pasterLayer.setMusicVisible(!attr.audio.featureOff);
        }
        if (attr.paster != null && attr.paster.featureOff) {
            pasterLayer.setPasterVisible(!attr.paster.featureOff);
        }
        if (attr.filter != null && attr.filter.featureOff) {
            pasterLayer.setFilterVisible(!attr.filter.featureOff);
        }
    }

    /**
     * Runs only with a non-empty material id; the progress shown here is dismissed by
     * onParamsReady or onError.
     */
    private void prepareTemplateLoader() {
        if (mTaopaiParams != null && !TextUtils.isEmpty(mTaopaiParams.materialId)) {
            showProgress(R.string.taopai_recorder_loading_template);
            templateLoader = new TopicMediaAction(getApplicationContext(), templateCallback);
            templateLoader.requestTopicMedia(mTaopaiParams.materialId);
        }
    }

    @Override
    public void onSpeedChanged(RecordModel recorder) {
        // The model's speed level is stored in the project and tracked, and the record button is
        // refreshed.
        Project project = session.getProject();
        int speedLevel = this.recorder.getSpeedLevel();
        ProjectTrackUtils.setSpeedLevel(project, speedLevel);
        VideoRecordingTracker.TRACKER.trackSpeed(speedLevel, mTaopaiParams);
        recordButtonController.refresh();
    }

    @Override
    public void onRecordingChanged(RecordModel recorder, boolean on) {
        // The flashlight is on exactly while recording.
        if (null != cameraDevice) cameraDevice.setFlashlight(on);
    }

    @Override
    public void onAspectChanged(int ratioIndex) {
        setAspectRatio(ratioIndex);
    }

    public void onTimerChanged(int timerIndex) {
    }

    public void onLensFacingChanged() {
    }

    public void onCountdownChanged(RecordModel recorder, int value) {
    }

    @Override
    public void onFilterChanged(FilterRes1 filter) {
        findViewById(R.id.taopai_filter_name_layout).setVisibility(View.VISIBLE);
        filterNameText.setText(filter.name);
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * The model's settings and the current clips are written to the project before the preview
     * page opens; it is opened with request code 257 and the delete button hidden.
     */
    private void openClipPreview() {
        Project project = session.getProject();
        recorder.persistProject(project);
        ProjectDocumentHelper.setVideoClips(project, clipManager.getClips());
        Bundle extras = new Bundle();
        session.restoreState(extras);
        extras.putBoolean("HIDE_DELETE_BUTTON", true);
        extras.putSerializable("taopai_enter_param", mTaopaiParams);
        ControllerHolder.getController(this)
                .openPageWithCode(PageUrls.livePreviewUrl, extras, 257);
    }

    private void openPhotoAlbum() {
        VideoTrackers.trackImportClick(mTaopaiParams);
        // Photo mode opens the image gallery; video mode opens the video selection page marked as
        // coming from this screen.
        if (modelState == MODLE_PIC) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pissaro_taopai_param", mTaopaiParams);
            ControllerHolder.getController(this).openPage(PageUrls.imageGalleryUrl, bundle);
            overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        } else {
            Bundle extras = new Bundle();
            extras.putBoolean("from_record_page", true);
            extras.putSerializable("taopai_enter_param", mTaopaiParams);
            ControllerHolder.getController(this).openPage(PageUrls.selectUrl, extras);
            overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DELETE_CLIP_BACK:
                // The delete dialog's confirm deletes the last clip; the quit dialog's confirm,
                // request code 258, stops recording, clears the project and finishes.
                if (RESULT_OK == resultCode) {
                    deleteLastClip();
                    VideoTrackers.trackDeleteClick(mTaopaiParams);
                }
                break;
            case 258:
                if (RESULT_OK == resultCode) {
                    quitRecord();
                    VideoRecordingTracker.TRACKER.trackReturn();
                }
                break;
            default:
                // A RESULT_OK for request 2001 with data is passed back to this screen's caller,
                // with the selected goods added as JSON, and the activity finishes.
                if (resultCode == RESULT_OK && requestCode == 2001 && data != null) {
                    if (selectedGoods != null && selectedGoods.size() > 0) {
                        data.putExtra("taopai_select_goods", JSON.toJSONString(selectedGoods));
                    }
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
                if (resultCode == RESULT_OK) {
                    switch (requestCode) {
                        case 259:
                            // Request 259 comes from the segment preview. A returned position
                            // releases and removes that segment, then selects the same guide so it
                            // can be recorded again.
                            int position = data.getIntExtra("VIDEO_POSITION", -1);
                            if (position != -1) {
                                clipMap.get(position).release();
                                clipMap.remove(position);
                                clipThumbs.setSegments(clipMap);
                                selectGuide(position);
                                hudController.resetButtonState();
                                updateOkButton();
                                updateMusicEntry();
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    private void bindClickListeners() {
        deleteLastClipView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The back button is looked up here, so the template callbacks that hide it depend on
        // initView having run.
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.taopai_social_follow_recorder).setOnClickListener(this);
        findViewById(R.id.taopai_social_pose_icon).setOnClickListener(this);
    }

    /**
     * Called from onOpened, so the listeners are set again each time the camera opens.
     */
    private void setupCaptureCallbacks() {
        // The recorder's end reaches the model first; a save waiting for it then joins the clips.
        mediaRecorder.setCompletionListener((exporter, ignored) -> {
            RecordModel.dispatchRecorderEvent(recorder, exporter, ignored);
            startJoin(mediaRecorder);
        });
        stageBootstrap.getFeature(ImageStage.class).setCallback(new ImageStage.FrameCallback() {

            @Override
            public void onBitmap(Bitmap bitmap) {
                // The cover name is the current millis plus this object's hash as a number, not a
                // concatenation: millis 1000 and hash 5 give "1005".
                String coverPath = String.valueOf(System.currentTimeMillis() + hashCode());
                String imagePath = ImageFileWriter.saveBitmap(SocialRecordVideoActivity.this.getBaseContext(), bitmap, coverPath);
                // The bitmap is recycled after it is written, so only the saved path reaches the
                // next page.
                if (null != bitmap) bitmap.recycle();

                Bundle extras = new Bundle();
                extras.putBoolean("from_record_page", true);
                extras.putString("IMAGE_PATH", imagePath);
                extras.putSerializable("pissaro_taopai_param", mTaopaiParams);
                String url = PageUrls.poseEditUrl;
                // The fitting-room scene goes to pose editing; other scenes go to image editing
                // with the selected goods as JSON.
                if (!mTaopaiParams.isOnionFittingRoomBizScene()) {
                    url = PageUrls.imageEditUrl;
                    extras.putString("taopai_select_goods", JSON.toJSONString(selectedGoods));
                }
                ControllerHolder.getController(SocialRecordVideoActivity.this).openPage(url, extras);
            }

        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (v.getId() == R.id.btn_back) {
            showQuitDialog();
        } else if (v.getId() == R.id.taopai_recorder_video_delete_last_clip_cb) {
            onDeleteLastClip();
        } else if (v.getId() == R.id.taopai_record_video_ok_img) {
            completeRecording();
        } else if (id == R.id.taopai_social_follow_recorder) {
            VideoTrackers.trackSampleModeClick(mTaopaiParams);
            showFollowTemplate();
        } else if (id == R.id.exit_template_recorder) {
            cancelTemplate();
            modeLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.taopai_social_pose_icon) {
            // The pose panel is built on first use here. Opening it hides the tip and writes the
            // flag that stops showPoseTips from showing it again.
            if (templatePanelController == null) {
                initPanelController();
            }
            templatePanelController.showPanel();
            findViewById(R.id.taopai_social_recorder_pose_tips).setVisibility(View.INVISIBLE);
            if (getSharedPreferences(POSE_TIP_PREFS, MODE_PRIVATE).getBoolean("isPoseTipFirstShow",
                    true)) {
                getSharedPreferences(POSE_TIP_PREFS, MODE_PRIVATE).edit().putBoolean("isPoseTipFirstShow", false).apply();
            }
            VideoTrackers.trackPoseClick(mTaopaiParams);
        }
    }

    /**
     * With template mode on and no unsaved clips, the stored segments are saved directly;
     * otherwise the current clips are joined.
     */
    private void completeRecording() {
        VideoTrackers.trackConfirmClick(mTaopaiParams);
        if (templateMode && lastClipReached) {
            saveSegmentClips();
        } else {
            saveClips();
        }
    }

    private void showFollowTemplate() {
        // The picker is added only once; while it is shown the mode tabs are hidden until its
        // close callback brings them back.
        if (!followFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.taopai_fragment_in_bottom, 0);
            transaction.add(android.R.id.content, followFragment);
            transaction.commit();
            VideoTrackers.trackSampleSelectShow(mTaopaiParams);
            modeLayout.setVisibility(View.GONE);
        }
    }

    public void onCaptureAction() {
        // A photo sets the image stage to the project size, the target viewport and the model's
        // transform; the bitmap then arrives in the stage's onBitmap callback.
        if (modelState == MODLE_PIC) {
            ImageStage pictureTaker = stageBootstrap.getFeature(ImageStage.class);
            int captureWidth = recorder.getProjectWidth();
            int captureHeight = recorder.getProjectHeight();
            int outputWidth = recorder.getTargetWidth();
            int outputHeight = recorder.getTargetHeight();
            pictureTaker.requestSize(captureWidth, captureHeight);
            pictureTaker.setViewport(outputWidth, outputHeight);
            pictureTaker.setTransform(recorder.getTransformMatrix());
            pictureTaker.setPath("photo_capture");
            VideoTrackers.trackTakePhotoClick(mTaopaiParams);
        } else {
            toggleRecord();
            modeLayout.setVisibility(View.GONE);
        }
    }

    private void toggleRecord() {
        // Starting in template mode also seeks the guide video to the recorded length so it runs
        // alongside the new clip. While recording with a pending valid state, a toast shows the
        // limit in seconds (15000 ms shows 15.0) instead of stopping.
        if (!recorder.isRecordingState()) {
            if (null != mediaRecorder) {
                startRecord();
                if (templateMode) {
                    playerView.seekTo(clipManager.getTotalDurationMillis());
                    playerView.start();
                }
            }
        } else if (clipManager != null && clipManager.isPendingValid()) {
            float fLimit = clipManager.getDurationMillis() / 1000.0F;
            ToastUtil.showFormattedToast(this, R.string.taopai_recorder_video_time_limit, Float.valueOf(fLimit));
        } else {
            stopRecord();
        }
    }

    /**
     * Used when time runs out or no more clips can be added; the OK button is hidden and the HUD
     * reset for the finished state.
     */
    private void finishRecording() {
        stopRecord();
        hudController.resetOnFinish();
        setOkButtonVisibility(View.GONE);
    }

    private void saveClips() {
        // Refuses while a save runs or without clips. A total below the minimum shows a toast:
        // with a 3 s minimum, 2500 ms is refused.
        if (clipManager != null && clipManager.isEmpty() || clipManager.getClips() == null
                || clipManager.getClips().size() == 0 || saving) {
            VideoImportMonitor.reportFailure("", "4", "recordComplete but video info error");
        } else if (clipManager.getTotalDurationMillis() < mTaopaiParams.minDuration * 1000) {
            ToastUtil.showFormattedToast(this, R.string.taopai_social_recorder_min_duration,
                    Float.valueOf(mTaopaiParams.minDuration));
        } else {
            saving = true;
            showProgress();
            // If the recorder never started, nothing will complete, so the join starts here;
            // otherwise the processor's completion listener calls startJoin once recording ends.
            if (!recorder.isRecorderStarted()) {
                startJoin((MediaProcessor) null);
            }
        }
    }

    private void saveSegmentClips() {
        saving = true;
        showProgress();
        Project project = session.getProject();
        // The project's video track is rebuilt from clipMap in guide order with one running index.
        // Guide 0 with two clips and guide 2 with one give indexes 0, 1 and 2, and guide 1 without
        // a segment is skipped.
        ProjectDocumentHelper.getTempMergePath(project);
        ProjectTrackUtils.clearVideoTracks(project);
        int clipIndex = 0;
        for (int i = 0; i < recordingGuides.size(); i++) {
            if (clipMap.containsKey(i)) {
                SegmentClip segment = clipMap.get(i);
                for (VideoClip clip : segment.clips) {
                    ProjectDocumentHelper.addVideoClip(project, clipIndex++, clip.videoFile, clip.getScaledDurationMicros());
                    // A clip is checked after it has been added; the first unreadable one stops
                    // the save, clears saving and leaves the edit page unopened.
                    if (!isValidVideo(clip.videoFile)) {
                        VideoRecordingTracker.TRACKER.onCorruptedMedia(clip);
                        ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_videofile_fail));
                        dismissProgress();
                        saving = false;
                        return;
                    }
                }
            }
        }
        openEditActivity();
        dismissProgress();
        saving = false;
    }

    /**
     * True only for a non-empty path that MediaUtils reports readable.
     */
    private boolean isValidVideo(String videoPath) {
        return !(TextUtils.isEmpty(videoPath) || !MediaUtils.isFileReadable(videoPath));
    }

    private void startJoin(MediaProcessor exporter) {
        // Runs only while a save is pending, so completion events outside a save are ignored.
        if (saving && clipManager != null) {
            final Project project = session.getProject();
            MediaJoinBuilder muxer = MediaJoinUtils.joinAsync(ProjectDocumentHelper.getTempMergePath(project));

            for (VideoClip clipItem : clipManager.getClips()) {
                // Every clip must be readable; the first bad one reports the failure, clears
                // saving and returns without joining.
                if (isValidVideo(clipItem.videoFile)) {
                    muxer.addSegment(clipItem.videoFile, clipItem.getScaledDurationMicros());
                } else {
                    VideoImportMonitor.reportFailure("", "5", "record cliplist has empty file");
                    ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_videofile_fail));
                    dismissProgress();
                    saving = false;
                    return;
                }
            }

            // The joined result and any error go to the two consumers built with this activity and
            // the project.
            muxer.render().subscribe(new ProjectNameConsumer(this, project), new ErrorConsumer(this));
        }
    }

    /**
     * Does nothing once onDestroy has cleared clipManager. Template mode stores the result as a
     * segment; otherwise the clips go into the project and the edit page opens.
     */
    void onClipsJoined(Project project, String outputFile) throws Exception {
        if (clipManager != null) {
            saving = false;
            dismissProgress();
            if (templateMode) {
                onSegmentJoined(outputFile);
            } else {
                ProjectDocumentHelper.setVideoClips(project, clipManager.getClips());
                onVideoJoined(outputFile);
            }
        }
    }

    private void onVideoJoined(String outputPath) {
        openEditActivity();
    }

    /**
     * The joined run is stored under currentGuideIndex, and the clip manager is emptied for the
     * next guide. With three guides and 0 and 2 filled, guide 1 is selected next; when all are
     * filled the guide player closes.
     */
    private void onSegmentJoined(String outputFile) {
        clipThumbs.setVisibility(View.VISIBLE);
        timelineContainer.setVisibility(View.GONE);
        tipsContainer.setVisibility(View.GONE);
        guideBorderView.setVisibility(View.GONE);
        SegmentClip segment = new SegmentClip();
        segment.clips = clipManager.getClipsCopy();
        segment.path = outputFile;
        segment.duration = clipManager.getTotalDurationMillis();
        segment.thumbnail = com.taobao.taopai.business.util.MediaUtils.createThumbnail(outputFile, 0L, 200);
        clipMap.put(currentGuideIndex, segment);
        clipThumbs.setSegments(clipMap);
        clipManager.clear();
        updateClipState();
        updateOkButton();
        if (clipMap.size() != recordingGuides.size()) {
            selectGuide(findFirstEmptyGuide(recordingGuides.size()));
        } else {
            hudController.resetOnFinish();
            closeGuidePlayer(true);
        }
    }

    private void updateMusicEntry() {
        // Music can be changed only before anything is recorded, as a segment or a clip.
        if (clipMap.size() == 0 && clipManager.isEmpty()) {
            pasterLayer.setMusicVisible(true);
        } else {
            pasterLayer.setMusicVisible(false);
        }
    }

    private void updateOkButton() {
        // Visible only when some but not all guides are recorded: with three guides, counts 1 and
        // 2 show it, while 0 and 3 hide it.
        int clipCount = clipMap.size();
        if (clipCount != 0 && clipCount != recordingGuides.size()) {
            setOkButtonVisibility(View.VISIBLE);
        } else {
            setOkButtonVisibility(View.GONE);
        }
    }

    /**
     * Returns the lowest index without a segment, or 0 when all are filled.
     */
    private int findFirstEmptyGuide(int maxSize) {
        for (int i = 0; i < maxSize; i++) {
            if (!clipMap.containsKey(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sums the durations of recorded segments before the index. With segments 0 at 2000 ms and 2
     * at 3000 ms, index 3 gives 5000 and index 2 gives 2000.
     */
    private long getSegmentsDuration(int index) {
        long total = 0L;
        for (int i = 0; i < index; i++) {
            total = clipMap.containsKey(i) ? clipMap.get(i).duration + total : total;
        }
        return total;
    }

    /**
     * Clearing saving lets the user try to save again.
     */
    void onJoinFailed(Throwable error) {
        VideoRecordingTracker.TRACKER.onMediaJoinError(error);
        dismissProgress();
        saving = false;
    }

    public void openEditActivity() {
        Logger2.e(tag, "openEditActivity");
        Project project = session.getProject();
        // The model's settings and the guide segments are written into the project before its
        // state is copied into the extras; SEGMENT_COUNT is added only in template mode.
        recorder.persistProject(project);
        recorder.saveSegmentsToProject(project, clipMap);
        Bundle extras = new Bundle();
        session.restoreState(extras);
        extras.putString("PASTER_ID", pasterTid);
        extras.putInt("SPEED_LEVEL", recorder.getSpeedLevel());
        if (templateMode) {
            extras.putInt("SEGMENT_COUNT", clipMap.size());
        }
        extras.putSerializable("taopai_enter_param", mTaopaiParams);
        ControllerHolder.getController(this).openPage(mTaopaiParams.getPostRecordingPageUrl(), extras);
    }

    private void switchCamera() {
        // The button stays disabled until onConfigured enables it for the new camera.
        hudController.disableRecordButton();
        recordControls.switchCamera();
    }

    private void showClipControls() {
        if (!clipManager.isEmpty()) {
            deleteLastClipView.setVisibility(View.VISIBLE);
            modeLayout.setVisibility(View.GONE);
            setOkButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * Called only after a successful start: the OK button and delete entry hide and delete is
     * disabled until stopRecord enables it.
     */
    private void resetRecordState() {
        elapsedMs = 0;
        setOkButtonVisibility(View.GONE);
        deleteLastClipView.setVisibility(View.GONE);
        modeLayout.setVisibility(View.VISIBLE);
        deleteLastClipView.setEnabled(false);

        recordControls.updateFlashEnabled();
    }

    /**
     * 开始录视频
     */
    public void startRecord() {
        // A null processor is only logged, and recording still goes on.
        if (recorder.canStartRecorder()) {
            if (null == mediaRecorder) {
                Logger2.e(tag, "media recorder not initialized");
            }
            VideoRecordingTracker.TRACKER.trackRecordingStart(mTaopaiParams);
            timelineContainer.setVisibility(View.VISIBLE);
            clipThumbs.setVisibility(View.GONE);
            // Recording starts only when the offset is not reached, canRecordMore is false and the
            // clip limit is not reached. Otherwise the relevant toasts are shown and the clips so
            // far are saved.
            if (!clipManager.isOffsetReached() && !clipManager.canRecordMore() && !clipManager.isLimitReached()) {
                recordPanel.setTemplateMode(templateMode);
                if (!recorder.startRecording()) {
                    Logger2.e(tag, "failed to start recorder");
                } else {
                    resetRecordState();

                    hudController.lockRecordButton();
                    recordButtonController.onRecordStateChanged();
                    // The audio preview starts where the recording will sit in the final video:
                    // with 5000 ms of earlier segments and 1200 ms of current clips, it starts at
                    // 6200 ms.
                    int recordDuration;
                    if (templateMode) {
                        recordDuration = (int) (getSegmentsDuration(currentGuideIndex) + clipManager.getTotalDurationMillis());
                    } else {
                        recordDuration = clipManager.getTotalDurationMillis();
                    }
                    clipBuilder.setPlaybackPosition(recordDuration);
                    clipBuilder.start();
                }
            } else {
                if (clipManager.canRecordMore()) {
                    float fLimit = clipManager.getDurationMillis() / 1000.0F;
                    ToastUtil.showFormattedToast(this, R.string.taopai_recorder_video_remain_time_limit, Float.valueOf(fLimit));
                }
                if (clipManager.isLimitReached()) {
                    ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_video_clip_number_limit));
                }
                saveClips();
            }
        }
    }

    /**
     * 停止录像
     */
    public void stopRecord() {
        // Also called from onPause and quitRecord, where usually nothing is recording; then only
        // the guide video pauses and the button refreshes.
        if (templateMode) {
            playerView.pause();
        }
        recordButtonController.onRecordStateChanged();
        if (recorder.isRecordingState()) {
            deleteLastClipView.setEnabled(true);
            // The pending state is read before the clip is applied, and a clip made in that state
            // is removed again unless the offset is reached, so it is also left out of the stop
            // tracking.
            wasLimitReached = clipManager.isPendingValid();
            clipManager.applyLastClip();

            if (wasLimitReached && !clipManager.isOffsetReached()) {
                deleteLastClip();
            }

            recorder.stopRecording();
            showClipControls();
            recordPanel.setTemplateMode(templateMode);
            recordControls.updateRatioVisible(false);

            hudController.resetOnStop();

            if (!wasLimitReached || clipManager.isOffsetReached()) {
                VideoRecordingTracker.TRACKER.trackRecordingStop(clipManager, mTaopaiParams);
            }
            if (null != clipBuilder) {
                clipBuilder.pause();
            }
            // Reaching the clip limit or canRecordMore ends the session through finishRecording;
            // otherwise the clip state is updated.
            if (!clipManager.isLimitReached() && !clipManager.canRecordMore()) {
                updateClipState();
            } else {
                finishRecording();
            }
        }
    }

    private void onDeleteLastClip() {
        showDeleteDialog();
    }

    /**
     * Removes one clip and refreshes the button and the state that depends on the clip count;
     * cancelTemplate calls it once per clip.
     */
    private void deleteLastClip() {
        clipManager.removeLastClip();
        recordButtonController.refresh();
        updateClipState();
    }

    /**
     * The answer returns through onActivityResult under REQUEST_CODE_DELETE_CLIP_BACK.
     */
    private void showDeleteDialog() {
        ((AlertDialogFragment) new AlertDialogFragment.Builder()
                .setMessage(R.string.taopai_delete_last_clip_query)
                .setPositiveButton(R.string.taopai_delete_last_confirm)
                .setNegativeButton(R.string.taopai_delete_last_cancel)
                .setCanceledOnTouchOutside(true)
                .createForResult(this, REQUEST_CODE_DELETE_CLIP_BACK)).showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    private void updateClipState() {
        // An empty clip list brings back the mode tabs, ratio and speed controls, and in template
        // mode the thumbnail strip; any clip hides speed and shows OK.
        lastClipReached = clipManager.isEmpty();
        if (clipManager.isEmpty()) {
            deleteLastClipView.setVisibility(View.GONE);
            modeLayout.setVisibility(View.VISIBLE);
            recordControls.updateRatioVisible(true);
            if (templateMode) {
                clipThumbs.setVisibility(View.VISIBLE);
            }
            timelineContainer.setVisibility(View.GONE);
            updateOkButton();
            recordControls.updateShiftSpeedVisible(true);
        } else {
            setOkButtonVisibility(View.VISIBLE);
            recordControls.updateShiftSpeedVisible(false);
        }
        recordPanel.setTemplateMode(templateMode);
        updateMusicEntry();
        hudController.resetButtonState();
    }

    @Override
    public void onError(CameraDevice2 camera, int err, Exception ex) {
        Intent intent = new Intent(BROADCAST_ACTION_OPEN_CAMERA_ERROR);
        int type = TYPE_OPEN_CAMERA_ERROR_UNKNOWN;
        // An exception message mentioning "permission" selects the permission type; any other
        // message, or an empty one, stays unknown.
        String exceptionMessage = ex.getMessage();
        if (!TextUtils.isEmpty(exceptionMessage)
                && exceptionMessage.contains("permission")) {
            type = TYPE_OPEN_CAMERA_ERROR_PERMISSION_DISABLE;
        }

        intent.putExtra(TYPE_OPEN_CAMERA_ERROR_TYPE, type);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onOpened(CameraDevice2 camera) {
        setupCaptureCallbacks();
    }

    @Override
    public void onConfigured(CameraDevice2 camera) {
        // These reads are not used below, while the display size drives the surface, the stage and
        // the model.
        int textureWidth = camera.getPreviewBufferWidth();
        int textureHeight = camera.getPreviewBufferHeight();
        int orientation = camera.getPreviewDisplayRotation();

        int previewDisplayWidth = camera.getPreviewDisplayWidth();
        int previewDisplayHeight = camera.getPreviewDisplayHeight();

        // The surface buffer is fixed to the preview display size, and the mask hidden in initView
        // is shown now that the size is known.
        previewSurface.getHolder().setFixedSize(previewDisplayWidth, previewDisplayHeight);
        findViewById(R.id.taopai_record_video_mask_view).setVisibility(View.VISIBLE);

        recordControls.updateFlashEnabled();
        boolean mirror = camera.isPreviewDataMirrored();
        float[] textureMatrix = camera.getPreviewDisplayMatrix();

        stageBootstrap.setSize(previewDisplayWidth, previewDisplayHeight);
        recorder.setTargetSize(previewDisplayWidth, previewDisplayHeight);

        updateOverlayLayout();

        // Enabling the button here pairs with switchCamera, which disables it until the new camera
        // is configured.
        hudController.enableRecordButton();
    }

    @Override
    public void onClosed(CameraDevice2 camera) {
        filterController.reset();
    }

    /**
     * Aspect modes 2, 4 and 8 take ratioSizes 1, 2 and 0; any other mode leaves 0.
     */
    private void updateOverlayLayout() {
        int outputWidth = recorder.getOutputWidth();
        int outputHeight = recorder.getOutputHeight();
        int drawingWidth = recorder.getTargetWidth();
        int drawingHeight = recorder.getTargetHeight();
        int previewRatioSize = 0;
        switch (recorder.getAspectMode()) {
            case 2:
                previewRatioSize = ratioSizes[1];
                break;
            case 4:
                previewRatioSize = ratioSizes[2];
                break;
            case 8:
                previewRatioSize = ratioSizes[0];
                break;
            default:
                break;
        }

        focusOverlay.setRatioAndMargins(outputWidth, outputHeight, drawingWidth, drawingHeight, previewRatioSize);

        // Tall output fills, others center: 1080x1920 gives 1.78 and fills, 1080x1440 gives 1.33
        // and centers. A zero width with a positive height gives infinity and fills.
        float factor = ((float) drawingHeight) / drawingWidth;
        if (factor > 1.5f) {
            focusOverlay.setGravity(Gravity.FILL);
        } else {
            focusOverlay.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Logger2.e(tag, "onResume");
            // Nothing starts on unsupported devices, and any exception is logged rather than
            // thrown.
            if (supported) {
                if (stageBootstrap != null) {
                    stageBootstrap.start();
                }
                if (cameraDevice != null) cameraDevice.start();
                recorder.onResume(this);
                VideoTrackers.trackRecordPageAppear(this, mTaopaiParams);
                if (null != playerView) playerView.resume();
                if (orientationListener != null && orientationListener.canDetectOrientation()) {
                    orientationListener.enable();
                }
            }
        } catch (Exception e) {
            Logger2.e(tag, "onResume", e);
        }
    }

    @Override
    public void onPause() {
        // Orientation updates stop before the pause so no orientation change reaches the model
        // during teardown.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onPause();
        if (supported) {
            if (null != recordControls) {
                recordControls.releaseRecord();
            }

            // A running recording is stopped and its clip kept before the camera stops and
            // encoding finishes.
            stopRecord();

            if (cameraDevice != null) cameraDevice.stop();

            recorder.finishEncoding();
            if (stageBootstrap != null) {
                stageBootstrap.prepare();
            }

            VideoTrackers.trackPageDisappear(this);
            if (null != playerView) playerView.pause();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {

            @Override
            public boolean bindService(Intent service, ServiceConnection conn, int flags) {
                return super.bindService(service, conn, flags);
            }

            @Override
            public void unbindService(ServiceConnection conn) {
                super.unbindService(conn);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Resources are released in turn and the clip manager is cleared to null, which makes a
        // late onClipsJoined do nothing.
        if (null != pasterLayer) pasterLayer.release();
        if (null != cameraStage) {
            cameraStage.close();
            cameraStage = null;
        }
        if (null != playerView) {
            playerView.release();
            playerView = null;
        }
        if (null != recorder) recorder.closeEncoder();
        if (null != mediaRecorder) mediaRecorder.close();
        if (null != clipManager) {
            clipManager.removeAllClips();
            clipManager = null;
        }

        MainThread2.clearMessages();

        if (null != templateLoader) templateLoader.release();
        if (null != clipBuilder) clipBuilder.release();

        // Segment files are released before the goods observer is detached and the stage closed.
        clearSegments();

        if (null != goodsFragment && null != goodsDismissListener) {
            goodsFragment.removeOnWxDismissObserver(goodsDismissListener);
        }
        if (null != templatePanelController) {
            templatePanelController.hidePanel();
        }
        if (null != stageBootstrap) stageBootstrap.close();
        if (null != recordPanel) recordPanel.release();
        super.onDestroy();
    }

    /**
     * Every media error shows the audio failure toast and is tracked; the source and format are
     * not read.
     */
    public void onStateChanged(MediaOutput source, MediaFormat newState, Throwable error) {
        ToastUtil.showToastRes(this, R.string.taopai_recorder_audio_fail);
        VideoRecordingTracker.TRACKER.onMediaBoundsStatus(null, error);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void quitRecord() {
        stopRecord();
        // The project is cleared so the next page does not inherit the recording.
        ProjectTrackUtils.clearProject(session.getProject());
        finish();
    }

    public void showQuitDialog() {
        ((AlertDialogFragment) new AlertDialogFragment.Builder()
                .setMessage(R.string.taopai_social_record_quit_message)
                .setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm)
                .setNegativeButton(R.string.taopai_cancel)
                .setCanceledOnTouchOutside(false)
                .createForResult(this, 258)).showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the quit dialog only on supported devices; elsewhere the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && supported) {
            showQuitDialog();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * Progress stays visible until the download callback dismisses it.
     */
    private void downloadMusic() {
        if (!TextUtils.isEmpty(mTaopaiParams.musicUrl)) {
            showProgress(R.string.taopai_recorder_loading_music);
            ResourceDownloader.getInstance(this)
                    .download(mTaopaiParams.musicUrl, new SocialRecordVideoActivity.MusicDownloadCallback(), true, ".mp3", 0);
        }
    }

    @Override
    public void onClipAdded(ClipManager clips, VideoClip entry) {
        // Any added clip means unsaved clips now exist, which blocks the segment save path in
        // completeRecording.
        lastClipReached = false;
    }

    @Override
    public void onClipRemoved(ClipManager clips, VideoClip entry) {
    }

    /**
     * Every message hides the filter name layout; returning false leaves the message unconsumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (filterNameText != null) {
            findViewById(R.id.taopai_filter_name_layout).setVisibility(View.INVISIBLE);
        }
        return false;
    }

    private void playGuide(TaopaiParams.RecordingGuide guide) {
        // Nothing plays once the guide was dismissed by double tap or when the guide has no video
        // path; otherwise it loops muted without controls.
        if (guideDismissed || TextUtils.isEmpty(guide.path)) {
            return;
        }

        if (dragCard.getVisibility() != View.VISIBLE) {
            dragCard.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
        }
        playerView.forbidOnClickEvent(true);
        playerView.setLoop(true);
        playerView.setMute(true);
        playerView.setVideoPath(guide.path);
        playerView.setShowPlayWhenComplete(false);
        playerView.setShowController(false);
        playerView.start();
    }

    private void cancelTemplate() {
        // When the template came from the picker, the picker opens again. Template mode ends, the
        // duration goes back to the params' limit, defaults and feature switches are restored,
        // every clip and segment is removed, and materialId is cleared.
        if (mTaopaiParams.recordTemplateOpenMethod == 1) {
            showFollowTemplate();
        }
        templateMode = false;
        recordControls.updateRatioVisible(!templateMode);
        backButton.setVisibility(View.VISIBLE);
        exitTemplateView.setVisibility(View.GONE);
        closeGuidePlayer(true);
        recordPanel.setTemplateMode(templateMode);
        recorder.setDurationMs(mTaopaiParams.getMaxDurationS() * 1000);
        recorder.applyParams();
        recordButtonController.refresh();
        tipsContainer.setVisibility(View.GONE);
        guideBorderView.setVisibility(View.GONE);

        restoreDefaults();
        restoreFeatureSwitches();
        // The count is read once because each deleteLastClip shrinks the list.
        int size = clipManager.getClipCount();
        for (int i = 0; i < size; i++) {
            deleteLastClip();
        }
        mTaopaiParams.materialId = "";
        clearSegments();
        clipThumbs.setVisibility(View.GONE);
        setOkButtonVisibility(View.GONE);

        hudController.resetButtonState();
    }

    private void restoreDefaults() {
        // Aspect, lens, sticker, music and filter go back to the params' defaults and the user's
        // own sticker choice.
        recorder.applyAspectMode(mTaopaiParams.defaultAspectRatio, false);
        if (mTaopaiParams.getDefaultLensFacing() != recorder.getCameraFacing()) {
            switchCamera();
        }
        applyPaster(selectedPaster);
        ProjectDocumentHelper.clearMusic(session.getProject());
        applyFilter(filterManager.noFilterRes);
    }

    private void restoreFeatureSwitches() {
        recordControls.updateRatioVisible(true);
        recordControls.updateShiftSpeedVisible(true);
        recordControls.updateRotateVisible(true);
        // Entry visibility follows the params' off switches rather than the template's.
        pasterLayer.setMusicVisible(!mTaopaiParams.recordMusicOff);
        pasterLayer.setPasterVisible(!mTaopaiParams.pasterEntryOff);
        pasterLayer.setFilterVisible(!mTaopaiParams.recordFilterOff);
        recordControls.setSelfTimerVisible(true);
        recordControls.setRatioIcon(mTaopaiParams.defaultAspectRatio);
    }

    private void setOkButtonVisibility(int visibility) {
        okButton.setVisibility(visibility);
    }

    private void closeGuidePlayer(boolean hideGuide) {
        // Passing true clears guideDismissed so a later template plays its guides; false, from the
        // double tap, sets it.
        guideDismissed = !hideGuide;
        playerView.release();
        playerView.setVisibility(View.GONE);
        dragCard.setVisibility(View.GONE);
    }

    public void showGuideTips(String description, String text) {
        tipsContainer.setVisibility(View.VISIBLE);
        indexText.setVisibility(View.VISIBLE);
        indexText.setText(description);
        tipsText.setText(text);
    }

    /**
     * An empty URL hides the border; otherwise the image editor loads it with default options.
     */
    public void showGuideBorder(String url) {
        if (TextUtils.isEmpty(url)) {
            guideBorderView.setVisibility(View.GONE);
        } else {
            guideBorderView.setVisibility(View.VISIBLE);
            ImageConfigManager.getEditor().loadIntoView(url, new ImageOptions.Builder().build(), guideBorderView);
        }
    }

    private void clearSegments() {
        // Each segment is released before the map is emptied.
        for (Integer position : clipMap.keySet()) {
            clipMap.get(position).release();
        }
        clipMap.clear();
    }

    public class MusicDownloadCallback implements ResourceDownloader.DownloadListener {

        private MusicDownloadCallback() {
        }

        @Override
        public void onSuccess(ResourceDownloader.DownloadResult remoteResource) {
            // The downloaded file's path is stored as project music with the params' start time
            // and id.
            if (remoteResource != null) {
                ProjectDocumentHelper.setMusicFile(session.getProject(), remoteResource.file.getAbsolutePath(),
                        mTaopaiParams.musicStartMs, mTaopaiParams.musicId);
                dismissProgress();
            }
        }

        @Override
        public void onFailure(ResourceDownloader.DownloadResult remoteResource) {
            dismissProgress();
        }

        @Override
        public void onProgress(int percentage) {
        }

        @Override
        public void onStart() {
        }
    }
}
