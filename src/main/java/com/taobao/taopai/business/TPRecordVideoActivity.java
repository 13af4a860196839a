/*
 * Runs a camera recording screen: init() builds a rendering stage from the session, points a
 * camera engine at the stage's preview surface, creates the clip manager and audio preview, and
 * connects a RecordModel to the media processor before inflating and binding the views.
 * Record-button taps, the self-timer's end and the time controller's end callback all lead to
 * refreshRecordUi, which starts or stops recording depending on the model's state. Stopped clips
 * collect in the ClipManager until completeRecording and finishRecording check that every clip
 * file is readable and open the post-recording page, using the shared recording flag so that
 * hand-off completes once even when the processor is still busy. Pages and dialogs opened here
 * report back through onActivityResult by request code. onResume starts the stage and camera,
 * onPause stops them and commits any clip in progress, and onDestroy releases the rest.
 */
package com.taobao.taopai.business;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager;
import com.taobao.taopai.business.beautyfilter.BeautyCallback;
import com.taobao.taopai.business.beautyfilter.BeautyDataStore;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautyfilter.Callback2;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.AvatarHelper;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.ShiftSpeedManager;
import com.taobao.taopai.business.module.capture.GoodsDialogFragment;
import com.taobao.taopai.business.module.capture.PasterItemAdapter;
import com.taobao.taopai.business.module.capture.PasterPageController;
import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.record.ActionTipResolver;
import com.taobao.taopai.business.record.CameraTouchHandler;
import com.taobao.taopai.business.record.CurtainInsetListener;
import com.taobao.taopai.business.record.PasterDownloader;
import com.taobao.taopai.business.record.RecordButtonController;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.RecordPanelView;
import com.taobao.taopai.business.record.RecordTagView;
import com.taobao.taopai.business.record.RecordTimeController;
import com.taobao.taopai.business.record.SelfTimerController;
import com.taobao.taopai.business.record.SettingsBinding;
import com.taobao.taopai.business.record.setting.TPRecordSettingsChangeListener;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.base.RequestListener;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;
import com.taobao.taopai.business.request.recordtag.TagListModel;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.session.SessionResultUtil;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.ui.common.ActivityResultCallback;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.util.NotchUtils;
import com.taobao.taopai.business.util.ScreenOrientationListener;
import com.taobao.taopai.business.util.PermissionUtils;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.WindowInsetsUtils;
import com.taobao.taopai.business.view.AspectRatioLayoutListener;
import com.taobao.taopai.business.view.TPPlayer2;
import com.taobao.taopai.clip.ClipManager;
import com.taobao.taopai.clip.VideoClip;
import com.taobao.taopai.media.MediaGeometry;
import com.taobao.taopai.business.BusinessModule;
import com.taobao.taopai.business.DlcModule;
import com.taobao.tixel.api.media.MediaProcessor;
import app.media.MediaEndpoint;
import app.media.MediaOutput;
import android.media.MediaFormat;
import com.taobao.taopai.stage.FrameStage;
import com.taobao.taopai.stage.PreviewStage;
import com.taobao.taopai.stage.RenderSurfaceManager;
import com.taobao.taopai.stage.StageController;
import com.taobao.taopai.stage.StageEventPoster;
import com.taobao.tixel.api.content.StickerDocument1;
import com.taobao.tixel.api.content.StickerDocumentSupport;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.AudioPreviewController;
import app.core.CameraDevice2;
import app.core.ClipTimelinePresenter;
import app.core.ScreenUtils2;
import app.media.LogFacade;
import app.core.MediaUtils;
import app.core.MusicUrlLoader;
import app.core.PreviewSizeStrategy;
import app.core.ServiceRegistry;
import app.media.ProviderFacade;
import app.core.StickerParser;
import app.core.TaoPaiLog;
import app.core.TaskExecutor;
import app.core.TaopaiFileUtils;
import app.core.TemplateRecordAction;
import app.core.TopicMediaAction;
import app.core.VideoImportMonitor;
import app.core.VideoRecordingTracker;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Besides click handling, the activity receives RecordModel callbacks (speed, aspect, camera mode,
 * recording and record state) and the camera's open, configure, close and error callbacks.
 */
