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
import com.taobao.taopai.business.bizrouter.BizRouter;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import app.media.TemplateConfig;
import com.taobao.taopai.business.edit.template.TrackCallback;
import com.taobao.taopai.business.edit.template.templatepanel.PanelActionListener;
import com.taobao.taopai.business.edit.template.templatepanel.TemplatePanel;
import com.taobao.taopai.business.edit.template.templatepanel.TemplatePopWindow;
import com.taobao.taopai.business.edit.template.templateshow.TemplateShowListener;
import com.taobao.taopai.business.fragment.FloatWeexFragment;
import com.taobao.taopai.business.fragment.FollowTemplateFragment;
import com.taobao.taopai.business.image.adaptive.DefaultDownloader;
import com.taobao.taopai.business.image.adaptive.DefaultImageLoader;
import com.taobao.taopai.business.image.adaptive.DefaultNavigator;
import com.taobao.taopai.business.image.adaptive.DefaultStatistic;
import com.taobao.taopai.business.image.edit.tag.TagEditFragment;
import com.taobao.taopai.business.image.external.AdaptiveRegistry;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.module.capture.PasterPanel;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.MusicInfoConverter;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.record.CurtainOverlay;
import com.taobao.taopai.business.record.FilterGestureController;
import com.taobao.taopai.business.record.HudController;
import com.taobao.taopai.business.record.RecordButtonController;
import com.taobao.taopai.business.record.RecordPanel;
import com.taobao.taopai.business.record.RecordTrigger;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.business.request.buyershow.RecorderTemplate;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;
import com.taobao.taopai.business.session.CameraClientFactory;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.ui.common.AlertDialogHost;
import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;
import com.taobao.taopai.business.util.NotchUtil;
import com.taobao.taopai.business.util.OrangeUtil;
import app.core.OrientationDetector;
import com.taobao.taopai.business.util.PermissionUtil;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ThumbnailUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.WindowInsetsHelper;
import com.taobao.taopai.business.view.GuideBorderOverlay;
import com.taobao.taopai.business.view.TPPlayer2;
import com.taobao.taopai.business.view.ViewfinderOverlay;
import com.taobao.taopai.clip.ClipItem;
import com.taobao.taopai.clip.ClipManager;
import com.taobao.taopai.media.AudioCaptureDevice;
import com.taobao.taopai.media.DeviceInfo;
import com.taobao.taopai.social.widget.DragCardView;
import com.taobao.taopai.stage.CameraSurfaceStage;
import com.taobao.taopai.stage.DisplayStage;
import com.taobao.taopai.stage.PictureCaptureStage;
import com.taobao.taopai.stage.PreviewAnalysisStage;
import com.taobao.taopai.stage.StageHost;
import com.taobao.taopai.stage.VideoOutputStage;
import com.taobao.tixel.api.content.StickerDocument1;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.BitmapSaver;
import tb.CameraClient;
import tb.ClipBuilder;
import tb.ClipJoiner;
import tb.ClipJoinerFactory;
import tb.ClipThumbnailBar;
import tb.ImageConfigManager;
import tb.Logger2;
import tb.MediaUtil;
import tb.NavigationHub;
import tb.PasterLayer;
import tb.PathUtil;
import tb.PreferenceUtil;
import tb.PreviewTrackerUtil;
import tb.RecordControls;
import tb.RecordLogger;
import tb.RecordSessionCache;
import tb.RecordTimeline;
import tb.RecordTrackers;
import tb.ResourceDownloader;
import tb.StickerLoader;
import tb.TemplateSegment;
import tb.TopicMediaAction;
import tb.TopicTemplateModel;
import tb.TraceLogger;
import tb.VideoMediaRecorder;
import tb.VideoSizeStrategy;