public class TPRecordVideoActivity extends BaseActivity implements View.OnClickListener, RecordModel.RecordListener,
        ActivityResultCallback,
        CameraDevice2.StateCallback {

    /**
     * Assigned only by animateGuidePlayer; kept as a field so onDestroy can strip its update
     * listener and cancel it before the guide player is released.
     */
    private ObjectAnimator translationAnimator;
    private final String TAG = "TPRecordVideoActivity";

    /**
     * Created in init from the session and the optional face-auth code; it supplies the
     * FrameStage, PreviewStage, RenderSurfaceManager and StageEventPoster features. onResume
     * starts it, onPause calls prepare() on it and onDestroy closes it.
     */
    private StageController stageHost;

    /**
     * Built by SessionFactory with this activity as both context and state callback, so onOpened,
     * onConfigured, onClosed and onError(CameraDevice2, ...) below are driven by it. Its frames go
     * to the PreviewStage surface holder.
     */
    private CameraDevice2 camera;
    /**
     * Receives every orientation value from the orientation listener; closed and set to null in
     * onDestroy.
     */
    private FrameStage previewStage;

    private View cameraRotateView;
    private View okImage;
    private View recorderController;
    private View settingContainer;
    /**
     * onError(CameraDevice2, ...) sends this action through LocalBroadcastManager, with
     * TYPE_OPEN_CAMERA_ERROR_TYPE set to PERMISSION_DISABLE when the exception message contains
     * "permission" and to UNKNOWN otherwise, including for an empty or null message.
     */
    public final static String BROADCAST_ACTION_OPEN_CAMERA_ERROR = "CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR";
    public final static String TYPE_OPEN_CAMERA_ERROR_TYPE = "CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE";
    public final static int TYPE_OPEN_CAMERA_ERROR_UNKNOWN = 0;
    public final static int TYPE_OPEN_CAMERA_ERROR_PERMISSION_DISABLE = 1;

    private View settingImage;
    private LinearLayout topFunctionLayout;
    /**
     * Created in initData and recreated in startRecording if null. While recording it plays from
     * the total recorded duration; stopRecording and onPause pause it, a new music choice releases
     * it, and onDestroy releases it and clears the field.
     */
    private AudioPreviewController clipSaver;
    private ClipTimelinePresenter timelineView;
    /**
     * UIHandler 响应界面事件
     */

    private Handler uiHandler;

    /**
     * Request code for the Q&A page opened by openQnaPage; onActivityResult reads a QNAModel from
     * that result and switches topic fields accordingly.
     */
    public final static int REQUEST_QNA = 0x0103;
    /**
     * Used as a button: a click opens the delete confirmation dialog. hideRecordControls unchecks,
     * disables and hides it while recording; stopRecording re-enables it and showRecordControls
     * shows it once a clip exists.
     */
    private CheckBox deleteLastClipCheckBox;
    /**
     * Built on the first tap of the paster entry and disposed in onDestroy; the template listener
     * only pushes a ready paster into it when it already exists.
     */
    private PasterPageController stickerPanel;

    /**
     * Built lazily on the first tap of the filter entry; its update callback brings the bottom
     * record panel back.
     */
    private BeautyFilterManager filterPanel;
    /**
     * Source of the beauty and shape data handed to the model once in initBeautyFilter.
     */
    private BeautyDataStore beautyParams;
    /**
     * Created in init before initData, which gives it an empty list; selectFilter and the swipe
     * handler index into whatever list it holds at that moment.
     */
    private FilterManager filterListHolder;

    /**
     * Clip Management 拍摄内容管理
     */
    private ClipManager clipManager;
    /**
     * Shows the label chosen in onSpeedChanged and opens the speed panel on tap; hidden when the
     * speed entry is turned off by params or a template's rate flag.
     */
    private TextView shiftSpeedText;
    private TextView filterTextView;

    /**
     * Wraps the mask view; refreshPreviewLayout feeds it the output size, the camera target size
     * and the top offset for the current aspect mode.
     */
    private AspectRatioLayoutListener cameraFrameOverlay;

    /**
     * Gesture layer over the preview: swipes cycle filters, a finger lift schedules hiding the
     * filter name, and onClosed resets it when the camera closes.
     */
    private CameraTouchHandler cameraOverlay;

    private View addPasterView; // 添加表情包
    private View addMusicView;

    /**
     * Self-timer controller, created near the end of initViews; its listener calls refreshRecordUi
     * when a countdown finishes, and onPause cancels a pending countdown.
     */
    private SelfTimerController recordStatusBar;
    private ShiftSpeedManager shiftSpeedManager;
    /**
     * Bottom panel showing record actions and the preview entry; many paths call updateVisibility
     * or refreshUi on it after clips or params change.
     */
    private RecordPanelView recordBottomBar;
    /**
     * Ticks elapsed time while recording; its end callback is a RecordVideoRunnable given this
     * activity.
     */
    private RecordTimeController recordProgressBar;
    private TUrlImageView selfImageView; // 右上角图片

    /**
     * Set only by loadTemplate when the params carry a topic material or a goods list; released in
     * onDestroy.
     */
    private TopicMediaAction templateLoader;

    /**
     * Filled from the Q&A page result, passed back to that page under "qna_info", and cleared when
     * the camera mode leaves 1.
     */
    public TPQNAActivity.QNAModel qnaModel = null;

    /**
     * 预拍摄
     */
    private TPPlayer2 guidePlayer;
    /**
     * The two guide texts are shown with the guide player and hidden together by hideGuidePreview.
     */
    private TextView guideTitleText;
    private TextView guideDescText;
    /**
     * Becomes true on the first hideGuidePreview so the shrink animation runs once per activity.
     */
    private boolean titlesHidden;
    /**
     * Tag selector; startRecording checks the model's tag state before recording when material
     * tags are on, and recording state changes refresh it.
     */
    private RecordTagView recordTagPanel;

    // view for Effect panel
    private TextView filterTitleText;
    /**
     * Shows either the selected filter name or a template's action tip; the uiHandler hides its
     * layout after a touch ends.
     */
    private TextView filterNameText;

    /**
     * Created in init from the session; its completion listener forwards to the model first and
     * then to finishRecording. The model closes its encoder and onDestroy closes this processor.
     */
    private MediaProcessor mediaRecorder;
    /**
     * True from the moment completeRecording accepts a hand-off until finishRecording ends,
     * successfully or not; while true a second completeRecording is refused. Written both directly
     * and from a runnable posted to TaskExecutor, hence volatile.
     */
    private volatile boolean recording;

    /**
     * Receives topic-template results requested by loadTemplate; every callback first dismisses
     * the progress dialog that loadTemplate may have shown.
     */
    private final TopicMediaAction.TopicMediaListener templateListener = new TopicMediaAction.TopicMediaListener() {

        @Override
        public void onPasterReady(PasterItemBean paster) {
            dismissProgress();

            if (filterNameText != null) {
                final Resources resources = TPRecordVideoActivity.this.getResources();
                // A readable tip is resolved from the paster's action; the filter name text is
                // replaced only when that tip is non-empty.
                final String actionTip = ActionTipResolver.getActionTip(resources, paster.action);
                if (!TextUtils.isEmpty(actionTip)) {
                    filterNameText.setText(actionTip);
                }
            }

            // 应用
            onPasterSelected(paster);
            // The sticker panel only exists after the paster entry was tapped, so before that the
            // template paster is applied without updating any panel.
            if (stickerPanel != null) {
                stickerPanel.setItem(paster);
            }
        }

        @Override
        public void onMusicReady(MusicInfo musicInfo) {
            dismissProgress();
            // 应用
            ProjectDocumentHelper.setMusic(session.getProject(), musicInfo);
        }

        @Override
        public void onParamsReady(TemplateRecordAction.RecordParams params) {
            dismissProgress();

            // Record attributes are optional; when absent only the music track and paster of the
            // template are applied below.
            MLTDocumentElement.RecordAttr recordAttr = params.recordAttr;

            if (recordAttr != null) {
                // The camera is toggled only when the requested facing differs from the model's,
                // since switchCamera always flips to the other side.
                if (recordAttr.getLensFacing() != recorderModel.getCameraFacing()) {
                    switchCamera();
                }
                // The template sets speed level and self-timer state directly, overriding what the
                // user chose before it loaded.
                shiftSpeedManager.setSpeedLevel(recordAttr.getSpeedLevel());
                recordStatusBar.setSelfTimerEnabled(recordAttr.countDownOpen());
                // Each feature block is optional; a missing block leaves the matching flag in
                // mTaopaiParams as it was.
                if (recordAttr.audio != null) {
                    mTaopaiParams.recordMusicOff = recordAttr.audio.featureOff;
                }
                if (recordAttr.paster != null) {
                    mTaopaiParams.pasterEntryOff = recordAttr.paster.featureOff;
                }
                if (recordAttr.rate != null) {
                    mTaopaiParams.rateOff = recordAttr.rate.featureOff;
                }
                // The model stores the attributes before the bottom bar recomputes visibility from
                // the changed params, and the speed text follows the new rate flag.
                recorderModel.setRecordAttr(recordAttr);
                recordBottomBar.updateVisibility();
                shiftSpeedText.setVisibility(mTaopaiParams.rateOff? View.GONE : View.VISIBLE);
            }

            // Runs whether or not record attributes were present, so the template's audio track
            // replaces the project's music track in both cases.
            ProjectDocumentHelper.replaceMusicTrack(session.getProject(), params.audioTrack);
            onPasterSelected(params.paster);
        }

        @Override
        public void onError(String message) {
            dismissProgress();
            // The error message from the template request is shown to the user as is.
            ToastUtil.showToast(TPRecordVideoActivity.this, message);
        }
    };

    /**
     * Binds the settings panel to the model and camera; update() and the camera and flashlight
     * hooks are called after each recording or camera change.
     */
    private SettingsBinding settingsBinding;

    /**
     * Constants 常量定义
     */
    public final static String KEY_CHECKED_SETTINGS = "CHECKED_SETTINGS";

    /**
     * Reused across showGoodsDialog calls with fresh arguments each time; onDestroy only drops the
     * reference.
     */
    public GoodsDialogFragment goodsDialog;

    /**
     * 倒计时
     */
    private RadioGroup selfTimerGroup;
    /**
     * Both radio buttons are looked up in restoreSettings from the stored timer id; only the stop
     * button is then checked.
     */
    private RadioButton stopSelfTimerButton;
    private RadioButton openSelfTimerButton;

    /**
     * Its holder becomes the stage's main output in initViews, and onConfigured fixes its buffer
     * size to the camera's display size.
     */
    private SurfaceView cameraSurfaceView;
    /**
     * Central recording state shared by almost every view controller here; created in init before
     * initViews so the controllers can bind to it.
     */
    private RecordModel recorderModel;
    /**
     * Wraps the record button; switchCamera disables it and onConfigured enables it again once the
     * new camera is configured.
     */
    private RecordButtonController recordButtonController;

    /**
     * Runs 5000 ms with 1000 ms ticks; showGoodsDialog cancels and restarts it, so the goods
     * dialog closes 5 s after the most recent paster that has a product link. The ticks do
     * nothing.
     */
    private CountDownTimer goodsTimer = new CountDownTimer(5000, 1000){

        @Override
        public void onTick(long millisUntilFinished) {
            // 暂时不用
        }

        @Override
        public void onFinish() {
            dismissGoodsDialog();
        }
    };

    /**
     * Order matters: the stage must exist before the camera can target its surface,
     * filterListHolder before initData sets its list, initData before the RecordModel (which needs
     * clipManager and clipSaver), and the model before initViews binds views to it.
     */
    @Override
    public void init() {
        // Runs every time window insets are applied, so the aspect offsets are recomputed from the
        // current status bar height each time.
        WindowInsetsUtils.applyInsetsListener(getWindow().getDecorView(), new WindowInsetsUtils.InsetsListener() {

            @Override
            public WindowInsetsUtils.InsetsHolder onApplyInsets(View v, WindowInsetsUtils.InsetsHolder insets) {
                // statusBarHeight takes the notch height only when a notch is reported and the
                // device manufacturer is not the one named in the check; otherwise it stays at its
                // previous value, initially 0. Example: a 100 px 3:4 dimension with an 80 px notch
                // gives an offset of 180 px.
                if (NotchUtils.hasNotch(getApplicationContext(), insets.getInsets()) && !Build
                    .MANUFACTURER.equals("HUAWEI")) {
                    statusBarHeight = NotchUtils.getNotchHeight(getApplicationContext(), insets.getInsets());
                }

                //根据状态栏的高度，重新定义1:1 和3：4的高度
                ratioPixelOffsets[0] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4) + statusBarHeight;
                ratioPixelOffsets[1] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_1_1) + statusBarHeight;
                ratioPixelOffsets[2] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_16_9) + statusBarHeight;
                return insets;
            }
        });
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        session.setMission(SubMission.RECORE);

        // The face-auth code string is passed to the stage only when the params ask for a face
        // detector; otherwise null is passed.
        final String stickerAuth;

        if (mTaopaiParams.hasFaceDetector()) {
            stickerAuth = getString(R.string.taopai_alinn_face_auth_code);
        } else {
            stickerAuth = null;
        }

        stageHost = bootstrap.createStageByName(session, stickerAuth);

        previewStage = stageHost.getFeature(FrameStage.class);

        PreviewStage frameSource = stageHost.getFeature(PreviewStage.class);

        // The preview stage's surface holder is the camera's output target, so camera frames enter
        // the stage there.
        SurfaceHolder sourceSurfaceHolder = frameSource.getSurfaceHolder();

        // setup video preview size, camera, clip manager, etc.
        ProjectDocumentHelper.prepareProjectDir(session.getProject());

        // The third argument comes from mTaopaiParams.isDegradationCamera1() and selects how the
        // engine is built; this activity is both context and state callback.
        camera = SessionFactory.createEngine(this, this, mTaopaiParams.isDegradationCamera1());

        camera.addOutputTarget(sourceSurfaceHolder);

        // Created on the thread running init, so messages are handled on the main looper. Any
        // message, not only what 1 denotes, hides the filter-name layout.
        uiHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                if (TPRecordVideoActivity.this.filterNameText != null) {
                    TPRecordVideoActivity.this.findViewById(R.id.taopai_filter_name_layout).setVisibility(View.GONE);
                }
            }
        };

        // Must run before initData, which immediately gives this holder its filter list.
        filterListHolder = new FilterManager(this, mTaopaiParams.getContentChannelCode());

        initData();

        /*
         * Recoder Model 录制模型
         */
        final MediaEndpoint mediaSession = bootstrap.createDispatcher(session, new Handler());
        // Dispatcher errors are routed to onError(MediaOutput, MediaFormat, Throwable) at the end
        // of this class.
        mediaSession.setErrorCallback(this::onError);
        mediaRecorder = bootstrap.createProcessor(session);
        // finishRecording is also the recorder's state listener. It returns at once unless the
        // recording flag is set, so it only completes the hand-off that completeRecording started
        // while the recorder was still busy. The model's own recorder event comes first.
        mediaRecorder.setCompletionListener((recorder, ignored) -> {
            RecordModel.dispatchRecorderEvent(recorderModel, recorder, ignored);
            finishRecording();
        });
        // The model takes the dispatcher, clip manager, project, Q&A flag and the offsets array;
        // the setters that follow configure it before applyParams and before the listener is
        // attached.
        recorderModel = new RecordModel(mTaopaiParams, mediaSession, clipManager, session.getProject(),
            mTaopaiParams.isQnaTopic(),ratioPixelOffsets);
        recorderModel.setCameraFacing(mTaopaiParams.getDefaultLensFacing());
        // The params give seconds and the model takes milliseconds: 15 s becomes 15000 ms.
        recorderModel.setDurationMs(mTaopaiParams.getMaxDurationS() * 1000);
        recorderModel.setFrameCount(1000);
        recorderModel.setSpeedController(clipSaver);
        recorderModel.setRecorder(mediaRecorder);
        recorderModel.applyParams();
        recorderModel.setListener(this);
        // Audio is enabled from the autoRotate flag of the params as written.
        recorderModel.setAudioEnabled(mTaopaiParams.autoRotate);
        // A Q&A topic forces aspect code 1 and bitmask 1 into the params before applyAspectMode
        // and setCycleOptions read them.
        if(mTaopaiParams.isQnaTopic()){
            mTaopaiParams.defaultAspectRatio=1;
            mTaopaiParams.aspectRatioBitmask=1;
        }
        recorderModel.applyAspectMode(mTaopaiParams.defaultAspectRatio, true);
        recorderModel.setCycleOptions(TaopaiParams.getRatioSupported(mTaopaiParams.aspectRatioBitmask));

        // 在录制界面选中表情包。
        final PasterItemBean sticker = ProjectDocumentHelper.createPasterItem(mTaopaiParams.stickerUrl,
            mTaopaiParams.stickerName);
        // A downloader is created only when the params yield a sticker item; its ready callback is
        // empty and the object is held in pasterRecordPanel.
        if (sticker != null) {
            pasterRecordPanel = new PasterDownloader(this, sticker, -1) {

                @Override
                public void onPasterReady(PasterItemBean paster) {
                }
            };
        }

        initViews();

        // The layout is refreshed only when the model reports that the orientation changed, while
        // the preview stage receives every orientation value.
        orientationDetector = new ScreenOrientationListener(this, new ScreenOrientationListener.OrientationCallback() {

            @Override
            public void onOrientationChanged(final int orientation) {
                if (recorderModel.setOrientation(orientation)) {
                    // 1 set aspect ratio layout
                    refreshPreviewLayout();
                }
                if(previewStage != null) previewStage.setOrientation(orientation);
            }
        });

        // The negated result of requestRecorderPermissions goes into the model's mirrored flag;
        // onRequestPermissionsResult later resets it to false, and the media error handler only
        // toasts when it is false.
        boolean isRecordView = !PermissionUtils.requestRecorderPermissions(this);
        recorderModel.setMirrored(isRecordView);

        // 加载音乐url
        loadMusic();
    }

    /**
     * Returns early without creating clipManager or clipSaver when params are null; otherwise
     * prepares the project directory, clip storage and audio preview.
     */
    public void initData() {
        if(mTaopaiParams == null){
            TaoPaiLog.info("TP Recorder initData,param null");
            return;
        }
        Project project =session.getProject();

        // setup video preview size, camera, clip manager, etc.
        ProjectDocumentHelper.prepareProjectDir(project);
        ArrayList<FilterRes1> filterList=new ArrayList<>();
        // The filter list starts empty; nothing in this class adds entries to it.
        filterListHolder.setFilterList(filterList);

        // Preview sizes are chosen from the desired video width in the params.
        camera.setVideoStrategy(new PreviewSizeStrategy(mTaopaiParams.desiredVideoWidth));
        // 录制段信息删除，增加，预览
        clipManager = new ClipManager(new File(TaopaiFileUtils.getModuleDirectoryPath
                (this)), project);
        // At most 10 clips are kept; isLimitReached in startRecording and stopRecording reflects
        // this cap.
        clipManager.setMaxClips(10);

        // 音乐部分播放
        clipSaver = new AudioPreviewController(this, project, true, clipManager);

        // 检查是否创建项目盘
        if(!project.hasProjectDir()){
            // Without a project directory the activity toasts and calls finish(), which only
            // schedules closing, so init keeps running afterwards.
            ToastUtil.showToast(this,getResources().getString(R.string.taopai_recorder_create_videodir_fail));
            finish();
        }

    }

    /**
     * Reads the "needTimer" id under KEY_CHECKED_SETTINGS, with a different default resource id
     * for each of the two lookups, and checks the stop button if found; any throwable is printed
     * and ignored.
     */
    private void restoreSettings() {
        try {
            LogFacade.error(TAG, "initSettings sucess");
            SharedPreferences preferences = getSharedPreferences(KEY_CHECKED_SETTINGS, Context.MODE_PRIVATE);
            if (preferences != null) {
                openSelfTimerButton = (RadioButton) selfTimerGroup.findViewById(preferences.getInt("needTimer", R.id.radioButton_open_self_timer));
                stopSelfTimerButton = (RadioButton) selfTimerGroup.findViewById(preferences.getInt("needTimer", R.id.radioButton_stop_self_timer));
                if (stopSelfTimerButton != null) {
                    stopSelfTimerButton.setChecked(true);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Index order is 3:4, 1:1, 16:9, full screen (the model reads the fourth for mode 1; it stays
     * 0). refreshPreviewLayout picks the entry by the model's aspect ratio code; codes other than
     * 2, 4 and 8 use no offset.
     */
    private int[] ratioPixelOffsets = new int[4];
    /**
     * Stays 0 until the insets listener sees a notch; it feeds the aspect offsets and half of it
     * is added to the top bar's margin.
     */
    private int statusBarHeight = 0;

    /**
     * 初始化界面
     */
    public void initViews() {
        // Fullscreen is set before setContentView so the layout is laid out without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Project project = session.getProject();

        setContentView(R.layout.tp_recorder_video_activity);

        topFunctionLayout = (LinearLayout)findViewById(R.id.taopai_recorder_video_topfunction_layout);
        // Posted so it runs after the first layout pass; by then the insets listener may have set
        // statusBarHeight. Example: an 80 px height adds 40 px to the top margin.
        topFunctionLayout.post(new Runnable() {
            @Override
            public void run() {
                if (statusBarHeight != 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)topFunctionLayout.getLayoutParams();
                    layoutParams.topMargin += statusBarHeight / 2;
                    topFunctionLayout.setLayoutParams(layoutParams);
                }
            }
        });
        final ViewGroup overlay = (ViewGroup) findViewById(R.id.taopai_record_video_mask_view);

        // view binding.
        final View cameraOverlayView = overlay.findViewById(R.id.camera_overlay);
        // Touch gestures on the preview are disabled when the filter feature is turned off.
        cameraOverlay = new CameraTouchHandler(this, cameraOverlayView, camera);
        cameraOverlay.setTouchDisabled(mTaopaiParams.recordFilterOff);
        cameraOverlay.setGestureCallback(new CameraTouchHandler.GestureCallback() {

            @Override
            public void onSwipe(final int direction) {
                // Swipes are ignored while recording. Direction 0 moves to the next filter and
                // wraps to 0; any other value moves back and wraps to the last. Example: with 5
                // filters at index 4, direction 0 selects index 0; at index 0 the other way
                // selects 4.
                if (project != null && null != filterListHolder && !recorderModel.isRecordingState()) {
                    final int filterIndex = ProjectDocumentHelper.getFilterIndex(project);
                    final FilterRes1 currentFilter = filterListHolder.getFilterList().get
                            (filterIndex);
                    // 向左
                    if (direction == 0) {
                        if (filterIndex < filterListHolder.getFilterList().size() - 1) {
                            selectFilter(currentFilter, filterIndex + 1);
                        } else if (filterIndex == filterListHolder.getFilterList().size() - 1) {
                            selectFilter(currentFilter, 0);
                        }
                    }
                    // 向右
                    else {
                        if (filterIndex > 0) {
                            selectFilter(currentFilter, filterIndex - 1);
                        } else if (filterIndex == 0) {
                            selectFilter(currentFilter, filterListHolder.getFilterList().size() - 1);
                        }
                    }
                }
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // Each finger lift restarts a 1500 ms timer for message 1, so the filter name
                // hides 1.5 s after the last touch; ACTION_UP then falls through to the
                // ACTION_DOWN break.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP: {
                        uiHandler.removeMessages(1);
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessageDelayed(1, 1500);
                        }
                    }
                    case MotionEvent.ACTION_DOWN:
                        break;
                    default:
                        break;
                }
            }
        });

        // The curtain view is resized along with the aspect layout through this callback.
        cameraFrameOverlay = new AspectRatioLayoutListener(overlay);
        // 设置辅助线容器大小
        cameraFrameOverlay.addCallback(new CurtainInsetListener(findViewById(R.id.viewfinder_curtain)));

        recorderController = findViewById(R.id.taopai_recorder_video_recorder_controller);
        final ViewGroup rootView = (ViewGroup) findViewById(R.id.taopai_record_root_view);

        /*
         * 摄像头显示view，点击事件view
         */
        deleteLastClipCheckBox = (CheckBox) findViewById(R.id.taopai_recorder_video_delete_last_clip_cb);
        cameraSurfaceView = (SurfaceView)findViewById(R.id.camera_view);
        // The mask stays hidden until onConfigured shows it after the camera has a configured
        // preview size.
        findViewById(R.id.taopai_record_video_mask_view).setVisibility(View.GONE);

        // The on-screen surface view becomes the stage's main output, and the stage's event poster
        // and composition are handed to the model.
        RenderSurfaceManager output = stageHost.getFeature(RenderSurfaceManager.class);
        output.setMainHolder(cameraSurfaceView.getHolder());
        StageEventPoster targetSink = stageHost.getFeature(StageEventPoster.class);

        // 安装预览交互
        recorderModel.setStage(targetSink);
        recorderModel.setComposition(stageHost.getComposition());

        // The bottom bar shares the clip manager and model; its preview click opens the live
        // preview page.
        recordBottomBar = new RecordPanelView(rootView, clipManager, recorderModel, mTaopaiParams);
        recordBottomBar.setPreviewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPUTUtil.commitPreviewClick();
                openLivePreview();
            }
        });
        recordBottomBar.refreshUi();

        // Projects flagged as local-to-publish never show the preview entry; stopRecording and
        // updateRecordingControls repeat this check after refreshing the bar.
        if (recordBottomBar != null) {
            // check if external edit is present
            if (ProjectDocumentHelper.isFromLocalToPublish(project)) {
                recordBottomBar.hidePreview();
            }
        }

        /*
         *  Beautifier  美颜滤镜编辑view
         */
        initBeautyFilter();

        initFilterEntry();

        /*
         * 表情模版
         */
        initPasterEntry();

        /*
         * 支持话题
         */
        loadTemplate();

        /*
         * 点击空白处收起设置
         */
        settingContainer = findViewById(R.id.taopai_record_video_setting_container);
        // Tapping the container outside its controls toggles the panel, which closes it and shows
        // the recorder controls again.
        settingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSettingPanel();
            }
        });

        /*
         * 设置项目 设置项目
         */
        settingsBinding = new SettingsBinding(rootView, recorderModel, camera, mTaopaiParams);

        selfTimerGroup = (RadioGroup) findViewById(R.id.radioGroup_recorder_self_timer);

        // One listener handles both the timer radio group and the settings toggles, reporting into
        // the model.
        final TPRecordSettingsChangeListener listener = new TPRecordSettingsChangeListener(this, recorderModel);
        selfTimerGroup.setOnCheckedChangeListener(listener);
        settingsBinding.setOnCheckedChangeListener(listener);
        // Called after the listener is attached, so checking the restored button is reported
        // through it as a normal change.
        restoreSettings();

        cameraRotateView = findViewById(R.id.taopai_record_video_camera_rotate_img);
        settingImage = findViewById(R.id.taopai_record_video_setting_img);
        okImage = findViewById(R.id.taopai_record_video_ok_img);

        /*
         * 开始录制
         */
        final View recordControl = findViewById(R.id.hud);

        // The toggle callback turns the self-timer off when recording starts. It then calls
        // refreshRecordUi directly when already recording, when the model's torch flag is off, or
        // when there is no status bar; otherwise the status bar's startRecording runs and its
        // finish callback calls refreshRecordUi.
        recordButtonController = new RecordButtonController(recordControl, recorderModel, new RecordButtonController.RecordButtonListener() {
            long lastToggleTime;

            @Override
            public void onRecordStop() {
                refreshRecordUi();
            }

            @Override
            public void onRecordToggle(boolean isRecording) {
                lastToggleTime = System.currentTimeMillis();
                if (isRecording) {
                    recordStatusBar.setSelfTimerEnabled(false);
                }
                if (recorderModel.isRecordingState()
                        || !recorderModel.isTorchOn()
                        || recordStatusBar == null) {
                    refreshRecordUi();
                } else {
                    recordStatusBar.startRecording();
                }
            }
        });

        findViewById(R.id.v_add_local_video).setOnClickListener(this);

        recordProgressBar = new RecordTimeController(rootView, recorderModel);
        // Recording end is delegated to a runnable holding this activity; stopAndComplete is
        // package-visible.
        recordProgressBar.setEndCallback(new RecordVideoRunnable(this));

        filterTitleText = (TextView) findViewById(R.id.taopai_filter_title_txt);
        filterNameText = (TextView) findViewById(R.id.taopai_filter_name_txt);
        // Without a front camera the rotate control is hidden and the model's facing is not pushed
        // to the camera.
        if (!camera.hasFrontFacingCamera()) {
            cameraRotateView.setVisibility(View.GONE);
        } else {
            camera.setFacing(recorderModel.getCameraFacing());
        }

        // Camera characteristics are pushed to the settings here and again in onConfigured, once
        // the camera is actually configured.
        settingsBinding.onCameraCharaChanged();

        timelineView = new ClipTimelinePresenter(findViewById(R.id.taopai_record_video_timeline), clipManager);

        final TaopaiParams.RecordingGuide recordingGuide = mTaopaiParams.getRecordingGuide();
        if(recordingGuide != null){
            // The guide index is shown starting at 1: index 0 displays as the first item. Title
            // and suggested duration fill the format string.
            final int currentIndex = recordingGuide.index+1;
            String title = recordingGuide.title;
            String decs = recordingGuide.description;
            float duration = recordingGuide.duration;

            // The guide video loops muted; hideGuidePreview later hides the texts and shrinks this
            // player once.
            guidePlayer = (TPPlayer2) findViewById(R.id.record_player);
            guidePlayer.setVisibility(View.VISIBLE);
            guidePlayer.setVideoPath(recordingGuide.path);
            guidePlayer.setLoop(true);
            guidePlayer.setMute(true);
            guidePlayer.setShowPlayWhenComplete(false);
            guidePlayer.start();

            guideTitleText = (TextView) findViewById(R.id.tv_title);
            // 正在录制第x条，“title:"，建议时长x秒
            final String format = getString(R.string.taopai_recorder_guide_title, currentIndex , title, duration);
            guideTitleText.setText(format);
            guideTitleText.setVisibility(View.VISIBLE);

            guideDescText = (TextView) findViewById(R.id.tv_desc);
            guideDescText.setText(decs);
            guideDescText.setVisibility(View.VISIBLE);
        }

        initMusicEntry();
        initSpeedEntry();
        bindClickListeners();

        /*
         * 倒计时 录制状态栏，顶部上面view
         * 倒计时bar,录制背景条，圆点录制状态 录制时长 倒计时 图标timer icon
         */
        recordStatusBar = new SelfTimerController(recorderModel, rootView);
        // Attached only after the record button listener is set, which may check recordStatusBar
        // for null.
        recordStatusBar.setListener(recordStatusListener);

        selfImageView = (TUrlImageView) findViewById(R.id.taopai_record_self_imageview);
        // When the profile is disabled the avatar is hidden, but it is still loaded and clickable.
        if (mTaopaiParams.isUserProfileDisable()) {
            // 不显示个人头像
            selfImageView.setVisibility(View.GONE);
        }
        AvatarHelper.loadAvatar(selfImageView);
        selfImageView.setOnClickListener(this);
        findViewById(android.R.id.content);

        recordTagPanel = new RecordTagView(rootView, recorderModel, mTaopaiParams);
        // The tag list is requested only when material tags are on; tagListCallback stores it in
        // the model.
        if (mTaopaiParams.isMaterialRecordTag()) {
            DataService.newInstance(this).getRecordMaterialTagList(tagListCallback);
        }
    }

    /**
     * Only a successful, non-empty result reaches the model; cached, error and failure results are
     * ignored, so no tags appear in those cases.
     */
    private final RequestListener<TagListModel> tagListCallback = new RequestListener<TagListModel>() {
        public void onCached(TagListModel result) {
        }

        @Override
        public void onError(MtopResponse error) {
        }

        @Override
        public void onFailure(MtopResponse error) {
        }

        @Override
        public void onSuccess(TagListModel result) {
            if (result == null || result.result == null || result.result.size() == 0) {
                return;
            }
            VideoRecordingTracker.TRACKER.trackShowTag();
            recorderModel.setTagList(result.result);
        }

    };

    private PasterDownloader pasterRecordPanel;
    /**
     * Clears the chosen flag on the old filter, marks the new one, applies it to the model and
     * notifies the holder, then shows its name. An index outside the list raises an exception that
     * the catch prints.
     */
    public void selectFilter(final FilterRes1 filter, final int index) {
        try {
            filter.choosed = false;
            final FilterRes1 selectedFilter = filterListHolder.getFilterList().get(index);
            recorderModel.setFilter(selectedFilter);
            selectedFilter.choosed = true;
            filterListHolder.notifySelected(selectedFilter, index);
            if (filterNameText != null) {
                findViewById(R.id.taopai_filter_name_layout).setVisibility(View.VISIBLE);
                filterNameText.setText(selectedFilter.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Stores the index in the project as the ratio, tracks the switch and relayouts the preview;
     * onAspectChanged routes model aspect changes here.
     */
    public void onModeSelected(final int index) {
        final Project project = session.getProject();
        // 保存到项目中
        ProjectDocumentHelper.setRation(project, index);
        VideoRecordingTracker.TRACKER.trackFrameSwitch(index);
        refreshPreviewLayout();
    }


    /**
     * Parses the sticker document from the zip's directory and file name when a bean is given; the
     * action is copied onto the bean only when parsing produced a document. A null bean passes
     * null for both to the model.
     */
    public void applyPaster(final PasterItemBean bean) {
        StickerDocument1 stickerDocument =null;
        if(bean!=null) {
            stickerDocument=StickerParser.parse(bean.zipPath.getParent(), bean.zipPath.getName(), false);
        }
        if (recorderModel != null) {

            if(stickerDocument!=null&&bean!=null) {
                bean.action = StickerDocumentSupport.getAction(stickerDocument);
            }
            recorderModel.applySticker(bean, stickerDocument);
        }

        // Pasters carrying a main item URL also show the goods dialog, which the goods timer
        // closes after 5 s.
        if (bean != null && bean.itemMainUrl != null) {
            showGoodsDialog(bean);
        }
    }

    // 点击动态贴纸后
    public void onPasterSelected(final PasterItemBean bean) {
        // A null bean or material type "9" goes to applyPaster. Other types re-enable the speed
        // and music entries and refresh the bar, without calling applySticker.
        if (bean != null && !"9".equals(bean.materialType)) {
            if (shiftSpeedText != null && !mTaopaiParams.isSpeedEntryOff()) {
                shiftSpeedText.setVisibility(View.VISIBLE);
            }
            if (addMusicView != null && !mTaopaiParams.recordMusicOff) {
                addMusicView.setEnabled(true);
            }
            if (recordBottomBar != null) {
                recordBottomBar.updateVisibility();
            }
        } else {
            applyPaster(bean);
        }
    }

    private void initPasterEntry() {
        addPasterView = findViewById(R.id.img_add_paster);
        addPasterView.setEnabled(true);
        addPasterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The panel is built once; later taps reuse it and only show it again.
                if (stickerPanel == null) {
                    final View stickerPanelContainer = findViewById(R.id.pane_sticker);
                    stickerPanel = new PasterPageController(stickerPanelContainer,
                        mTaopaiParams.getContentChannelCode(),
                            mTaopaiParams);
                    stickerPanel.setListener(new PasterItemAdapter.PasterSelectListener() {

                        @Override
                        public void onPasterChosen(final PasterItemBean item, final PasterType type, final int itemPosition) {
                            TPRecordVideoActivity.this.onPasterSelected(item);

                            // Selection is tracked only when both the item and its itemId are
                            // non-null.
                            if ((item != null) && (item.itemId != null)) {
                                VideoRecordingTracker.TRACKER.trackEmojiItemClick(item.tid, item.itemId, mTaopaiParams);
                            }
                        }
                    });

                    stickerPanel.setFilterListener(new Callback2() {

                        @Override
                        public void execute() {
                            // Runs when the sticker panel signals, bringing back the bottom record
                            // panel hidden when it opened.
                            recordBottomBar.setRecordPanelHidden(false);
                        }
                    });
                }

                // The panel is shown on the next message loop pass while the bottom bar is hidden
                // immediately.
                addPasterView.post(new Runnable() {

                    @Override
                    public void run() {
                        stickerPanel.show();
                    }
                });

                recordBottomBar.setRecordPanelHidden(true);
            }
        });
    }



    /**
     * Beauty and reshape are enabled from the params; the stored beauty data and freshly created
     * shape data are saved into the model once.
     */
    private void initBeautyFilter() {
        beautyParams = new BeautyDataStore(this);
        BeautyData beautyData = beautyParams.getBeautyData();
        ShapeData shapeData = beautyParams.createShapeData();

        // 设置美颜显示控制
        recorderModel.setBeautyEnabled(mTaopaiParams.hasFaceBeautifier());
        recorderModel.setShapeEnabled(mTaopaiParams.hasFaceReshaper());
        recorderModel.saveShapeData(shapeData);
        recorderModel.saveBeautyData(beautyData);
    }

    /**
     * 滤镜编辑
     */
    private void initFilterEntry() {
        filterTextView = (TextView) findViewById(R.id.taopai_recorder_filter_text);
        // When the filter feature is off the entry is invisible; updateRecordingControls leaves it
        // hidden in that case.
        if (mTaopaiParams.recordFilterOff) {
            // 不可用
            filterTextView.setVisibility(View.INVISIBLE);
        }

        filterTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (filterPanel == null) {
                    final View filterPanelContainer = findViewById(R.id.pane_filter);
                    // The panel gets a beauty-filter provider built from the params, a DLC store
                    // and the data service, all with this activity as context.
                    filterPanel = new BeautyFilterManager(filterPanelContainer,
                            mTaopaiParams,
                            recorderModel,
                            BusinessModule.provideBeautyFilter(TPRecordVideoActivity.this, mTaopaiParams,
                                DlcModule.provideDlcStore(TPRecordVideoActivity.this), DataService.newInstance(TPRecordVideoActivity.this)));
                    filterPanel.setListener(new BeautyCallback() {

                        @Override
                        public void onUpdate() {
                            recordBottomBar.setRecordPanelHidden(false);
                        }
                    });
                }

                filterPanel.show();
                recordBottomBar.setRecordPanelHidden(true);
                VideoRecordingTracker.TRACKER.trackFilterEntry();
            }
        });
    }

    /**
     * 加载模板
     */
    private void loadTemplate() {
        // A topic material takes precedence over a goods list; only the topic branch shows a
        // progress dialog. The goods branch requests details for the first goods ID, so an empty
        // array fails at index 0.
        if (mTaopaiParams == null) {
            return;
        }

        if (mTaopaiParams.hasTopicMaterial()) {
            showProgress(R.string.taopai_recorder_loading_template);

            // 正常口话题
            templateLoader = new TopicMediaAction(getApplicationContext(), templateListener);
            templateLoader.requestTopicMedia(mTaopaiParams.materialId);
        } else if(mTaopaiParams.hasGoodsList()){ // 导购列表
            templateLoader = new TopicMediaAction(getApplicationContext(), templateListener);
            templateLoader.requestGoodsDetail(mTaopaiParams.topicGoodsID[0]);
        }
    }

    /**
     * The speed manager is created here and again on click if the field is null.
     */
    private void initSpeedEntry() {
        shiftSpeedText = (TextView) findViewById(R.id.taopai_recorder_shift_speed_text);
        final View speedRoot = findViewById(R.id.rl_shift_speed_root);
        shiftSpeedManager = new ShiftSpeedManager(speedRoot, recorderModel);

        if (mTaopaiParams.isSpeedEntryOff()) {
            // 不可用
            shiftSpeedText.setVisibility(View.GONE);
        }

        shiftSpeedText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shiftSpeedManager == null) {
                    shiftSpeedManager = new ShiftSpeedManager(speedRoot, recorderModel);
                }
                shiftSpeedManager.show();
            }
        });
    }

    @Override
    public void onSpeedChanged(final RecordModel controller) {
        // The level is stored in the project first. Levels -2 to 2 map to five labels; any other
        // level leaves the previous text. The time text is refreshed because the speed level feeds
        // it.
        final int speedLevel = recorderModel.getSpeedLevel();
        final Project project = session.getProject();
        if (project != null) {
            ProjectDocumentHelper.setSpeedLevel(project, speedLevel);
        }
        switch (speedLevel) {
            case -2: // 超慢

                shiftSpeedText.setText(getString(R.string.tp_recorder_speed_slowest));
                break;

            case -1: // 慢
                shiftSpeedText.setText(getString(R.string.tp_recorder_speed_slow));
                break;

            case 0:
                shiftSpeedText.setText(getString(R.string.tp_recorder_speed_normal));
                break;

            case 1:
                shiftSpeedText.setText(getString(R.string.tp_recorder_speed_fast));
                break;

            case 2: //超快
                shiftSpeedText.setText(getString(R.string.tp_recorder_speed_fastest));
                break;
        }


        VideoRecordingTracker.TRACKER.trackSpeed(speedLevel, mTaopaiParams);

        if (recordProgressBar != null) {
            recordProgressBar.updateTimeText();
        }
    }

    @Override
    public void onRecordingChanged(final RecordModel controller, final boolean recording) {
        // The camera's flashlight follows the recording flag passed in, and the settings panel is
        // then refreshed to match.
        if (camera != null) {
            camera.setFlashlight(recording);
        }
        settingsBinding.onFlashlightStateChanged();

    }

    @Override
    public void onAspectChanged(final int aspectRatio) {
        onModeSelected(aspectRatio);
    }

    @Override
    public void onCameraModeChanged(final int mode) {
        // Mode 1 limits the cycle to ratio bitmask 1, applies aspect 1 and opens the Q&A page. Any
        // other mode restores the cycle from the params bitmask and clears the Q&A model and topic
        // fields.
        if (mode == 1) {
            // use default ratio.
            recorderModel.setCycleOptions(TaopaiParams.getRatioSupported(1));
            recorderModel.applyAspectMode(1, false);

            openQnaPage();
        } else {
            recorderModel.setCycleOptions(TaopaiParams.getRatioSupported(mTaopaiParams.aspectRatioBitmask));
            qnaModel = null;
            //reset qna
            mTaopaiParams.topicId = null;
            mTaopaiParams.topicTitle = null;
            mTaopaiParams.topicType = 0;
        }
    }

    @Override
    public void onQnaChange() {
        openQnaPage();
    }

    /**
     * Sends the current Q&A model, which may be null, to the page; the result comes back to
     * onActivityResult under REQUEST_QNA.
     */
    private void openQnaPage() {
        Bundle params = new Bundle();
        params.putSerializable("qna_info", qnaModel);

        ProviderFacade.getProvider(this)
            .withExtras(params)
                .withRequestCode(REQUEST_QNA)
                    .withUrl("http://h5.m.taobao.com/taopai/qna.html");
    }

    private void initMusicEntry() {
        addMusicView = findViewById(R.id.img_add_music);

        // 去掉录制音乐魔法书
        if (mTaopaiParams.recordMusicOff) {
            addMusicView.setVisibility(View.INVISIBLE);
        }

        final Project project = session.getProject();
        addMusicView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VideoRecordingTracker.TRACKER.trackMusic();

                // With music already in the project, the dialog opens with that track's info;
                // otherwise it opens with null info.
                if (ProjectDocumentHelper.hasMusic(project)) {
                    openMusicByProject(project);
                } else {
                    openMusicDialog(null, "no_category");
                }
            }
        });
    }

    private static final int REQUEST_CODE_TO_LIVE_PREVIEW = 257;

    // live preview and selection
    private void openLivePreview() {
        // The live preview page gets the session, a flag hiding its delete button and the params;
        // its result carries clip indices that applyClipIndices applies.
        Bundle bundle = new SessionResultUtil.SessionIntentBuilder().applySession(session).getBundle();
        bundle.putBoolean("HIDE_DELETE_BUTTON", true);
        bundle.putSerializable("taopai_enter_param",mTaopaiParams);
        ProviderFacade.getProvider(this)
            .withExtras(bundle)
            .withRequestCode(REQUEST_CODE_TO_LIVE_PREVIEW)
            .withUrl("http://h5.m.taobao.com/taopai/live_preview.html");
    }

    public static final int REQUEST_CODE_DELETE_CLIP_BACK = 3;

    private static final int REQUEST_CODE_QUIT_RECORD = 258;

    // 管理上传
    private static final int REQUEST_CODE_MANAGER_UPLOADS = 260;

    /**
     * Handled in two passes: the first switch covers delete, quit and uploads, and sends every
     * other code to super; the second runs only with data and RESULT_OK and handles live preview
     * and Q&A.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_DELETE_CLIP_BACK:
                if (Activity.RESULT_OK == resultCode) {
                    deleteLastClip();
                    VideoRecordingTracker.TRACKER.trackDelete();
                }
                break;

            case REQUEST_CODE_QUIT_RECORD:
                if (Activity.RESULT_OK == resultCode) {
                    // 退出编辑
                    VideoRecordingTracker.TRACKER.trackReturn();
                    finishAfterUpload();
                }
                break;

            case REQUEST_CODE_MANAGER_UPLOADS:
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TO_LIVE_PREVIEW:
                    // The selected indices are applied to the clip manager and the progress text
                    // and controls refresh.
                    final int[] indices = LivePreviewActivity.getSelectionExtra(data);
                    applyClipIndices(indices);
                    break;

                case REQUEST_QNA: {
                    qnaModel = TPQNAActivity.getQnaModelFromIntent(data);
                    // A missing model or empty title returns the camera to mode 0 and clears the
                    // topic fields. Otherwise the title is shown and written into the topic fields
                    // with topic type 6.
                    if (qnaModel == null || TextUtils.isEmpty(qnaModel.title)) {
                        // 恢复正常模式
                        recorderModel.setCameraMode(0);
                        recordBottomBar.updateVisibility();

                        // reset qna
                        mTaopaiParams.topicType = 0;
                        mTaopaiParams.topicTitle = null;
                        mTaopaiParams.topicId = null;
                    } else {
                        recordBottomBar.setQnaText(qnaModel.title);
                        // fake topic.
                        mTaopaiParams.topicTitle = qnaModel.title;
                        mTaopaiParams.topicId = qnaModel.id;
                        mTaopaiParams.topicType = 6;
                    }
                }
                break;
            }
        }
    }

    private void openMusicByProject(final Project project) {

        openMusicDialog(ProjectDocumentHelper.getMusicInfo(ProjectDocumentHelper.getMusicTrack(project)),
            "no_category");

    }

    /**
     * The dialog gets the params and the given music info; choosing music releases the audio
     * preview before the new music info is written into the project.
     */
    private void openMusicDialog(final MusicInfo musicInfo, final String categoryName) {
        final Project project = session.getProject();
        final TPMusicDialogFragment dialogFragment = new TPMusicDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "tp");
        dialogFragment.setCategoryName(categoryName);

        final Bundle args = new Bundle();
        args.putSerializable(TPMusicDialogFragment.TP_MUSIC_PARAMS, mTaopaiParams);
        args.putSerializable(TPMusicDialogFragment.TP_MUSIC_MUSIC_INFO, musicInfo);

        dialogFragment.setArguments(args);
        dialogFragment.registerTpMusicFragment(new TPMusicDialogFragment.MusicSelectListener() {

            @Override
            public void onMusicChanged(final MusicInfo music, final String categoryName, final float srcVolume,
                                       final float musicVolume, final float startTime) {
                if (TPRecordVideoActivity.this.clipSaver != null) {
                    TPRecordVideoActivity.this.clipSaver.release();
                }
                ProjectDocumentHelper.applyMusicInfo(project, music, srcVolume, musicVolume, startTime);
            }
        });
    }

    /**
     * The fragment is reused, its arguments replaced with the paster and goods IDs, and shown; the
     * goods timer restarts, so each show gets a fresh 5 s. Exceptions are printed.
     */
    private void showGoodsDialog(PasterItemBean paster) {
        try {
            if (goodsDialog == null) {
                goodsDialog = new GoodsDialogFragment();
            }
            Bundle args = GoodsDialogFragment.newArguments(paster, mTaopaiParams.topicGoodsID);
            goodsDialog.setArguments(args);
            goodsDialog.show(getSupportFragmentManager(), "TP");

            if (goodsTimer != null) {
                goodsTimer.cancel();
                goodsTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a dialog currently visible; exceptions are printed.
     */
    private void dismissGoodsDialog() {
        try {
            if (goodsDialog != null && goodsDialog.isVisible()) {
                goodsDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All these views route to onClick, which dispatches by view id.
     */
    private void bindClickListeners() {
        deleteLastClipCheckBox.setOnClickListener(this);
        cameraRotateView.setOnClickListener(this);
        okImage.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * Runs once per activity because titlesHidden stays true; only when a guide player exists.
     */
    private void hideGuidePreview() {
        if (guidePlayer != null && !titlesHidden) {
            titlesHidden = true;
            guideDescText.setVisibility(View.INVISIBLE);
            guideTitleText.setVisibility(View.INVISIBLE);

            final View rootView = (View) guidePlayer.getParent();
            animateGuidePlayer(rootView);
        }
    }

    private void animateGuidePlayer(final View rootView) {
        final int[] locations = new int[2];
        rootView.getLocationInWindow(locations);

        // Target Y = screen height − parent's top in window − 1.25 × parent height + navigation
        // bar height. Example: 2000 − 1500 − 500 + 100 gives 100 px.
        final float animateHeight = ScreenUtils2.getScreenHeight(this) - locations[1] - rootView.getHeight() *5/ 4+
            ScreenUtils2.getNavigationBarHeight(this);

        // The parent slides over 300 ms from its current translation to that target.
        translationAnimator = ObjectAnimator.ofFloat(rootView, "translationY", rootView.getTranslationY(), animateHeight)
            .setDuration(300);

        final int w = guidePlayer.getWidth();
        final int h = guidePlayer.getHeight();
        translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float animatedFraction = animation.getAnimatedFraction();
                LogFacade.debug(TAG, "onAnimationUpdate: " + animatedFraction + ",w=" + w + ",h=" + h);
                final ViewGroup.LayoutParams layoutParams = guidePlayer.getLayoutParams();
                // The player shrinks by up to 37% as the animation runs: a 600 px width ends at
                // 600 − 222 = 378 px.
                layoutParams.width = w - (int) (w * animatedFraction*0.37);
                layoutParams.height = h - (int) (h * animatedFraction*0.37);
                guidePlayer.setLayoutParams(layoutParams);
            }
        });
        translationAnimator.start();
    }

    /**
     * Dispatches by view id: rotate, back, delete last clip, confirm, local import, settings and
     * the avatar, which opens the upload manager.
     */
    @Override
    public void onClick(final View view) {
        final int vid = view.getId();
        if (view.getId() == R.id.taopai_record_video_camera_rotate_img) {
            switchCamera();
        } else if (view.getId() == R.id.btn_back) {
            showQuitDialog();
        } else if (view.getId() == R.id.taopai_recorder_video_delete_last_clip_cb) {
            onDeleteLastClipClick();
        } else if (view.getId() == R.id.taopai_record_video_ok_img) {
            completeRecording();
        } else if (vid == R.id.v_add_local_video) {
            openLocalVideoPicker();
            VideoRecordingTracker.TRACKER.trackImport();
        } else if (vid == R.id.taopai_record_video_setting_img) {
            toggleSettingPanel();
        } else if (vid == R.id.taopai_record_self_imageview) {
            // The page tracker, when registered, is flushed before the upload manager opens with
            // force_back set and workflow off.
            if (null != ServiceRegistry.pageTracker) {
                ServiceRegistry.pageTracker.flush();
            }
            VideoRecordingTracker.trackHome();

            Bundle bundle = new Bundle();
            bundle.putBoolean("force_back", true);
            bundle.putSerializable("taopai_enter_param",mTaopaiParams);
            bundle.putBoolean("taopai-is-workflow", false);
            ProviderFacade.getProvider(this).withRequestCode(REQUEST_CODE_MANAGER_UPLOADS).withExtras(bundle).withUrl
                ("http://h5.m.taobao.com/taopai/uploadmanager.html");
        }
    }

    private static final int REQUEST_CODE_ADD_LOCAL_VIDEO = 110;

    /**
     * The selection page is told it came from the record page and gets the params; its request
     * code is not handled in onActivityResult.
     */
    private void openLocalVideoPicker() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_record_page", true);
        bundle.putSerializable("taopai_enter_param",mTaopaiParams);
        ProviderFacade.getProvider(this)
                .withRequestCode(REQUEST_CODE_ADD_LOCAL_VIDEO)
                .withExtras(bundle)
                .withUrl("http://h5.m.taobao.com/taopai/select.html");
    }

    /**
     * Saves the timer choice on every toggle, then shows either the settings container or the
     * recorder controls, never both.
     */
    private void toggleSettingPanel() {
        if (settingContainer == null) {
            settingContainer = findViewById(R.id.taopai_record_video_setting_container);
        }

        if (settingContainer != null) {
            // 存储当前的勾选状态
            saveCheckState();

            if (settingContainer.isShown()) {
                recorderController.setVisibility(View.VISIBLE);
                settingContainer.setVisibility(View.GONE);
            } else {
                recorderController.setVisibility(View.GONE);
                settingContainer.setVisibility(View.VISIBLE);
                VideoRecordingTracker.TRACKER.trackMore();
            }
        }
    }

    /**
     * Shared entry for the record button, the self-timer end and the guide: hides the guide
     * preview, then starts or stops recording.
     */
    public void refreshRecordUi() {
        hideGuidePreview();
        updateRecordButtons();
    }

    /**
     * Starts only when the processor exists and the model is not recording; otherwise stops.
     */
    private void updateRecordButtons() {
        if (!(recorderModel.isRecordingState())) {
            // 开始录制
            if(mediaRecorder != null){
                startRecording();
            }
        } else {
            stopRecording();
        }
    }

    /**
     * Called when recording time runs out and from stopRecording on reaching a limit: stops any
     * clip in progress, then hands off.
     */
    void stopAndComplete() {
        stopRecording();
        completeRecording();
    }

    /**
     * Refused when no clips exist or a hand-off is already running; otherwise it sets the flag and
     * shows progress. An idle recorder finishes at once, while a busy one leaves finishRecording
     * to the processor's completion listener.
     */
    private void completeRecording() {
        LogFacade.error(TAG, "recordComplete");
        if ((clipManager != null && clipManager.isEmpty()) || (clipManager.getClips() == null || clipManager.getClips
            ().size() ==
            0) || recording) {
            VideoImportMonitor.reportFailure("", "4", "recordComplete but video info " +
                "error");
            TaoPaiLog.error("recordComplete but video info error");
        } else {
            recording = true;
            showProgress();
            if (recorderModel.isRecorderIdle()) {
                finishRecording();
            } else {
                LogFacade.error(TAG, "mTPMediaRecorder is starting");
            }
        }
    }

    /**
     * 视频编码复合处理完后
     */
    void finishRecording() {
        // Every clip must have a non-empty, readable video file. At the first failure it tracks
        // the clip, toasts and posts a reset of progress and flag, without opening the next page.
        if (!recording || clipManager == null) {
            return;
        }

        final Project project = session.getProject();
        for (VideoClip clip : clipManager.getClips()) {
            if (!TextUtils.isEmpty(clip.videoFile) && MediaUtils.isFileReadable(clip.videoFile)) {
                continue;
            }
            VideoRecordingTracker.TRACKER.onCorruptedMedia(clip);
            ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_videofile_fail));
            TaskExecutor.post(new Runnable() {

                @Override
                public void run() {
                    dismissProgress();
                    recording = false;
                }
            });
            return;
        }

        // All files are readable: the next page opens, the confirmation is tracked, and the
        // progress and flag are cleared.
        openPostRecordingPage();
        VideoRecordingTracker.TRACKER.trackConfirm(clipManager, project, mTaopaiParams);
        dismissProgress();
        recording = false;
    }

    public void openPostRecordingPage() {
        final Project project = session.getProject();
        // The model writes its state into the project before the session is bundled, so the next
        // page receives the recorded clips and settings.
        recorderModel.persistProject(project);
        final String postRecordingPageUrl = mTaopaiParams.getPostRecordingPageUrl();
        Bundle bundle = new SessionResultUtil.SessionIntentBuilder().applySession(session).getBundle();
        bundle.putSerializable("taopai_enter_param", mTaopaiParams);
        // Uses the same request code as the local video picker; onActivityResult handles neither.
        ProviderFacade.getProvider(this)
                .withRequestCode(REQUEST_CODE_ADD_LOCAL_VIDEO)
                .withExtras(bundle)
                .withUrl(postRecordingPageUrl);
    }

    /**
     * Guards run in order: the model must allow starting, material tags need a selected tag, then
     * clip limits turn the start into completeRecording.
     */
    public void startRecording() {
        if (!recorderModel.canStartRecorder()) {
            return;
        }
        if(mTaopaiParams.isMaterialRecordTag() && recorderModel.hasNoTag()) {
            ToastUtil.showToastRes(this, R.string.tp_record_tag_select_tips);
            return ;
        }
        if (null == mediaRecorder || null == clipManager) {
            LogFacade.error(TAG, "media recorder not initialized");
        }

        VideoRecordingTracker.TRACKER.trackRecordingStart(mTaopaiParams);

        if (clipManager.isOffsetReached() || clipManager.canRecordMore() || clipManager.isLimitReached()) {
            if (clipManager.canRecordMore()) {
                // The remaining-time toast shows the clip duration in seconds: 14500 ms shows as
                // 14.5.
                final float currentTime = clipManager.getDurationMillis() / 1000.0F;
                ToastUtil.showFormattedToast(this, R.string.taopai_recorder_video_remain_time_limit, currentTime);
            }

            if (clipManager.isLimitReached()) {
                ToastUtil.showToast(this, getResources().getString(R.string
                    .taopai_recorder_video_clip_number_limit));
            }

            completeRecording();
            return;
        }

        final Project project = session.getProject();
        // If the model fails to start, the UI stays unchanged and nothing below runs.
        if (!recorderModel.startRecording()) {
            LogFacade.error(TAG, "failed to start recording");
            return;
        }
        recordBottomBar.updateVisibility();
        settingsBinding.update();
        recordTagPanel.updateVisibility();
        // Controls are hidden and the record button refreshed only after the model confirms
        // recording started.
        hideRecordControls();
        recordButtonController.refresh();
        // update recorded video progress
        recordProgressBar.startTicking();
        // play unrecorded music
        if (clipSaver == null) {
            clipSaver = new AudioPreviewController(this, project, true, clipManager);
        }
        // Music resumes at the total recorded duration, so after clips totalling 8000 ms it plays
        // from 8000 ms, matching the new clip's start.
        clipSaver.setPlaybackPosition(clipManager.getTotalDurationMillis());
        clipSaver.start();
    }

    /**
     * Acts only while the model is recording. hasDraft is read before applyLastClip; a valid draft
     * that has not reached the offset is deleted with a time-limit toast, and only clips that are
     * kept are tracked.
     */
    public void stopRecording() {
        if (recorderModel.isRecordingState()) {
            deleteLastClipCheckBox.setEnabled(true);

            final boolean hasDraft = clipManager.isPendingValid();

            clipManager.applyLastClip();

            if (hasDraft && !clipManager.isOffsetReached()) {
                final float maxTime = clipManager.getDurationSeconds();
                ToastUtil.showFormattedToast(this, R.string.taopai_recorder_video_time_limit, maxTime);
                deleteLastClip();
            }

            recordProgressBar.stopTicking();
            recorderModel.stopRecording();
            showRecordControls();
            recordBottomBar.updateVisibility();
            settingsBinding.update();
            recordTagPanel.updateVisibility();
            recordButtonController.onRecordStateChanged();

            if (!hasDraft || clipManager.isOffsetReached()) {
                VideoRecordingTracker.TRACKER.trackRecordingStop(clipManager, mTaopaiParams);
            }
            recordBottomBar.refreshUi();

            // check if external edit is present
            final Project project = session.getProject();
            if (recordBottomBar != null && ProjectDocumentHelper.isFromLocalToPublish(project)) {
                recordBottomBar.hidePreview();
            }

            if (clipSaver != null) {
                clipSaver.pause();
            }

            // Reaching the clip or time limit on stop completes recording automatically.
            if (clipManager.isLimitReached() || clipManager.canRecordMore()) {
                stopAndComplete();
            }
        }
    }

    private void onDeleteLastClipClick() {
        showDeleteLastClipDialog();
    }

    /**
     * Confirming sends RESULT_OK under REQUEST_CODE_DELETE_CLIP_BACK, which deletes the last clip.
     */
    private void showDeleteLastClipDialog() {
        ((AlertDialogFragment) new AlertDialogFragment.Builder()
            .setMessage(R.string.taopai_delete_last_clip_query)
            .setPositiveButton(R.string.taopai_delete_last_confirm)
            .setNegativeButton(R.string.taopai_delete_last_cancel)
            .setCanceledOnTouchOutside(true)
            .setWindowFeature(Window.FEATURE_NO_TITLE)
            .createForResult(this, REQUEST_CODE_DELETE_CLIP_BACK))
            .showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    /**
     * Removes the newest clip and refreshes the time text and controls; the project lookup is not
     * used.
     */
    private void deleteLastClip() {
        final Project project = session.getProject();
        clipManager.removeLastClip();
        recordProgressBar.updateTimeText();
        updateRecordingControls();
    }

    private void applyClipIndices(final int[] indexArray) {
        clipManager.selectClips(indexArray);
        recordProgressBar.updateTimeText();
        updateRecordingControls();
    }

    /**
     * After clips change: with no clips, the delete and confirm buttons hide and the entries
     * disabled during recording return, subject to feature flags and the local-to-publish check;
     * with clips, only the confirm button shows.
     */
    private void updateRecordingControls() {
        final Project project = session.getProject();
        recordBottomBar.refreshUi();
        settingsBinding.update();

        if (recordBottomBar != null && ProjectDocumentHelper.isFromLocalToPublish(project)) {
            recordBottomBar.hidePreview();
        }

        if (clipManager.isEmpty()) {
            deleteLastClipCheckBox.setVisibility(View.INVISIBLE);
            okImage.setVisibility(View.INVISIBLE);

            if ((filterTextView != null) && !mTaopaiParams.recordFilterOff) {
                filterTextView.setVisibility(View.VISIBLE);
            }
        } else {
            okImage.setVisibility(View.VISIBLE);
        }

        if (clipManager != null && clipManager.isEmpty()) {
            if (addMusicView != null && !mTaopaiParams.recordMusicOff && !ProjectDocumentHelper.isFromLocalToPublish(project)) {
                addMusicView.setEnabled(true);
            }
            if (shiftSpeedText != null && !mTaopaiParams.isSpeedEntryOff() && !ProjectDocumentHelper.isFromLocalToPublish(project)) {
                shiftSpeedText.setVisibility(View.VISIBLE);
            }
            if (addPasterView != null && !mTaopaiParams.pasterEntryOff) {
                addPasterView.setVisibility(View.VISIBLE);
                addPasterView.setEnabled(true);
            }

            if (filterTextView != null) {
                filterTextView.setEnabled(true);
            }

            if (recordBottomBar != null && !ProjectDocumentHelper.isFromLocalToPublish(project)) {
                recordBottomBar.updateVisibility();
            }

            if(recordTagPanel != null){
                recordTagPanel.updateVisibility();
            }
        }
    }

    /**
     * 隐藏录制控制按钮
     */
    private void hideRecordControls() {
        // Called once recording has started: the confirm and delete buttons hide, the delete box
        // is unchecked and disabled, and the last clip is deselected.
        okImage.setVisibility(View.INVISIBLE);
        deleteLastClipCheckBox.setVisibility(View.INVISIBLE);
        deleteLastClipCheckBox.setChecked(false);
        deleteLastClipCheckBox.setEnabled(false);
        clipManager.setLastSelected(false);
        settingsBinding.onRecorderStateChange();
    }

    private void showRecordControls() {
        // Buttons return only when at least one clip exists.
        if (!clipManager.isEmpty()) {
            okImage.setVisibility(View.VISIBLE);
            deleteLastClipCheckBox.setVisibility(View.VISIBLE);
        }
    }

    private void switchCamera() {
        // The record button and rotate control stay disabled until onConfigured re-enables them
        // for the new camera.
        recordButtonController.disableRecordButton();

        cameraRotateView.setClickable(false);
        // The model's facing is toggled first and then applied to the camera, so both agree.
        recorderModel.toggleCameraFacing(); // 切换camera facing
        camera.setFacing(recorderModel.getCameraFacing());

        settingsBinding.onCameraChanged();

        VideoRecordingTracker.TRACKER.trackCameraLens(recorderModel.getCameraFacing());
    }

    @Override
    public void onError(CameraDevice2 device, int error, Exception e) {
        final Intent intent = new Intent(BROADCAST_ACTION_OPEN_CAMERA_ERROR);
        final String message = e.getMessage();
        intent.putExtra(TYPE_OPEN_CAMERA_ERROR_TYPE,
                TextUtils.isEmpty(message) || !message.contains("permission")
                        ? TYPE_OPEN_CAMERA_ERROR_UNKNOWN : TYPE_OPEN_CAMERA_ERROR_PERMISSION_DISABLE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onOpened(CameraDevice2 device) {
        LogFacade.debug(TAG, "TPRecord onOpen");
    }

    @Override
    public void onConfigured(CameraDevice2 device) {
        // The buffer sizes, rotation, mirroring and matrix are read but only the display size is
        // used below.
        final int previewBufferWidth = device.getPreviewBufferWidth();
        final int previewBufferHeight = device.getPreviewBufferHeight();
        final int previewDisplayRotation = device.getPreviewDisplayRotation();

        final int previewDisplayWidth = device.getPreviewDisplayWidth();
        final int previewDisplayHeight = device.getPreviewDisplayHeight();
        // The display size drives the surface buffer, the stage size and the model's target size
        // before the layout refresh uses it.
        cameraSurfaceView.getHolder().setFixedSize(previewDisplayWidth, previewDisplayHeight);
        findViewById(R.id.taopai_record_video_mask_view).setVisibility(View.VISIBLE);
        settingsBinding.onCameraCharaChanged();

        final boolean previewDataMirrored = device.isPreviewDataMirrored();
        final float[] previewDisplayMatrix = device.getPreviewDisplayMatrix();
        stageHost.setSize(previewDisplayWidth, previewDisplayHeight);
        recorderModel.setTargetSize(previewDisplayWidth, previewDisplayHeight);
        refreshPreviewLayout();
        cameraRotateView.setClickable(true);
        // Re-enables what switchCamera disabled.
        recordButtonController.enableRecordButton();
    }

    @Override
    public void onClosed(CameraDevice2 device) {
        // Called when the camera closes, such as after onPause stops it.
        cameraOverlay.reset();
    }

    private void refreshPreviewLayout() {
        int topOffset = 0;
        final int previewWidth = recorderModel.getTargetWidth();
        final int previewHeight = recorderModel.getTargetHeight();
        final int outputWidth = recorderModel.getOutputWidth();
        final int outputHeight = recorderModel.getOutputHeight();
        // offsets: [0] 3:4, [1] 1:1, [2] 16:9
        switch (recorderModel.getAspectMode()) {
            case 2:
                topOffset = ratioPixelOffsets[1];
                break;
            case 4:
                topOffset = ratioPixelOffsets[2];
                break;
            case 8:
                topOffset = ratioPixelOffsets[0];
                break;
            default:
                break;
        }
        cameraFrameOverlay.setRatioAndMargins(outputWidth, outputHeight, previewWidth, previewHeight, topOffset);
        // Outputs taller than 1.5:1 fill the frame, others are centered. Example: 720×1280 is
        // 1.78, so FILL; 720×960 is 1.33, so CENTER.
        if ((float) outputHeight / outputWidth > 1.5F) {
            cameraFrameOverlay.setGravity(Gravity.FILL);
        } else {
            cameraFrameOverlay.setGravity(Gravity.CENTER);
        }
        recordBottomBar.updateVisibility();
    }

    /**
     * Cannot be dismissed by touching outside; confirming sends RESULT_OK under
     * REQUEST_CODE_QUIT_RECORD, leading to finishAfterUpload.
     */
    private void showQuitDialog() {
        ((AlertDialogFragment) new AlertDialogFragment.Builder()
            .setMessage(R.string.taopai_recorder_dlg_record_quit_message)
            .setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm)
            .setNegativeButton(R.string.taopai_cancel)
            .setCanceledOnTouchOutside(false)
            .setWindowFeature(Window.FEATURE_NO_TITLE)
            .createForResult(this, REQUEST_CODE_QUIT_RECORD))
            .showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    /**
     * Commits any clip in progress and prepares the project directory before finishing.
     */
    private void finishAfterUpload() {
        stopRecording();
        ProjectDocumentHelper.prepareProjectDir(session.getProject());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when supported: it closes the settings panel if shown, otherwise
        // asks before quitting.
        if (keyCode == KeyEvent.KEYCODE_BACK&&supported) {
            if (settingContainer != null && settingContainer.isShown()) {
                recorderController.setVisibility(View.VISIBLE);
                settingContainer.setVisibility(View.GONE);
            } else {
                showQuitDialog();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only with a music URL: shows progress while downloading, stores the file with the params'
     * start time and id on success, and dismisses progress on every outcome.
     */
    private void loadMusic() {
        if (!TextUtils.isEmpty(mTaopaiParams.musicUrl)) {
            final Project project = session.getProject();
            showProgress(R.string.taopai_recorder_loading_music);
            final MusicUrlLoader downloader = new MusicUrlLoader(this, new MusicUrlLoader.MusicUrlListener() {

                @Override
                public void onError(String message) {
                    dismissProgress();
                }

                @Override
                public void onFailure(String message) {
                    dismissProgress();
                }

                @Override
                public void onSuccess(String filePath) {
                    ProjectDocumentHelper.setMusicFile(project, filePath, mTaopaiParams.musicStartMs, mTaopaiParams
                        .musicId);
                    dismissProgress();
                }
            });
            downloader.downloadMusic(mTaopaiParams.musicUrl);
        }
    }


    /**
     * 设置界面滤镜列表
     * @param filterRes1
     */
    @Override
    public void onFilterChanged(FilterRes1 filterRes1) {
    }

    @Override
    public void onRecordStateChanged(RecordModel controller, int state) {
        // State 1 greys the selected tag as recording starts; state 2 refreshes tag visibility;
        // other states are ignored.
        switch (state) {
            case 1:
                //开始录制时tag变灰
                recordTagPanel.updateSelectedTag();
                break;
            case 2:
                recordTagPanel.updateVisibility();
                break;
        }
    }


    /**
     * A finished countdown enters the same path as a record button tap.
     */
    private final SelfTimerController.SelfTimerListener recordStatusListener = new SelfTimerController.SelfTimerListener() {

        @Override
        public void onFinished() {
            refreshRecordUi();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The mirrored flag is reset to false before the permission result is handled.
        recorderModel.setMirrored(false);
        PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs only when supported: the stage starts before the camera, the model resets and the
        // guide and orientation resume; exceptions are logged instead of thrown.
        try {
            if(supported) {
                if (stageHost != null) {
                    stageHost.start();
                }

                if (null != camera) {
                    camera.start();
                }

                recorderModel.reset();
                settingsBinding.onFlashlightStateChanged();
                VideoRecordingTracker.TRACKER.trackPageAppear(this, mTaopaiParams);

                if (guidePlayer != null) {
                    guidePlayer.resume();
                }

                if (orientationDetector != null && orientationDetector.canDetectOrientation()) {
                    orientationDetector.enable();
                }
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "onResume", e);
        }
    }

    @Override
    public void onPause() {
        // The orientation listener stops first. When supported, stopRecording commits any clip in
        // progress before the camera stops and the model finishes encoding.
        if (orientationDetector != null) {
            orientationDetector.disable();
        }

        super.onPause();

        LogFacade.error(TAG, "onPause");

        if(supported) {
            if (recordBottomBar != null) {
                recordStatusBar.cancelRecording();
            }

            stopRecording();

            if (null != camera) {
                camera.stop();
            }

            recorderModel.finishEncoding();

            if (stageHost != null) {
                stageHost.prepare();
            }

            if (clipSaver != null) {
                clipSaver.pause();
            }

            VideoRecordingTracker.TRACKER.trackPageDisappear(this);

            if (guidePlayer != null) {
                guidePlayer.pause();
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped so a throwable from getSystemService returns null instead.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                try {
                    return super.getSystemService(name);
                } catch (Throwable ignore) {
                }
                return null;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogFacade.error(TAG, "onDestroy");

        // Pending filter-name messages are dropped and the handler cleared, so no delayed hide
        // runs after destruction.
        if(uiHandler!=null){
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler=null;
        }

        if (stickerPanel != null) {
            stickerPanel.dispose();
        }
        // 释放Filter相关

        if (previewStage != null) {
            previewStage.close();
            previewStage = null;
        }

        if (guidePlayer != null) {
            guidePlayer.release();
            guidePlayer = null;
        }

        if (translationAnimator != null) {
            translationAnimator.removeAllUpdateListeners();
            translationAnimator.cancel();
        }

        // The model's encoder closes before the media processor it was given.
        if (recorderModel != null) {
            recorderModel.closeEncoder();
        }

        if (null != mediaRecorder) {
            mediaRecorder.close();
        }

        TaskExecutor.release();

        if (null != templateLoader) {
            templateLoader.release();
        }

        if (goodsDialog != null) {
            goodsDialog = null;
        }
        if(stageHost!=null) {
            stageHost.close();
        }
        if (clipSaver != null) {
            clipSaver.release();
            clipSaver = null;
        }

        super.onDestroy();
    }

    private void saveCheckState() {
        try {
            // Stores the timer group's tag as the timer id; a null or non-Integer tag throws, so
            // nothing is committed and the catch prints it.
            SharedPreferences.Editor editor = getSharedPreferences(KEY_CHECKED_SETTINGS, Context.MODE_PRIVATE).edit();
            if (selfTimerGroup != null) {
                editor.putInt("needTimer", (Integer) selfTimerGroup.getTag());
            }
            editor.commit();
            TaoPaiLog.debug("savaCheckState success");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Enabled in onResume when detection is available and disabled in onPause.
     */
    private ScreenOrientationListener orientationDetector;

    /**
     * Dispatcher error callback: when the model is not mirrored, shows an audio failure toast and
     * reports the error.
     */
    public void onError(MediaOutput output, MediaFormat format, Throwable error) {
        if (!recorderModel.isMirrored()) {
            ToastUtil.showToastRes(this, R.string.taopai_recorder_audio_fail);
            final VideoRecordingTracker recordingTracker = VideoRecordingTracker.TRACKER;
            recordingTracker.onMediaBoundsStatus(null, error);
        }
    }


}