public class SocialRecordVideoActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        RecorderModel.Callback, AlertDialogHost, ClipManager.Listener, AudioCaptureDevice.Callback,
        CameraClient.Callback {
    private final String tag = "TPRecordVideoActivity";

    public static final String BROADCAST_ACTION_OPEN_CAMERA_ERROR = "CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR";
    public static final String TYPE_OPEN_CAMERA_ERROR_TYPE = "CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE";
    public static final int TYPE_OPEN_CAMERA_ERROR_UNKNOWN = 0x00;
    public static final int TYPE_OPEN_CAMERA_ERROR_PERMISSION_DISABLE = 0x01;

    public static final int REQUEST_CODE_DELETE_CLIP_BACK = 3;

    public static final int MODLE_PIC = 1;

    public static final int MODLE_VIDEO = 0;

    private StageHost stageBootstrap;
    private PreviewAnalysisStage cameraStage;

    private CameraClient cameraDevice;

    private RecorderModel recorder;

    private VideoMediaRecorder mediaRecorder;
    private ClipBuilder clipBuilder;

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
     * Set while a save or join is in flight and checked by saveClips and startJoin to prevent a
     * second join. It is cleared on join success, on join failure and when an invalid clip file is
     * found. It is volatile because it is written from join callbacks.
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

    private FilterGestureController filterController;
    private RecordPanel recordPanel;
    private RecordButtonController recordButtonController;
    private RecordControls recordControls;

    /**
     * -1 until the first setMode call; after that MODLE_PIC or MODLE_VIDEO.
     */
    private int modelState = -1;

    private long elapsedMs;
    private boolean lastClipReached;
    private PasterLayer pasterLayer;
    private RecordTimeline timelineView;

    private View timelineContainer;

    private DragCardView dragCard;

    private ViewfinderOverlay focusOverlay;
    private OrientationDetector orientationListener;

    /**
     * 录像引导相关
     */
    private TPPlayer2 playerView;
    private TextView tipsText;
    private View tipsContainer;
    private TextView indexText;
    private ImageView guideBorderView;
    private ClipThumbnailBar clipThumbs;
    /**
     * Guide index to recorded segment. Indexes may have gaps while guides are recorded out of
     * order.
     */
    private Map<Integer, TemplateSegment> clipMap = new HashMap<>();
    private List<TaopaiParams.RecordingGuide> recordingGuides = new ArrayList<>();

    private FollowTemplateFragment followFragment = new FollowTemplateFragment();
    private boolean templateMode = false;

    private boolean guideDismissed = false;

    /**
     * Runs on the main looper with this activity as callback. Message 1 hides the filter name;
     * callers remove any pending message 1 before posting a new one, so the 1500 ms delay restarts
     * on every change.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper(), this);

    private TemplateConfig templatePanelController;
    private TemplatePanel templatePopWindow;
    private View hudView;
    private HudController hudController;

    private int currentGuideIndex;

    private View okButton;
    private PasterItemBean selectedPaster;
    private String pasterTid;
    private boolean wasLimitReached;
    private int[] ratioSizes = new int[3];

    public int statusBarOffset;
    public FloatWeexFragment goodsFragment;
    public List<OnionSelectGood> selectedGoods;
    public TUrlImageView goodsImage;
    private ViewGroup goodsLayout;

    /**
     * shouldDismissSelf closes the whole screen. Otherwise a non-empty pick replaces the goods,
     * and an empty pick keeps the earlier selection. The observer detaches itself and the HUD
     * hidden by openGoodsFragment comes back.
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
                findViewById(R.id.hud).setVisibility(View.VISIBLE);
            }
        }
    };

    private final TopicMediaAction.TopicMediaCallback templateCallback = new TopicMediaAction.TopicMediaCallback() {
        @Override
        public void onPaster(PasterItemBean pasterItemBean) {
            applyPaster(pasterItemBean);
            pasterLayer.selectPaster(pasterItemBean);
        }

        @Override
        public void onMusic(MusicInfo musicInfo) {
            MusicInfoConverter.setMusicInfo(session.getProject(), musicInfo);
        }

        // Loading a template clears guideDismissed so guide videos play again. The soundtrack is
        // set to start at 0. The exit-template button replaces back only when the template was not
        // applied directly (open method 0). A template filter shows its name for 1500 ms.
        @Override
        public void onTemplateLoaded(TopicTemplateModel.TopicTemplateData model) {
            dismissProgress();
            guideDismissed = false;
            templateMode = true;
            recordControls.setTemplateMode(templateMode);
            clipThumbs.setGuides(model.guides);
            recordPanel.setTemplateMode(templateMode);
            if (model.recordAttr != null) {
                applyRecordAttr(model.recordAttr);
            }
            applyPaster(model.paster);
            MusicInfoConverter.setMusicFile(session.getProject(), model.soundtrack.getPath(), 0L,
                    MusicInfoConverter.getTrackId((Track) model.soundtrack));
            if (mTaopaiParams.recordTemplateOpenMethod != 0) {
                backButton.setVisibility(View.GONE);
                exitTemplateView.setVisibility(View.VISIBLE);
            }
            if (null != model.guides) {
                recordingGuides = model.guides;
                clipThumbs.setVisibility(View.VISIBLE);
                selectGuide(0);
            }
            if (null != model.filter) {
                applyFilter(model.filter);
                uiHandler.removeMessages(1);
                uiHandler.sendEmptyMessageDelayed(1, 1500);
            }
            PreviewTrackerUtil.trackTemplateApplied(mTaopaiParams, mTaopaiParams.materialId);
        }

        @Override
        public void onError(String message) {
            dismissProgress();
            ToastUtil.showToast(SocialRecordVideoActivity.this, message);
        }
    };

    private final RecordTrigger.Listener recordTriggerListener = new RecordTrigger.Listener() {
        @Override
        public void onTrigger() {
            onCaptureAction();
        }
    };

    /**
     * Order matters in this method. The camera client must exist before prepareRecorder(), which
     * calls cameraDevice.setVideoStrategy(). prepareRecorder() must run before RecorderModel is
     * built, because it creates the clipManager and clipBuilder the model receives. initView()
     * comes after the model because most controllers it builds take the recorder.
     */
    @Override
    public void init() {
        WindowInsetsHelper.setOnApplyInsetsListener(getWindow().getDecorView(), new WindowInsetsHelper.Listener() {
            @Override
            public WindowInsetsHelper.Insets onApplyInsets(View view, WindowInsetsHelper.Insets insets) {
                // FLAG_FULLSCREEN is set only on devices without a notch. Notched devices keep the
                // status bar area and compensate through statusBarOffset.
                if (!NotchUtil.hasNotch(SocialRecordVideoActivity.this, insets.unwrap())) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                statusBarOffset = 0;
                // The notch height is added only when a notch is found and the device manufacturer
                // is not the excluded one. In every other case the offset stays 0 and the ratio
                // sizes are the plain dimens.
                if (NotchUtil.hasNotch(getApplicationContext(), insets.unwrap()) && !Build.MANUFACTURER.equals("HUAWEI")) {
                    statusBarOffset = NotchUtil.getNotchHeight(getApplicationContext(), insets.unwrap());
                }
                // ratioSizes slots: 0 holds the 3:4 preview height, 1 holds 1:1 and 2 holds 16:9,
                // each plus the notch offset. With a 3:4 dimen of 1440 px and a 90 px notch, slot
                // 0 becomes 1530. updateOverlayLayout reads the slots by ratio type: 8→0, 2→1,
                // 4→2.
                ratioSizes[0] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4) + statusBarOffset;
                ratioSizes[1] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_1_1) + statusBarOffset;
                ratioSizes[2] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_16_9) + statusBarOffset;

                return insets;
            }
        });
        Logger2.e("Taopai", "SocialRecordVideoActivity");
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TagEditFragment.bizScene = mTaopaiParams.bizScene;
        session.open();
        MusicInfoConverter.resetProject(session.getProject());
        session.setMission(SubMission.RECORE);

        String key = mTaopaiParams.hasFaceDetector()
                ? getString(R.string.taopai_alinn_face_auth_code) : null;
        stageBootstrap = bootstrap.createStageHost(session, key);

        cameraStage = stageBootstrap.getStage(PreviewAnalysisStage.class);

        SurfaceHolder surfaceHolder = stageBootstrap.getStage(CameraSurfaceStage.class).getSurfaceHolder();
        cameraDevice = CameraClientFactory.create(this, this, mTaopaiParams.isDegradationCamera1());
        cameraDevice.addOutputTarget(surfaceHolder);

        if (null != cameraStage) cameraDevice.addCameraPreviewReceiver(cameraStage.getPreviewReceiver());

        AudioCaptureDevice mediaSource = bootstrap.createAudioCapture(session, this, new Handler());

        prepareRecorder();
        mediaRecorder = bootstrap.createMediaRecorder(session);
        Project project = session.getProject();
        // ratioSizes is passed as the same array object, not a copy. Values the insets listener
        // writes later are therefore visible to the recorder without passing them again.
        recorder = new RecorderModel(mTaopaiParams, mediaSource,
                clipManager, project, this.mTaopaiParams.isQnaTopic(), ratioSizes);
        recorder.setLensFacing(mTaopaiParams.getDefaultLensFacing());
        // The parameter is in seconds and the recorder takes ms: 15 s gives 15000. Each
        // setMaxDuration here is followed by applyMaxDuration(), as in selectGuide and
        // cancelTemplate.
        recorder.setMaxDuration(mTaopaiParams.getMaxDurationS() * 1000);
        recorder.setMinDuration(1000);
        recorder.setClipBuilder(clipBuilder);
        recorder.setMediaRecorder(mediaRecorder);
        recorder.applyMaxDuration();
        recorder.setCallback(this);
        recorder.setAutoRotate(mTaopaiParams.autoRotate);
        recorder.setAspectRatio(mTaopaiParams.defaultAspectRatio, true);
        recorder.setDefaultSticker(this, mTaopaiParams.stickerUrl, mTaopaiParams.stickerName);

        initView();
        // The overlay is laid out again only when the recorder reports that the orientation change
        // affected it. The analysis stage gets every change.
        orientationListener = new OrientationDetector(this, new OrientationDetector.Callback() {
            @Override
            public void onOrientationChanged(int orientation) {
                if (recorder.setOrientation(orientation)) {
                    updateOverlayLayout();
                }
                if (null != cameraStage) cameraStage.setOrientation(orientation);
            }
        });
        downloadMusic();

        // The fitting-room scene builds the pose panel at start. Other scenes build it on the
        // first pose icon tap.
        if (mTaopaiParams.isOnionFittingRoomBizScene()) {
            this.initPanelController();
        }
    }

    private void initPanelController() {
        templatePanelController = new TemplateConfig(this, (FrameLayout) findViewById(R.id.camera_overlay), mTaopaiParams, new TrackCallback() {
            @Override
            public void onClick(String pageName, HashMap<String, String> hashMap) {
                Map<String, String> params = new HashMap<>();
                params.put("biz_type", mTaopaiParams.bizType);
                params.put("biz_scene", mTaopaiParams.bizScene);
                params.put("biz_code", mTaopaiParams.bizCode);
                params.put("state", String.valueOf(modelState));
                params.put("ugc_scene", mTaopaiParams.onionFittingScene);
                if (hashMap != null && hashMap.size() > 0) {
                    params.putAll(hashMap);
                }
                TPUTUtil.clickEvent("Page_VideoRecording",
                        "Button", pageName,
                        params);
            }

            @Override
            public void onExpose(String pageName, HashMap<String, String> hashMap) {
                Map<String, String> params = new HashMap<>();
                params.put("biz_type", mTaopaiParams.bizType);
                params.put("biz_scene", mTaopaiParams.bizScene);
                params.put("biz_code", mTaopaiParams.bizCode);
                params.put("state", String.valueOf(modelState));
                params.put("ugc_scene", mTaopaiParams.onionFittingScene);
                if (hashMap != null && hashMap.size() > 0) {
                    params.putAll(hashMap);
                }
                TPUTUtil.exposeEvent("Page_VideoRecording",
                        "Page_VideoRecording" + pageName,
                        params);
            }
        });
        templatePanelController.setTemplateShowListener(new TemplateShowListener() {
        });
        templatePopWindow = new TemplatePopWindow(SocialRecordVideoActivity.this, templatePanelController);
        templatePopWindow.setTempaltePanelListener(new PanelActionListener() {
            @Override
            public void onShow() {
                hudView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDismiss() {
                hudView.setVisibility(View.VISIBLE);
            }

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
        templatePanelController.setTemplatePanel(templatePopWindow);
        showPoseTips();
    }

    /**
     * The tip stays until the flag is cleared by the first pose icon tap in onClick.
     */
    private void showPoseTips() {
        if (PreferenceUtil.getBoolean(this, "isPoseTipFirstShow",
                true)) {
            TUrlImageView tipImgView = (TUrlImageView) findViewById(R.id.taopai_social_recorder_pose_tips);
            tipImgView.setVisibility(View.VISIBLE);
            tipImgView.setImageUrl("https://gw.alicdn.com/tfs/TB1JjEotNjaK1RjSZKzXXXVwXXa-512-124.png");
        }
    }

    public void prepareRecorder() {
        if (mTaopaiParams == null) {
            TraceLogger.error("TP Recorder initData,param null");
            return;
        }
        Project project = session.getProject();

        cameraDevice.setVideoStrategy(new VideoSizeStrategy(mTaopaiParams.desiredVideoWidth));

        clipManager = new ClipManager(new File(PathUtil.getClipDir(this)), project);
        // At most 10 clips per recording; isClipCountReached() stops further recording at that
        // count.
        int clipCountLimit = 10;
        clipManager.setMaxClipCount(clipCountLimit);
        clipManager.setListener(this);

        clipBuilder = new ClipBuilder(this, session.getProject(), true, clipManager);

        if (!project.hasProjectDir()) {
            // fatal error
            ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_create_videodir_fail));
            SocialRecordVideoActivity.this.finish();
        }
        MusicInfoConverter.resetProject(project);
        initImageConfig();
    }

    /**
     * photo_max from the launch URI sets the picker limit, defaults to 1 and is capped at 9. "12"
     * gives 9. A value that does not parse keeps 1. "0" passes through as 0.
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
                .setMultiple(true)
                .enableFilter(mTaopaiParams.enableImageFilter)
                .enableCamera(true)
                .enableAlbum(true)
                .enableSticker(mTaopaiParams.enableImageSticker)
                .enableVideo(false)
                .enableEdit(mTaopaiParams.enableImageEdit)
                .enableTag(mTaopaiParams.enableImageTag)
                .enableCut(mTaopaiParams.enableImageCut)
                .enableGoods(mTaopaiParams.enableImageGoods)
                .setMaxCount(Math.min(photoMax, 9))
                .setColumnCount(6)
                .setBizScene(mTaopaiParams.bizScene)
                .setBizType(mTaopaiParams.bizType)
                .build();
        ImageConfigManager.getInstance()
                .setConfig(config);
        AdaptiveRegistry.getInstance()
                .setImageLoader(new DefaultImageLoader())
                .setNavigator(new DefaultNavigator())
                .setStatistic(new DefaultStatistic())
                .setDownloader(new DefaultDownloader());
    }

    public void initView() {
        setContentView(R.layout.taopai_social_recorder_video_activity);

        final LinearLayout topLayout = (LinearLayout) findViewById(R.id.taopai_recorder_video_topfunction_layout);

        // Posted so it runs on a later main-thread pass, when the insets listener may already have
        // set statusBarOffset. Half the offset is added to the top margin: 90 px gives 45. An
        // offset still 0 leaves the margin alone.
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
        filterController = new FilterGestureController(this, cameraOverlayView, cameraDevice);
        filterController.setFilterOff(mTaopaiParams.recordFilterOff);
        // Swiping is ignored while recording. Direction 0 moves to the next filter and wraps from
        // last to first; any other direction moves back and wraps from first to last. With 5
        // filters, index 4 forward gives 0 and index 0 back gives 4. The swipe is tracked even
        // when it is ignored.
        filterController.setListener(new FilterGestureController.Listener() {

            @Override
            public void onSwipe(int direction) {
                if (project != null && filterManager != null && !recorder.isRecording()) {
                    int selectedIndex = MusicInfoConverter.getFilterIndex(project);
                    FilterRes1 selectedRes = (FilterRes1) filterManager.getFilters()
                                                          .get(selectedIndex);
                    if (direction == 0) {
                        if (selectedIndex < filterManager.getFilters()
                                                         .size() - 1) {
                            switchFilter(selectedRes, selectedIndex + 1);
                        } else if (selectedIndex == filterManager.getFilters()
                                                                 .size() - 1) {
                            switchFilter(selectedRes, 0);
                        }

                    } else {
                        if (selectedIndex > 0) {
                            switchFilter(selectedRes, selectedIndex - 1);
                        } else if (selectedIndex == 0) {
                            switchFilter(selectedRes, filterManager.getFilters()
                                                                   .size() - 1);
                        }
                    }
                }
                PreviewTrackerUtil.trackFilterSwipe(mTaopaiParams);
            }

            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        uiHandler.removeMessages(1);
                        uiHandler.sendEmptyMessageDelayed(1, 1500);
                        break;
                }
            }

        });
        guideBorderView = (ImageView) findViewById(R.id.iv_guide_border);
        focusOverlay = new ViewfinderOverlay(cameraMask);
        View viewfinderView = findViewById(R.id.viewfinder_curtain);
        CurtainOverlay curtainOverlay = new CurtainOverlay(viewfinderView);
        GuideBorderOverlay guideBorderOverlay = new GuideBorderOverlay(guideBorderView);
        focusOverlay.addCurtain(curtainOverlay);
        focusOverlay.addGuideBorder(guideBorderOverlay);
        View rootView = findViewById(R.id.taopai_record_root_view);
        deleteLastClipView = (TextView) findViewById(R.id.taopai_recorder_video_delete_last_clip_cb);
        deleteLastClipView.setActivated(true);

        previewSurface = (SurfaceView) findViewById(R.id.camera_view);
        findViewById(R.id.taopai_record_video_mask_view).setVisibility(View.GONE);
        stageBootstrap.getStage(DisplayStage.class).setSurfaceHolder(previewSurface.getHolder());

        VideoOutputStage videoOutput = stageBootstrap.getStage(VideoOutputStage.class);
        recorder.setVideoOutput(videoOutput);
        recorder.setCompositor(stageBootstrap.getCompositor());
        prepareTemplateLoader();
        recordControls = new RecordControls(this, rootView, recorder, cameraDevice, mTaopaiParams);
        if (mTaopaiParams != null && mTaopaiParams.isOnionOrRate()) {
            mTaopaiParams.musicSelectPageChannelId = 256;
        }
        View androidContent = findViewById(android.R.id.content);
        pasterLayer = new PasterLayer(androidContent, mTaopaiParams, project,
                stageBootstrap.getCompositor(), recorder);
        pasterLayer.setOnPasterSelectedListener(new PasterPanel.OnPasterSelectedListener() {
            @Override
            public void onPasterSelected(PasterItemBean bean, PasterType nodeType, int pasterPosition) {
                selectedPaster = bean;
                applyPaster(bean);
            }
        });
        pasterLayer.setOnPanelVisibilityListener(visible -> setBottomViewsVisible(visible));
        clipThumbs = new ClipThumbnailBar(this, rootView);
        clipThumbs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectGuide(position);
                PreviewTrackerUtil.trackGuideClick(mTaopaiParams, clipMap.containsKey(position), mTaopaiParams
                        .materialId, position + 1);
            }
        });

        recordPanel = new RecordPanel(rootView, clipManager, recorder, mTaopaiParams, pasterLayer);
        recordPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.taopai_recorder_preview) {
                    PreviewTrackerUtil.trackPreviewClick(mTaopaiParams);
                    openClipPreview();
                } else {
                    openPhotoAlbum();
                }
            }
        });

        filterManager = pasterLayer.getFilterManager();

        List<FilterRes1> filterRess = new ArrayList<FilterRes1>();
        filterManager.setFilters(filterRess);
        okButton = findViewById(R.id.taopai_record_video_ok_img);
        hudView = findViewById(R.id.hud);
        this.hudController = new HudController(hudView, recorder,
                new HudController.Callback() {
                    // Tapping capture in video mode while idle, with clips not yet finished, shows
                    // the publish tips instead of capturing. Every other case captures or toggles
                    // recording.
                    @Override
                    public void onCaptureClick(boolean videoMode) {
                        if (!recorder.isRecording() && recorder.isIdle() && !clipManager.isFinished()
                                && modelState == MODLE_VIDEO) {
                            recordControls.showPublishTips();
                        } else {
                            onCaptureAction();
                        }
                    }

                    @Override
                    public void onCapture() {
                        onCaptureAction();
                    }

                    @Override
                    public void onConfirm() {
                        completeRecording();
                    }
                }
        );
        recordButtonController = new RecordButtonController(rootView, clipManager, recorder);
        recordButtonController.setOnLimitReachedListener(() -> finishRecording());
        filterTitleText = (TextView) findViewById(R.id.taopai_filter_title_txt);
        filterNameText = (TextView) findViewById(R.id.taopai_filter_name_txt);

        if (cameraDevice.hasFrontFacingCamera()) {
            cameraDevice.setFacing(recorder.getLensFacing());
        }
        timelineView = new RecordTimeline(findViewById(R.id.taopai_record_video_timeline), clipManager, recorder);

        playerView = (TPPlayer2) findViewById(R.id.record_player);
        playerView.setPlayWhenNoWifi();
        dragCard = (DragCardView) findViewById(R.id.play_parent);
        dragCard.setOnDoubleTapListener(new DragCardView.DoubleTapListener() {
            @Override
            public void onDoubleTap2() {
                closeGuidePlayer(false);
                PreviewTrackerUtil.trackGuideVideoClosed(mTaopaiParams);
            }
        });

        bindClickListeners();
        recordControls.setRecordTriggerListener(recordTriggerListener);

        findViewById(android.R.id.content);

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
                PreviewTrackerUtil.trackTemplateSelected(mTaopaiParams, selected.tid);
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
                recordControls.onPictureModeSelected();
                switchMode(MODLE_PIC);
                PreviewTrackerUtil.trackModeSwitch(mTaopaiParams);
            }
        });
        videoModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder.canSwitchToVideo()) {
                    switchMode(MODLE_VIDEO);
                    PreviewTrackerUtil.trackModeSwitch(mTaopaiParams);
                }
            }
        });
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewTrackerUtil.trackGoodsClick(mTaopaiParams);
                openGoodsFragment();
            }
        });

        initOption();
        initTemplateData();
    }

    /**
     * The timeline is shown only when the bottom views are visible and at least one clip exists.
     */
    private void setBottomViewsVisible(boolean visible) {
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

    /**
     * Mode comes from mediaType. Null gives video only, with the picture tab hidden. "photo" and
     * "video" give that single mode with both tabs hidden. Any other value starts in picture mode
     * but requests video permissions and enables audio, so video stays available.
     */
    private void initOption() {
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
     * The parameter shadows the modelState field, so only the value passed in decides permissions
     * and audio. The field is not read here.
     */
    private void applyModePermissions(int modelState) {
        if (modelState == MODLE_VIDEO) {
            PermissionUtil.requestVideoPermissions(this);
            recorder.getAudioController().setEnabled(true);
        } else {
            PermissionUtil.requestPicturePermissions(this);
            recorder.getAudioController().setEnabled(false);
        }
    }

    private void switchMode(int state) {
        setMode(state, false, false);
    }

    /**
     * Does nothing when the state is unchanged. Because modelState starts at -1, the first call
     * always applies. In both branches, passing both flags true hides both mode tabs, which fixes
     * the screen to the selected mode.
     */
    private void setMode(int state, boolean mustDelPic, boolean mustDelVideo) {
        if (state != modelState) {
            modelState = state;
            recordPanel.setMode(modelState);
            if (modelState == MODLE_PIC) {
                hudController.enterPictureMode();
                picModeView.setVisibility(View.VISIBLE);
                videoModeView.setVisibility(View.GONE);
                picModeText.setTextColor(ContextCompat.getColor(this, R.color.white));
                videoModeText.setTextColor(ContextCompat.getColor(this, R.color.taopai_white_60percent));
                if (mTaopaiParams.isOnionFittingRoomBizScene()) {
                    findViewById(R.id.taopai_social_pose_icon).setVisibility(View.VISIBLE);
                    PreviewTrackerUtil.trackPoseIconShown(mTaopaiParams);
                } else {
                    findViewById(R.id.taopai_social_pose_icon).setVisibility(View.GONE);
                }
                findViewById(R.id.taopai_social_follow_recorder).setVisibility(View.GONE);
                findViewById(R.id.img_add_music).setVisibility(View.GONE);
                findViewById(R.id.taopai_recorder_self_timer_text).setVisibility(View.GONE);
                recordControls.setRateEnabled(false);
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
                hudController.enterVideoMode();
                videoModeView.setVisibility(View.VISIBLE);
                picModeView.setVisibility(View.GONE);
                picModeText.setTextColor(ContextCompat.getColor(this, R.color.taopai_white_60percent));
                videoModeText.setTextColor(ContextCompat.getColor(this, R.color.white));
                findViewById(R.id.taopai_social_follow_recorder).setVisibility(View.VISIBLE);
                findViewById(R.id.taopai_social_pose_icon).setVisibility(View.GONE);
                // The follow-record entry is shown in video mode only when template ids are set.
                // It is hidden again here right after being made visible.
                if (mTaopaiParams.recordTemplateIds == null || mTaopaiParams.recordTemplateIds.equals("")) {
                    findViewById(R.id.taopai_social_follow_recorder).setVisibility(View.GONE);
                }
                findViewById(R.id.img_add_music).setVisibility(View.VISIBLE);
                recordControls.setRateEnabled(true);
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
            PreviewTrackerUtil.trackModeState(modelState);
        }
    }

    /**
     * Goods in the launch URI are shown directly. Without them the picker opens unless the skip
     * flag is exactly "true" and canSkip is set. Skip "true" with canSkip false still opens it.
     */
    private void dealWithGoodsItem() {
        Uri data = this.getIntent().getData();

        if (data != null) {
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

    /**
     * Only the first good's picture is shown. The scale bounces 0.7→1→0.8→1→0.9→1 over 750 ms.
     */
    private void showGoodsItem() {
        if (selectedGoods != null && selectedGoods.size() > 0 && selectedGoods.get(0).getPicUrl() != null && !TextUtils
                .isEmpty(selectedGoods.get(0).getPicUrl())) {
            goodsImage.setImageUrl(selectedGoods.get(0).getPicUrl());
            goodsImage.setBackgroundResource(R.drawable.shape_background_selectgoods);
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
     * Hides the HUD while the picker is open; goodsDismissListener shows it again. The first
     * selected good, when there is one, is passed as the preselected item.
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
        extras.putString("wxUrl", OrangeUtil.getGoodsSelectUrl(OrangeConfig.getInstance()));
        goodsFragment.setArguments(extras);
        goodsFragment.addOnWxDismissObserver(goodsDismissListener);
        FragmentManager fragmentManager = getSupportFragmentManager();
        goodsFragment.show(fragmentManager, "dialog");
        findViewById(R.id.hud).setVisibility(View.GONE);
    }

    /**
     * The old filter's chosen flag is cleared first so only one filter stays marked.
     */
    private void switchFilter(FilterRes1 current, int index) {
        current.choosed = false;
        applyFilter((FilterRes1) filterManager.getFilters().get(index));
    }

    /**
     * The filter is written into the project and the whole project is applied to the compositor
     * again. A filter not in the manager's list, indexOf -1, is applied without changing the
     * selection. Exceptions are printed and swallowed.
     */
    private void applyFilter(FilterRes1 filter) {
        if (filter != null) {
            try {
                Project project = session.getProject();
                MusicInfoConverter.setFilter(project, filter);
                stageBootstrap.getCompositor().applyProject(project);
                filter.choosed = true;
                int index = filterManager.getFilters().indexOf(filter);
                if (index != -1) {
                    filterManager.setSelected(filter, index);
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
     * preview instead of recording again. Otherwise the guide duration in seconds becomes the max
     * duration in ms, 3.5 s → 3500, and the tip label is 1-based.
     */
    private void selectGuide(int index) {
        if (index < 0) {
            return;
        }
        if (clipMap.containsKey(index)) {
            previewSegment(clipMap.get(index), index);
        } else {
            currentGuideIndex = index;
            clipThumbs.select(index);
            TaopaiParams.RecordingGuide guide = recordingGuides.get(index);
            recorder.setMaxDuration((int) (guide.duration * 1000.0F));
            recorder.applyMaxDuration();
            recordButtonController.reset();
            playGuide(guide);
            showGuideTips(String.valueOf(index + 1), guide.description);
            showGuideBorder(guide.guideImage);
        }
    }

    /**
     * Music is turned off and the project clips are replaced by this segment's clips for the
     * preview. MUSIC_SEEK_TO carries the duration of earlier segments so the soundtrack lines up
     * with the segment. The result returns under request code 259.
     */
    private void previewSegment(TemplateSegment segment, int index) {
        Project project = session.getProject();
        MusicInfoConverter.setMusicEnabled(project, false);
        MusicInfoConverter.setClips(project, segment.clips);

        Bundle extras = new Bundle();
        extras.putLong("MUSIC_SEEK_TO", getSegmentsDuration(index));
        extras.putString("VIDEO_PATH", segment.videoPath);
        extras.putInt("VIDEO_POSITION", index);
        extras.putString("BIZ_TYPE", mTaopaiParams.bizType);
        session.fillBundle(extras);
        BizRouter.from(this)
                .openForResult("http://h5.m.taobao.com/taopai/social_live_preview.html", extras, 259);
    }

    /**
     * Open method 0 applies the first template directly and 1 shows the template picker. Any other
     * value leaves template mode off without hiding the follow entry.
     */
    private void initTemplateData() {
        if (mTaopaiParams.recordTemplateIds != null && !mTaopaiParams.recordTemplateIds.equals("")) {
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
     * Takes the first comma-separated id, trimmed: " a, b" gives "a". Returns null for an empty or
     * null list.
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
     * materialId must be set before prepareTemplateLoader(), which reads it. Empty or null ids are
     * ignored.
     */
    private void applyTemplate(String tid) {
        if (!TextUtils.isEmpty(tid)) {
            mTaopaiParams.materialId = tid;
            prepareTemplateLoader();
        }
    }

    public void setAspectRatio(int ratio) {
        MusicInfoConverter.setAspectRatio(session.getProject(), ratio);
        PreviewTrackerUtil.trackAspectRatio(ratio, mTaopaiParams);
        updateOverlayLayout();
    }

    /**
     * A null bean removes the current sticker. Otherwise progress is shown, and onStickerLoaded
     * always dismisses it, even when no document was loaded.
     */
    public void loadPaster(PasterItemBean bean) {
        if (null == bean) {
            if (null != recorder) recorder.setSticker((PasterItemBean) null, (StickerDocument1) null);
            return;
        }

        String absPath = bean.zipPath.getParent();
        String fileName = bean.zipPath.getName();

        showProgress();

        StickerLoader.load(absPath, fileName, false, useNativeFilter(), document -> onStickerLoaded(bean, document));
    }

    private void onStickerLoaded(final PasterItemBean bean, final StickerDocument1 doc) {
        dismissProgress();

        if (null == recorder || null == doc) return;

        recorder.setSticker(bean, doc);
    }

    /**
     * Off unless the switch parses as true and a threshold is configured. A non-numeric threshold
     * makes Integer.parseInt throw, and the catch returns false.
     */
    private boolean useNativeFilter() {
        try {
            String enabled = OrangeUtil.getNativeFilterSwitch();
            String deviceScoreThreshold = OrangeUtil.getNativeFilterDeviceScore();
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
     * Only a null bean or a bean whose materialType is "9" goes through sticker loading. Other
     * types only re-enable rate control. A null bean clears the sticker but keeps the previous
     * pasterTid.
     */
    public void applyPaster(PasterItemBean bean) {
        if (bean != null && !"9".equals(bean.materialType)) {
            session.getProject();
            recordControls.setRateEnabled(true);
        } else {
            loadPaster(bean);
            if (null != bean) {
                pasterTid = bean.tid;
            }
        }
    }

    /**
     * Switches camera only when the template lens differs, because switchCamera() toggles rather
     * than setting a facing. The featureOff switches only ever disable features here;
     * restoreFeatureSwitches turns them back on when the template is cancelled.
     */
    private void applyRecordAttr(MLTDocumentElement.RecordAttr attr) {
        if (attr.getLensFacing() != recorder.getLensFacing()) {
            switchCamera();
        }
        recordControls.setSpeedLevel(attr.getSpeedLevel());
        recordControls.setCountdownOpen(attr.countDownOpen());

        if (attr.ratio != null) {
            recorder.setAspectRatio(attr.ratio.getDefaultScope(), false);
            recorder.setRatioSwitchScope(attr.ratio.getSwitchScope());
            recordControls.setRatioEnabled(attr.ratio.featureOff);
        }
        if (attr.camera != null && attr.camera.featureOff) {
            recordControls.setCameraSwitchEnabled(false);
        }
        if (attr.countdown != null && attr.countdown.featureOff) {
            recordControls.setCountdownEnabled(false);
        }
        if (attr.rate != null && attr.rate.featureOff) {
            recordControls.setRateEnabled(false);
        }
        if (attr.audio != null && attr.audio.featureOff) {
            pasterLayer.setMusicEnabled(!attr.audio.featureOff);
        }
        if (attr.paster != null && attr.paster.featureOff) {
            pasterLayer.setPasterEnabled(!attr.paster.featureOff);
        }
        if (attr.filter != null && attr.filter.featureOff) {
            pasterLayer.setFilterEnabled(!attr.filter.featureOff);
        }
    }

    private void prepareTemplateLoader() {
        // Every call creates a new loader and replaces the field, so onDestroy cancels only the
        // latest one. Without a materialId nothing loads and no progress dialog is shown.
        if (mTaopaiParams != null && !TextUtils.isEmpty(mTaopaiParams.materialId)) {
            showProgress(R.string.taopai_recorder_loading_template);
            templateLoader = new TopicMediaAction(getApplicationContext(), templateCallback);
            templateLoader.load(mTaopaiParams.materialId);
        }
    }

    /**
     * The record button progress is reset because the speed changes how recorded time maps to clip
     * length.
     */
    @Override
    public void onSpeedLevelChanged(RecorderModel recorder) {
        Project project = session.getProject();
        int speedLevel = this.recorder.getSpeedLevel();
        MusicInfoConverter.setSpeedLevel(project, speedLevel);
        RecordTrackers.TRACKER.onSpeedLevelChanged(speedLevel, mTaopaiParams);
        recordButtonController.reset();
    }

    @Override
    public void onFlashlightChanged(RecorderModel recorder, boolean on) {
        if (null != cameraDevice) cameraDevice.setFlashlight(on);
    }

    @Override
    public void onRatioChanged(int ratioIndex) {
        setAspectRatio(ratioIndex);
    }

    @Override
    public void onTimerChanged(int timerIndex) {
    }

    @Override
    public void onLensFacingChanged() {
    }

    @Override
    public void onCountdownChanged(RecorderModel recorder, int value) {
    }

    @Override
    public void onFilterChanged(FilterRes1 filter) {
        findViewById(R.id.taopai_filter_name_layout).setVisibility(View.VISIBLE);
        filterNameText.setText(filter.name);
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * Recorder state and current clips are saved to the project before the preview opens under
     * request 257.
     */
    private void openClipPreview() {
        Project project = session.getProject();
        recorder.saveToProject(project);
        MusicInfoConverter.setClips(project, clipManager.getClips());
        Bundle extras = new Bundle();
        session.fillBundle(extras);
        extras.putBoolean("HIDE_DELETE_BUTTON", true);
        extras.putSerializable("taopai_enter_param", mTaopaiParams);
        BizRouter.from(this)
                .openForResult("http://h5.m.taobao.com/taopai/live_preview.html", extras, 257);
    }

    private void openPhotoAlbum() {
        PreviewTrackerUtil.trackAlbumClick(mTaopaiParams);
        if (modelState == MODLE_PIC) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pissaro_taopai_param", mTaopaiParams);
            BizRouter.from(this).open
                    ("http://h5.m.taobao.com/taopai/image_gallery.html", bundle);
            overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        } else {
            Bundle extras = new Bundle();
            extras.putBoolean("from_record_page", true);
            extras.putSerializable("taopai_enter_param", mTaopaiParams);
            BizRouter.from(this).open
                    ("http://h5.m.taobao.com/taopai/select.html", extras);
            overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        }
    }

    /**
     * Request codes: 3 is the delete-last-clip dialog, 258 the quit dialog and 259 the segment
     * preview. A result for 2001 finishes this screen and passes that result on, with the selected
     * goods added as JSON.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DELETE_CLIP_BACK:
                if (RESULT_OK == resultCode) {
                    deleteLastClip();
                    PreviewTrackerUtil.trackClipDeleted(mTaopaiParams);
                }
                break;
            // 258 is the request code given to the quit dialog in showQuitDialog.
            case 258:
                if (RESULT_OK == resultCode) {
                    quitRecord();
                    RecordTrackers.TRACKER.onQuit();
                }
                break;
            default:
                // Any RESULT_OK for 2001 that carries data ends this screen here, before the 259
                // handling below is reached.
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
                            // VIDEO_POSITION of -1 means the preview returned without a segment to
                            // drop. Any other value removes that segment and selects its guide for
                            // re-recording.
                            int position = data.getIntExtra("VIDEO_POSITION", -1);
                            if (position != -1) {
                                clipMap.get(position).release();
                                clipMap.remove(position);
                                clipThumbs.setSegments(clipMap);
                                selectGuide(position);
                                hudController.refresh();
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
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.taopai_social_follow_recorder).setOnClickListener(this);
        findViewById(R.id.taopai_social_pose_icon).setOnClickListener(this);
    }

    private void setupCaptureCallbacks() {
        mediaRecorder.setCallback(exporter -> startJoin(exporter));
        stageBootstrap.getStage(PictureCaptureStage.class).setCallback(new PictureCaptureStage.Callback() {

            @Override
            public void onPictureTaken(Bitmap bitmap) {
                // File stem from current time plus this activity's hash code, so captures in
                // different milliseconds get different names.
                String coverPath = String.valueOf(System.currentTimeMillis() + hashCode());
                String imagePath = BitmapSaver.save(SocialRecordVideoActivity.this.getBaseContext(), bitmap, coverPath);
                // The bitmap is recycled once saved and must not be used after this line.
                if (null != bitmap) bitmap.recycle();

                Bundle extras = new Bundle();
                extras.putBoolean("from_record_page", true);
                extras.putString("IMAGE_PATH", imagePath);
                extras.putSerializable("pissaro_taopai_param", mTaopaiParams);
                String url = "http://h5.m.taobao.com/taopai/pose-photo-edit.html";
                // The fitting-room scene goes to the pose photo editor. Other scenes go to the
                // image editor and also pass the selected goods.
                if (!mTaopaiParams.isOnionFittingRoomBizScene()) {
                    url = "http://h5.m.taobao.com/taopai/imageedit.html";
                    extras.putString("taopai_select_goods", JSON.toJSONString(selectedGoods));
                }
                BizRouter.from(SocialRecordVideoActivity.this).open(url, extras);
            }

        });
    }

    /**
     * The pose panel is built on first tap outside the fitting-room scene. The first tap also
     * clears the first-show flag so the pose tip stops appearing.
     */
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
            // Shown only when template ids are present; initTemplateData and setMode hide it
            // otherwise.
            PreviewTrackerUtil.trackFollowRecordClick(mTaopaiParams);
            showFollowTemplate();
        } else if (id == R.id.exit_template_recorder) {
            cancelTemplate();
            modeLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.taopai_social_pose_icon) {
            if (templatePanelController == null) {
                initPanelController();
            }
            templatePanelController.showPanel();
            findViewById(R.id.taopai_social_recorder_pose_tips).setVisibility(View.INVISIBLE);
            if (PreferenceUtil.getBoolean(this, "isPoseTipFirstShow",
                    true)) {
                PreferenceUtil.putBoolean(this, "isPoseTipFirstShow", false);
            }
            PreviewTrackerUtil.trackPoseIconClick(mTaopaiParams);
        }
    }

    /**
     * The template save path applies only when lastClipReached is set, meaning the clip manager
     * was emptied after the last segment was joined. In every other case the clips still in the
     * manager are joined.
     */
    private void completeRecording() {
        PreviewTrackerUtil.trackRecordDone(mTaopaiParams);
        if (templateMode && lastClipReached) {
            saveTemplateSegments();
        } else {
            saveClips();
        }
    }

    private void showFollowTemplate() {
        if (!followFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.taopai_fragment_in_bottom, 0);
            transaction.add(android.R.id.content, followFragment);
            transaction.commit();
            PreviewTrackerUtil.trackFollowTemplateShown(mTaopaiParams);
            modeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picture capture uses the recorder's capture and output sizes and is mirrored for the front
     * camera. Video mode toggles recording and hides the mode tabs.
     */
    public void onCaptureAction() {
        if (modelState == MODLE_PIC) {
            PictureCaptureStage pictureTaker = stageBootstrap.getStage(PictureCaptureStage.class);
            int captureWidth = recorder.getCaptureWidth();
            int captureHeight = recorder.getCaptureHeight();
            int outputWidth = recorder.getOutputWidth();
            int outputHeight = recorder.getOutputHeight();
            pictureTaker.setCaptureSize(captureWidth, captureHeight);
            pictureTaker.setOutputSize(outputWidth, outputHeight);
            pictureTaker.setMirrored(recorder.isFrontFacing());
            pictureTaker.capture();
            PreviewTrackerUtil.trackTakePicture(mTaopaiParams);
        } else {
            toggleRecord();
            modeLayout.setVisibility(View.GONE);
        }
    }

    private void toggleRecord() {
        if (!recorder.isRecording()) {
            if (null != mediaRecorder) {
                startRecord();
                if (templateMode) {
                    // The guide video is seeked to the total recorded duration of the current
                    // clips, so it plays the part that matches the clip being recorded.
                    playerView.seekTo(clipManager.getTotalDuration());
                    playerView.start();
                }
            }
        } else if (clipManager != null && clipManager.isTimeLimitReached()) {
            // At the time limit a tap shows the limit instead of stopping. A 15000 ms maximum is
            // shown as 15.0.
            float fLimit = clipManager.getMaxDuration() / 1000.0F;
            ToastUtil.showFormatted(this, R.string.taopai_recorder_video_time_limit, Float.valueOf(fLimit));
        } else {
            stopRecord();
        }
    }

    private void finishRecording() {
        stopRecord();
        hudController.onRecordComplete();
        setOkButtonVisibility(View.GONE);
    }

    /**
     * Nothing is saved when there are no clips or a save is already in progress. The minimum is
     * compared in ms, so minDuration 3 needs at least 3000 ms of clips. saving is set before
     * joining. If the recorder is still exporting, the join is left to the media recorder callback
     * registered in setupCaptureCallbacks, which calls startJoin once export ends.
     */
    private void saveClips() {
        if (clipManager != null && clipManager.isEmpty() || clipManager.getClips() == null
                || clipManager.getClips().size() == 0 || saving) {
            RecordLogger.commitFailure("", "4", "recordComplete but video info error");
        } else if (clipManager.getTotalDuration() < mTaopaiParams.minDuration * 1000) {
            ToastUtil.showFormatted(this, R.string.taopai_social_recorder_min_duration,
                    Float.valueOf(mTaopaiParams.minDuration));
        } else {
            saving = true;
            showProgress();
            if (!recorder.isExporting()) {
                startJoin((VideoMediaRecorder) null);
            }
        }
    }

    /**
     * Clips of all segments are written in guide order with one running index. Segments of 2 and 3
     * clips become project clips 0–4. The first invalid clip file stops the save, clears saving
     * and leaves the project with only the clips added so far.
     */
    private void saveTemplateSegments() {
        saving = true;
        showProgress();
        Project project = session.getProject();
        MusicInfoConverter.getOutputPath(project);
        MusicInfoConverter.clearClips(project);
        int clipIndex = 0;
        for (int i = 0; i < recordingGuides.size(); i++) {
            if (clipMap.containsKey(i)) {
                TemplateSegment segment = clipMap.get(i);
                for (ClipItem clip : segment.clips) {
                    MusicInfoConverter.addClip(project, clipIndex++, clip.path, clip.getDuration());
                    if (!isValidVideo(clip.path)) {
                        RecordTrackers.TRACKER.onClipFileInvalid(clip);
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
     * Empty or null paths count as invalid without checking the file.
     */
    private boolean isValidVideo(String videoPath) {
        return !(TextUtils.isEmpty(videoPath) || !MediaUtil.isFileValid(videoPath));
    }

    /**
     * Acts only while saving is set, so a late export callback after a failed or finished save
     * does nothing. A single clip with a missing or invalid file aborts the whole join and clears
     * saving, so the user can try again.
     */
    private void startJoin(VideoMediaRecorder exporter) {
        if (saving && clipManager != null) {
            final Project project = session.getProject();
            ClipJoiner muxer = ClipJoinerFactory.create(MusicInfoConverter.getOutputPath(project));

            for (ClipItem clipItem : clipManager.getClips()) {
                if (isValidVideo(clipItem.path)) {
                    muxer.addClip(clipItem.path, clipItem.getRange());
                } else {
                    RecordLogger.commitFailure("", "5", "record cliplist has empty file");
                    ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_videofile_fail));
                    dismissProgress();
                    saving = false;
                    return;
                }
            }

            // Success and failure both clear saving and dismiss the progress dialog in their
            // handlers. The flag never stays set once the join completes.
            muxer.join().subscribe(outputFile -> onClipsJoined(project, outputFile), error -> onJoinFailed(error));
        }
    }

    private void onClipsJoined(Project project, String outputFile) throws Exception {
        if (clipManager != null) {
            saving = false;
            dismissProgress();
            if (templateMode) {
                onSegmentJoined(outputFile);
            } else {
                MusicInfoConverter.setClips(project, clipManager.getClips());
                onVideoJoined(outputFile);
            }
        }
    }

    private void onVideoJoined(String outputPath) {
        openEditActivity();
    }

    /**
     * The joined clips become the segment of the current guide. The clip manager is cleared
     * afterwards, so the next guide records from an empty timeline. When guides remain, the first
     * empty one is selected. When every guide has a segment, recording completes and the guide
     * player closes.
     */
    private void onSegmentJoined(String outputFile) {
        clipThumbs.setVisibility(View.VISIBLE);
        timelineContainer.setVisibility(View.GONE);
        tipsContainer.setVisibility(View.GONE);
        guideBorderView.setVisibility(View.GONE);
        TemplateSegment segment = new TemplateSegment();
        segment.clips = clipManager.copyClips();
        segment.videoPath = outputFile;
        segment.duration = clipManager.getTotalDuration();
        segment.thumbnail = ThumbnailUtil.getVideoFrame(outputFile, 0L, 200);
        // One segment per guide index. Re-recording a guide replaces its entry in the map.
        clipMap.put(currentGuideIndex, segment);
        clipThumbs.setSegments(clipMap);
        clipManager.clear();
        updateClipState();
        updateOkButton();
        if (clipMap.size() != recordingGuides.size()) {
            selectGuide(findFirstEmptyGuide(recordingGuides.size()));
        } else {
            hudController.onRecordComplete();
            closeGuidePlayer(true);
        }
    }

    /**
     * Music can be changed only before anything is recorded, meaning no segments and no clips.
     */
    private void updateMusicEntry() {
        if (clipMap.size() == 0 && clipManager.isEmpty()) {
            pasterLayer.setMusicEnabled(true);
        } else {
            pasterLayer.setMusicEnabled(false);
        }
    }

    /**
     * Shown only for partial template progress. With 4 guides, 1–3 segments show it; 0 or 4 hide
     * it.
     */
    private void updateOkButton() {
        int clipCount = clipMap.size();
        if (clipCount != 0 && clipCount != recordingGuides.size()) {
            setOkButtonVisibility(View.VISIBLE);
        } else {
            setOkButtonVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 when every guide already has a segment. The only caller checks for that case
     * first.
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
     * Sums the durations of recorded segments before index and skips guides with no segment. With
     * segments at 0 (2000 ms) and 2 (3000 ms), index 2 gives 2000 and index 3 gives 5000. Index 0
     * always gives 0.
     */
    private long getSegmentsDuration(int index) {
        long total = 0L;
        for (int i = 0; i < index; i++) {
            total = clipMap.containsKey(i) ? clipMap.get(i).duration + total : total;
        }
        return total;
    }

    private void onJoinFailed(Throwable error) {
        RecordTrackers.TRACKER.onJoinError(error);
        dismissProgress();
        saving = false;
    }

    public void openEditActivity() {
        Logger2.e(tag, "openEditActivity");
        Project project = session.getProject();
        recorder.saveToProject(project);
        recorder.saveSegmentsToProject(project, clipMap);
        Bundle extras = new Bundle();
        session.fillBundle(extras);
        extras.putString("PASTER_ID", pasterTid);
        extras.putInt("SPEED_LEVEL", recorder.getSpeedLevel());
        if (templateMode) {
            extras.putInt("SEGMENT_COUNT", clipMap.size());
        }
        extras.putSerializable("taopai_enter_param", mTaopaiParams);
        BizRouter.from(this).open(mTaopaiParams.getPostRecordingPageUrl(), extras);
    }

    private void switchCamera() {
        hudController.onSwitchCamera();
        recordControls.switchCamera();
    }

    private void showClipControls() {
        if (!clipManager.isEmpty()) {
            deleteLastClipView.setVisibility(View.VISIBLE);
            modeLayout.setVisibility(View.GONE);
            setOkButtonVisibility(View.VISIBLE);
        }
    }

    private void resetRecordState() {
        elapsedMs = 0;
        setOkButtonVisibility(View.GONE);
        deleteLastClipView.setVisibility(View.GONE);
        modeLayout.setVisibility(View.VISIBLE);
        deleteLastClipView.setEnabled(false);
        clipManager.setFinished(false);

        recordControls.updateState();
    }

    /**
     * 开始录视频
     */
    public void startRecord() {
        // prepareRecord() gates everything. When the clip set is finished, the remaining time is
        // too short or the clip count is reached, no recording starts; the user is told why and
        // the existing clips are handed to saveClips().
        if (recorder.prepareRecord()) {
            if (null == mediaRecorder) {
                Logger2.e(tag, "media recorder not initialized");
            }
            RecordTrackers.TRACKER.onRecordStart(mTaopaiParams);
            timelineContainer.setVisibility(View.VISIBLE);
            clipThumbs.setVisibility(View.GONE);
            if (!clipManager.isFinished() && !clipManager.isRemainTimeShort() && !clipManager.isClipCountReached()) {
                recordPanel.setTemplateMode(templateMode);
                if (!recorder.startRecording()) {
                    Logger2.e(tag, "failed to start recorder");
                } else {
                    // resetRecordState() runs right after recording starts. It hides the OK and
                    // delete controls during capture and marks the clip set unfinished again.
                    resetRecordState();

                    hudController.onRecordStart();
                    recordButtonController.onRecordStart();
                    int recordDuration;
                    if (templateMode) {
                        // In template mode the clip builder start time continues from the segments
                        // of earlier guides. With guide 0 holding 4000 ms and 1500 ms already
                        // recorded for guide 1, the next clip starts at 5500.
                        recordDuration = (int) (getSegmentsDuration(currentGuideIndex) + clipManager.getTotalDuration());
                    } else {
                        recordDuration = clipManager.getTotalDuration();
                    }
                    clipBuilder.setStartTime(recordDuration);
                    clipBuilder.start();
                }
            } else {
                if (clipManager.isRemainTimeShort()) {
                    float fLimit = clipManager.getMaxDuration() / 1000.0F;
                    ToastUtil.showFormatted(this, R.string.taopai_recorder_video_remain_time_limit, Float.valueOf(fLimit));
                }
                if (clipManager.isClipCountReached()) {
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
        if (templateMode) {
            playerView.pause();
        }
        recordButtonController.onRecordStop();
        if (recorder.isRecording()) {
            deleteLastClipView.setEnabled(true);
            // The limit state is captured before finishClip(), because finishing the clip changes
            // what the clip manager reports. When the limit was hit but the clip set is not marked
            // finished, the clip just closed is dropped. Stop tracking then fires only for clips
            // that are kept.
            wasLimitReached = clipManager.isTimeLimitReached();
            clipManager.finishClip();

            if (wasLimitReached && !clipManager.isFinished()) {
                deleteLastClip();
            }

            recorder.stopRecording();
            showClipControls();
            recordPanel.setTemplateMode(templateMode);
            recordControls.setRatioEnabled(false);

            hudController.onRecordStop();

            if (!wasLimitReached || clipManager.isFinished()) {
                RecordTrackers.TRACKER.onRecordStop(clipManager, mTaopaiParams);
            }
            if (null != clipBuilder) {
                clipBuilder.stop();
            }
            // Reaching the clip count or running short of remaining time ends the session through
            // finishRecording(). That method calls stopRecord() again, which now finds the
            // recorder idle and only resets the button.
            if (!clipManager.isClipCountReached() && !clipManager.isRemainTimeShort()) {
                updateClipState();
            } else {
                finishRecording();
            }
        }
    }

    private void onDeleteLastClip() {
        showDeleteDialog();
    }

    private void deleteLastClip() {
        clipManager.removeLastClip();
        recordButtonController.reset();
        updateClipState();
    }

    /**
     * The confirmation returns through onActivityResult with REQUEST_CODE_DELETE_CLIP_BACK.
     */
    private void showDeleteDialog() {
        ((AlertDialogFragment) new AlertDialogFragment.Builder()
                .setMessage(R.string.taopai_delete_last_clip_query)
                .setPositiveText(R.string.taopai_delete_last_confirm)
                .setNegativeText(R.string.taopai_delete_last_cancel)
                .setCancelable(true)
                .setStyle(1)
                .create(this, REQUEST_CODE_DELETE_CLIP_BACK)).showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    /**
     * lastClipReached mirrors whether the clip manager is empty. onClipAdded clears it again, and
     * completeRecording reads it to choose between the segment save and the clip join.
     */
    private void updateClipState() {
        lastClipReached = clipManager.isEmpty();
        if (clipManager.isEmpty()) {
            deleteLastClipView.setVisibility(View.GONE);
            modeLayout.setVisibility(View.VISIBLE);
            recordControls.setRatioEnabled(true);
            if (templateMode) {
                clipThumbs.setVisibility(View.VISIBLE);
            }
            timelineContainer.setVisibility(View.GONE);
            updateOkButton();
            recordControls.setRateEnabled(true);
        } else {
            setOkButtonVisibility(View.VISIBLE);
            recordControls.setRateEnabled(false);
        }
        recordPanel.setTemplateMode(templateMode);
        updateMusicEntry();
        hudController.refresh();
    }

    /**
     * Only reports through a local broadcast. A message containing "permission" is typed as a
     * permission error; everything else is unknown.
     */
    @Override
    public void onError(CameraClient camera, int err, Exception ex) {
        Intent intent = new Intent(BROADCAST_ACTION_OPEN_CAMERA_ERROR);
        int type = TYPE_OPEN_CAMERA_ERROR_UNKNOWN;
        String exceptionMessage = ex.getMessage();
        if (!TextUtils.isEmpty(exceptionMessage)
                && exceptionMessage.contains("permission")) {
            type = TYPE_OPEN_CAMERA_ERROR_PERMISSION_DISABLE;
        }

        intent.putExtra(TYPE_OPEN_CAMERA_ERROR_TYPE, type);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Capture callbacks are attached again on every camera open.
     */
    @Override
    public void onOpen(CameraClient camera) {
        setupCaptureCallbacks();
    }

    /**
     * The surface is fixed to the camera's display size. The mask hidden in initView is shown only
     * once preview runs. The stage host and the recorder get the same buffer size, rotation and
     * matrix so the drawing and recorded output agree.
     */
    @Override
    public void onPreviewStart(CameraClient camera) {
        int textureWidth = camera.getPreviewBufferWidth();
        int textureHeight = camera.getPreviewBufferHeight();
        int orientation = camera.getPreviewDisplayRotation();

        int previewDisplayWidth = camera.getPreviewDisplayWidth();
        int previewDisplayHeight = camera.getPreviewDisplayHeight();

        previewSurface.getHolder().setFixedSize(previewDisplayWidth, previewDisplayHeight);
        findViewById(R.id.taopai_record_video_mask_view).setVisibility(View.VISIBLE);

        recordControls.updateState();
        boolean mirror = camera.isPreviewDataMirrored();
        float[] textureMatrix = camera.getPreviewDisplayMatrix();

        stageBootstrap.setInputFormat(textureWidth, textureHeight, orientation, mirror, textureMatrix);
        recorder.setPreviewFormat(textureWidth, textureHeight, orientation, textureMatrix);

        updateOverlayLayout();

        hudController.onPreviewStart();
    }

    @Override
    public void onPreviewStop(CameraClient camera) {
        filterController.reset();
    }

    /**
     * Ratio types without a slot (any value other than 2, 4 or 8) give a ratio size of 0. Gravity
     * is FILL when the viewport is taller than 1.5× its width: 1080×1920 gives 1.78 and FILL,
     * 1080×1440 gives 1.33 and CENTER. Both dimensions 0 give NaN, which compares false, so
     * CENTER.
     */
    private void updateOverlayLayout() {
        int outputWidth = recorder.getOutputWidth();
        int outputHeight = recorder.getOutputHeight();
        int drawingWidth = recorder.getViewportWidth();
        int drawingHeight = recorder.getViewportHeight();
        int previewRatioSize = 0;
        switch (recorder.getRatioType()) {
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

        focusOverlay.layout(drawingWidth, drawingHeight, outputWidth, outputHeight, previewRatioSize);

        float factor = ((float) drawingHeight) / drawingWidth;
        if (factor > 1.5f) {
            focusOverlay.setGravity(Gravity.FILL);
        } else {
            focusOverlay.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Resume and pause run only for supported sessions. Resume order is stage host, then camera,
     * then recorder. Exceptions are logged so a failing part does not crash the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            Logger2.e(tag, "onResume");
            if (supported) {
                if (stageBootstrap != null) {
                    stageBootstrap.resume();
                }
                if (cameraDevice != null) cameraDevice.start();
                recorder.resume();
                PreviewTrackerUtil.pageAppear(this, mTaopaiParams);
                if (null != playerView) playerView.resume();
                if (orientationListener != null && orientationListener.canDetectOrientation()) {
                    orientationListener.enable();
                }
            }
        } catch (Exception e) {
            Logger2.e(tag, "onResume", e);
        }
    }

    /**
     * An active recording is stopped before the camera. The camera stops before the recorder and
     * stage host pause, the reverse of onResume.
     */
    @Override
    public void onPause() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onPause();
        if (supported) {
            if (null != recordControls) {
                recordControls.onPause();
            }

            stopRecord();

            if (cameraDevice != null) cameraDevice.stop();

            recorder.pause();
            if (stageBootstrap != null) {
                stageBootstrap.pause();
            }

            PreviewTrackerUtil.pageDisappear(this);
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

    /**
     * Consumers are released before the stage host is closed near the end. Fields set to null here
     * are not released again.
     */
    @Override
    public void onDestroy() {
        if (null != pasterLayer) pasterLayer.release();
        if (null != cameraStage) {
            cameraStage.close();
            cameraStage = null;
        }
        if (null != playerView) {
            playerView.release();
            playerView = null;
        }
        if (null != recorder) recorder.release();
        if (null != mediaRecorder) mediaRecorder.close();
        if (null != clipManager) {
            clipManager.release();
            clipManager = null;
        }

        RecordSessionCache.clear();

        if (null != templateLoader) templateLoader.cancel();
        if (null != clipBuilder) clipBuilder.release();

        clearSegments();

        if (null != goodsFragment && null != goodsDismissListener) {
            goodsFragment.removeOnWxDismissObserver(goodsDismissListener);
        }
        if (null != templatePanelController) {
            templatePanelController.release();
        }
        if (null != stageBootstrap) stageBootstrap.close();
        if (null != recordPanel) recordPanel.release();
        super.onDestroy();
    }

    /**
     * Every state change reported here is handled as an audio failure: a toast is shown and it is
     * tracked.
     */
    @Override
    public void onStateChanged(AudioCaptureDevice source, DeviceInfo.State newState, Throwable error) {
        ToastUtil.showRes(this, R.string.taopai_recorder_audio_fail);
        RecordTrackers.TRACKER.onAudioError(newState, error);
    }

    /**
     * Permission results go to PermissionUtil before the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Stops any recording and resets the project before closing.
     */
    private void quitRecord() {
        stopRecord();
        MusicInfoConverter.resetProject(session.getProject());
        finish();
    }

    /**
     * Not cancelable, so the user must choose. Confirmation comes back as request 258 and leads to
     * quitRecord().
     */
    public void showQuitDialog() {
        ((AlertDialogFragment) new AlertDialogFragment.Builder()
                .setMessage(R.string.taopai_social_record_quit_message)
                .setPositiveText(R.string.taopai_recorder_dlg_record_quit_confirm)
                .setNegativeText(R.string.taopai_cancel)
                .setCancelable(false)
                .setStyle(1)
                .create(this, 258)).showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    /**
     * In supported sessions back asks for confirmation instead of leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && supported) {
            showQuitDialog();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * Progress is shown only when a music URL is given. The file starts at musicStartMs and uses
     * musicId from the launch params.
     */
    private void downloadMusic() {
        if (!TextUtils.isEmpty(mTaopaiParams.musicUrl)) {
            showProgress(R.string.taopai_recorder_loading_music);
            ResourceDownloader.with(this).setSession(session)
                    .download(mTaopaiParams.musicUrl, new SocialRecordVideoActivity.MusicDownloadCallback(), true, ".mp3");
        }
    }

    @Override
    public void onClipAdded(ClipManager clips, ClipItem entry) {
        lastClipReached = false;
    }

    @Override
    public void onClipRemoved(ClipManager clips, ClipItem entry) {
    }

    /**
     * Every message hides the filter name label. Returning false lets normal Handler dispatch
     * continue.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (filterNameText != null) {
            findViewById(R.id.taopai_filter_name_layout).setVisibility(View.INVISIBLE);
        }
        return false;
    }

    /**
     * No guide video plays after the user has dismissed it or when the guide has no path. The
     * video loops muted, with controls and clicks disabled.
     */
    private void playGuide(TaopaiParams.RecordingGuide guide) {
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

    /**
     * Clips are removed one at a time through deleteLastClip() so the clip UI state updates after
     * each removal. The count is read once before the loop because it shrinks as clips are
     * removed. materialId is cleared so a later prepareTemplateLoader() does not load the template
     * again.
     */
    private void cancelTemplate() {
        if (mTaopaiParams.recordTemplateOpenMethod == 1) {
            showFollowTemplate();
        }
        templateMode = false;
        recordControls.setTemplateMode(templateMode);
        backButton.setVisibility(View.VISIBLE);
        exitTemplateView.setVisibility(View.GONE);
        closeGuidePlayer(true);
        recordPanel.setTemplateMode(templateMode);
        recorder.setMaxDuration(mTaopaiParams.getMaxDurationS() * 1000);
        recorder.applyMaxDuration();
        recordButtonController.reset();
        tipsContainer.setVisibility(View.GONE);
        guideBorderView.setVisibility(View.GONE);

        restoreDefaults();
        restoreFeatureSwitches();
        int size = clipManager.getClipCount();
        for (int i = 0; i < size; i++) {
            deleteLastClip();
        }
        mTaopaiParams.materialId = "";
        clearSegments();
        clipThumbs.setVisibility(View.GONE);
        setOkButtonVisibility(View.GONE);

        hudController.refresh();
    }

    private void restoreDefaults() {
        recorder.setAspectRatio(mTaopaiParams.defaultAspectRatio, false);
        if (mTaopaiParams.getDefaultLensFacing() != recorder.getLensFacing()) {
            switchCamera();
        }
        applyPaster(selectedPaster);
        MusicInfoConverter.clearMusic(session.getProject());
        applyFilter(filterManager.defaultFilter);
    }

    private void restoreFeatureSwitches() {
        recordControls.setRatioEnabled(true);
        recordControls.setRateEnabled(true);
        recordControls.setCameraSwitchEnabled(true);
        pasterLayer.setMusicEnabled(!mTaopaiParams.recordMusicOff);
        pasterLayer.setPasterEnabled(!mTaopaiParams.pasterEntryOff);
        pasterLayer.setFilterEnabled(!mTaopaiParams.recordFilterOff);
        recordControls.setCountdownEnabled(true);
        recordControls.setDefaultRatio(mTaopaiParams.defaultAspectRatio);
    }

    private void setOkButtonVisibility(int visibility) {
        okButton.setVisibility(visibility);
    }

    /**
     * guideDismissed is the inverse of hideGuide. A user dismissal (false) sets it, so playGuide
     * stops showing guide videos for later guides. Closing on cancel or completion (true) leaves
     * it clear. The player is released each time, and playGuide sets a new path before starting it
     * again.
     */
    private void closeGuidePlayer(boolean hideGuide) {
        guideDismissed = !hideGuide;
        playerView.release();
        playerView.setVisibility(View.GONE);
        dragCard.setVisibility(View.GONE);
    }

    /**
     * The first argument is the 1-based guide number shown as the index label.
     */
    public void showGuideTips(String description, String text) {
        tipsContainer.setVisibility(View.VISIBLE);
        indexText.setVisibility(View.VISIBLE);
        indexText.setText(description);
        tipsText.setText(text);
    }

    public void showGuideBorder(String url) {
        if (TextUtils.isEmpty(url)) {
            guideBorderView.setVisibility(View.GONE);
        } else {
            guideBorderView.setVisibility(View.VISIBLE);
            NavigationHub.INSTANCE.loadImage(url, guideBorderView);
        }
    }

    /**
     * Each segment is released before the map is cleared.
     */
    private void clearSegments() {
        for (Integer position : clipMap.keySet()) {
            clipMap.get(position).release();
        }
        clipMap.clear();
    }

    public class MusicDownloadCallback implements ResourceDownloader.Callback {

        private MusicDownloadCallback() {
        }

        @Override
        public void onSuccess(ResourceDownloader.Resource remoteResource) {
            if (remoteResource != null) {
                MusicInfoConverter.setMusicFile(session.getProject(), remoteResource.file.getAbsolutePath(),
                        mTaopaiParams.musicStartMs, mTaopaiParams.musicId);
                dismissProgress();
            }
        }

        @Override
        public void onFailure(ResourceDownloader.Resource remoteResource) {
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
