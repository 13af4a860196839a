/*
 * Runs the capture page: onCreate builds the session components, and init, called from
 * onViewCreated, creates the render stage, camera, dispatcher and processor, injects the recording
 * model and clip list, and attaches editor modules and plugins. In picture mode the capture action
 * goes to takePicture, whose bitmap ends in cahceBitmapAndGoNext and an image page; otherwise it
 * starts or stops a clip. Completing joins the saved clips on the io scheduler, guarded by
 * mMergeVideoing, and, when allowed, opens the edit page. Camera configuration, rotation,
 * orientation, model property changes and curtain padding updates all lead to onVideoSizeChanged,
 * which lays out the viewfinder.
 */
package com.taobao.taopai.business.record.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.Observable;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.homeai.R;
import com.taobao.taopai.business.RecordFragmentComponent;
import com.taobao.taopai.business.RecordVideoComponent;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.record.CurtainInsetListener;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.session.DefaultTrackerFactory;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.PermissionHelper;
import com.taobao.taopai.business.util.ScreenOrientationListener;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.view.AspectRatioLayoutListener;
import com.taobao.taopai.business.view.share.LoadingDialog;
import com.taobao.taopai.clip.ClipSegment;
import com.taobao.taopai.clip.ClipSequence;
import com.taobao.taopai.container.edit.comprovider.DelegatingProvider;
import com.taobao.taopai.container.edit.comprovider.ProjectEditProvider;
import com.taobao.taopai.container.record.RecordContainer;
import com.taobao.taopai.container.record.RecordController;
import com.taobao.taopai.container.record.RecordModuleHost;
import com.taobao.taopai.media.FrameInfo;
import com.taobao.taopai.stage.FrameStage;
import com.taobao.taopai.stage.ImageStage;
import com.taobao.taopai.stage.PreviewStage;
import com.taobao.taopai.stage.RenderSurfaceManager;
import com.taobao.taopai.stage.StageController;
import com.taobao.tixel.api.android.camera.CameraController;
import com.taobao.tixel.api.media.MediaEventHandler;
import com.taobao.tixel.api.media.MediaProcessor;

import io.reactivex.Single;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import app.core.VideoImportMonitor;
import app.media.CurtainPlugin;
import app.media.CustomizerManager;
import app.media.EditorModel2;
import app.media.EditorStateCallback;
import app.media.EditorViewModel;
import app.media.FeatureSwitch2;
import app.core.ImageConfigManager;
import app.media.ImageFileWriter;
import app.media.InfoReporter;
import app.media.InterceptorRegistry;
import app.media.JoinBuilder;
import app.media.Logger7;
import app.media.MainThread2;
import app.media.MaterialPreviewer;
import app.media.MediaJoiner;
import app.media.MediaEndpoint;
import app.media.MediaOutput;
import app.core.PreviewSizeStrategy;
import app.media.RecordTracker;
import app.media.SchedulerProvider;
import app.media.SessionClientPlugin;
import app.media.TaopaiFiles;
import app.media.TaopaiLog;

/**
 * 拍摄页Fragment
 */

public class SocialRecordVideoFragment extends Fragment implements
    ObjectLocator<Void>,
    RecordModel.RecordListener,
    CameraController.Callback {

    /**
     * Message code that the handler maps back to tryFreedomRecordComplete; it is resent every 200
     * ms while the recorder is still started.
     */
    private static final int TRYRECORDCOMPLETE = 1000;


    private final String TAG = SocialRecordVideoFragment.class.getSimpleName();

    /**
     * Stage controller created in init; the PreviewStage, ImageStage, RenderSurfaceManager and
     * FrameStage features are looked up from it. onDestroy closes and nulls it, and takePicture
     * and onConfigure finish the activity when it is null.
     */
    private StageController compositor;
    /**
     * Filled by component.inject(this) in init, so the injected fields stay null until that call.
     */
    @Inject
    public ClipSequence mClipManager;
    @Inject
    public RecordModel modelRecorder;
    public SessionComponents bootstrap;
    public TaopaiParams mTaopaiParams;
    private String mVideoDir;
    private SurfaceView cameraPreviewView;
    private CameraController mTPCameraInstance;
    private MediaProcessor mTPMediaRecorder;
    /**
     * FrameStage feature of the compositor; it may be null, in which case the camera gets no
     * preview receiver for it and the orientation callback does nothing.
     */
    private FrameStage visionExtension;
    /**
     * Set in stopRecord: true when the clip just recorded was still inside the range
     * isPendingInRange reports.
     */
    private boolean mIsLastClipMinTime;
    private LoadingDialog mLoadingView;
    /**
     * Four viewfinder paddings filled from curtainPlugin's ratio in mObserver. The same array is
     * bound into the component through bindColors and read per aspect mode in onVideoSizeChanged,
     * so it is updated in place, never replaced.
     */
    private int[] mRatioPadding = new int[4];
    /**
     * True while a join is running: it is set before subscribing, and onMergeComplete,
     * onMediaJoinError or a clip failing the path check clear it again.
     */
    private volatile boolean mMergeVideoing;

    private RecordController modelCompat;

    public RecordCallBack recordCallBack;

    /**
     * Non-null only when the params request a face detector. It is passed to stage creation and
     * used as the edit session's tag in PictureCaptureObserver.
     */
    public
    @Nullable
    String authCode = null;
    private RecordModuleHost mCustomModuleManager;
    EditorViewModel editorSession;
    private EditorModel2 mediaEditorManager;

    @Inject
    public MusicPlayerManager mMusicManager;
    public Session session;
    /**
     * Seconds value computed in the high-resolution branch of takePicture and handed to
     * setStrength by PictureCaptureObserver; it stays 0 until such a picture is taken.
     */
    float renderTimestamp = 0;
    private RecordVideoComponent component;
    private AspectRatioLayoutListener bindingCameraArea;

    public void tochangeQna() {
    }
    public interface RecordCallBack{
    }


    /**
     * Bound to the looper of the thread that constructs the fragment. Returning false lets the
     * message fall through to default handling. onDestroy removes pending messages and then nulls
     * it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TRYRECORDCOMPLETE) {
                tryFreedomRecordComplete();
            }
            return false;
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on bootstrap and session exist, and init, which runs later from onViewCreated,
        // depends on both.
        bootstrap = SessionFactory.create(getActivity(), savedInstanceState);
        DefaultTrackerFactory trackerFactory = new DefaultTrackerFactory(mTaopaiParams);
        bootstrap.setTrackerFactory(trackerFactory);
        session = bootstrap.getSession();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taopai_social_recorder_video_activity_refector, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Sets up the page in a fixed order: params, session, stage, camera, dispatcher, injected
     * component, recorder model, controller, editor and modules, then views and listeners. It
     * expects the arguments to carry the params under this key. Because it is called from
     * onViewCreated, getView() is non-null for initView.
     */
    public void init() {
        // 初始化Extra参数
        mTaopaiParams = (TaopaiParams) getArguments().getSerializable("pissaro_taopai_param");

        Logger7.logError("Taopai", "SocialRecordVideoActivity_Module");
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 初始化session
        if (!TextUtils.isEmpty(mTaopaiParams.uri)) {
            // Every query parameter of the params uri becomes a session param. For a repeated name
            // getQueryParameter keeps the first value, e.g. ?a=1&a=2 stores a=1.
            Uri uri = Uri.parse(mTaopaiParams.uri);
            Map<String, String> params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            session.setParams(params);
        }

        // The session is reset and its project cleared before the mission is set. missionId is
        // read only afterwards, so it carries the id of the reset session.
        session.reset();
        ProjectTrackUtils.clearProject(session.getProject());
        session.setMission(SubMission.RECORE);
        mTaopaiParams.missionId = session.getSessionId();
        if (mTaopaiParams.hasFaceDetector()) {
            authCode = getString(R.string.taopai_alinn_face_auth_code);
        }
        // authCode has to be decided before this call, because the stage is created with it.
        compositor = bootstrap.createStageByName(session, authCode);
        visionExtension = compositor.getFeature(FrameStage.class);

        // 拍照采集
        PreviewStage feature = compositor.getFeature(PreviewStage.class);
        SurfaceHolder holder = feature.getSurfaceHolder();
        // The fragment is the camera's Callback, so onOpen, onPreviewStart, onConfigure, onStop
        // and onError arrive on this class. pictureCaptureObserver is already set by its field
        // initializer.
        mTPCameraInstance = SessionFactory.createCamera(getContext(), this, mTaopaiParams.isDegradationCamera1(), mTaopaiParams.isAsyncCamera2());
        mTPCameraInstance.addOutputTarget(holder);
        mTPCameraInstance.setPictureCaptureObserver(pictureCaptureObserver);
        if (visionExtension != null) {
            mTPCameraInstance.addCameraPreviewReceiver(visionExtension.getSettings());
        }

        // new Handler() binds the dispatcher to the calling thread's looper; its error and format
        // callbacks are attached further down.
        MediaEndpoint encoder = bootstrap.createDispatcher(session, new Handler());
        mTPMediaRecorder = bootstrap.createProcessor(session);

        //分开模型
        Project project = session.getProject();

        // inject has to follow build and come before the first use of modelRecorder, mClipManager
        // and mMusicManager below.
        component = RecordFragmentComponent.builder()
            .bindContainer(recordActionCallback)
            .bindFragment(this)
            .bindEffectSession(encoder)
            .bindCamera(mTPCameraInstance)
            .bindProject(project)
            .bindColors(mRatioPadding)
            .bindStage(compositor)
            .bindMediaProcessor(mTPMediaRecorder)
            .build();
        component.inject(this);
        modelRecorder.addOnPropertyChangedCallback(onModelPropertyChanged);
        modelRecorder.setCapturing(mTPCameraInstance.hasFrontFacingCamera());
        initData();
        if (mTaopaiParams != null && mTaopaiParams.isOnionOrRate()) {
            mTaopaiParams.musicSelectPageChannelId = 256;
        }
        encoder.setErrorCallback(new EncoderCallback(this));
        encoder.setFormatCallback(new ModelRecorderCallback(modelRecorder));
        modelRecorder.setCycleOptions(TaopaiParams.getRatioSupported(mTaopaiParams.aspectRatioBitmask));
        modelRecorder.setCameraFacing(mTaopaiParams.getDefaultLensFacing());
        // Seconds to milliseconds, e.g. a 15 s maximum becomes 15000.
        modelRecorder.setDurationMs(mTaopaiParams.getMaxDurationS() * 1000);
        modelRecorder.setFrameCount(1000);
        modelRecorder.applyParams();
        modelRecorder.initAudioPermission(getContext());
        modelRecorder.setListener(this);
        modelRecorder.setAudioEnabled(mTaopaiParams.autoRotate);
        modelRecorder.applyAspectMode(mTaopaiParams.defaultAspectRatio, true);
        mCustomModuleManager = new RecordModuleHost(getChildFragmentManager());


        // recorderModelOperation turns this controller's capture start and complete events into
        // toggleRecorder and recorderComplete.
        modelCompat = new RecordController(mTaopaiParams,
            modelRecorder, mTPCameraInstance,
            session, mClipManager, mMusicManager, mCustomModuleManager
        );
        modelCompat.setListener(recorderModelOperation);
        ProjectEditProvider projectEditProvider = new ProjectEditProvider(modelCompat, compositor, session.getProject());
        // EditorModel2 reaches the project edit provider only through this DelegatingProvider.
        DelegatingProvider deletate = new DelegatingProvider();
        deletate.setDelegate(projectEditProvider);

        mediaEditorManager = new EditorModel2((SessionClient) session, session.getProject(), deletate);
        editorSession = mediaEditorManager.newEditor();
        // The module host receives the recorder and the editor before the default hub opens and
        // the modules install.
        mCustomModuleManager.dispatchRecordSession(modelRecorder);
        mCustomModuleManager.dispatchEvent(editorSession);
        mCustomModuleManager.openDefaultHub();
        mCustomModuleManager.installModules(getContext(), mediaEditorManager, modelRecorder, mTaopaiParams, session);

        // Both plugins are created here, so mObserver and onVideoSizeChanged, which read
        // curtainPlugin, need init to have run.
        curtainPlugin = new CurtainPlugin();
        mediaEditorManager.addItem(curtainPlugin);
        sessionClientPlugin = new SessionClientPlugin(session, mClipManager, mCustomModuleManager);
        mediaEditorManager.addItem(sessionClientPlugin);
        editorSession.addListener(mObserver);
        initView();

        // Enabled in onResume and disabled in onPause. A relayout happens only when setOrientation
        // reports a change, and nothing happens without a model and a FrameStage.
        screenOrientationListener = new ScreenOrientationListener(getActivity(), new ScreenOrientationListener.OrientationCallback() {
            @Override
            public void onOrientationChanged(int orientation) {
                if (modelRecorder != null && visionExtension != null) {
                    boolean changed = modelRecorder.setOrientation(orientation);
                    if (changed) onVideoSizeChanged();
                    visionExtension.setOrientation(orientation);
                }
            }
        });

        // Music loading, record mode and preview material start only once views and listeners
        // exist.
        downLoadMp3File();
        modelCompat.applyRecordMode();
        checkPreviewMaterial();
    }

    /**
     * Starts a MaterialPreviewer only when the feature switch is on and bizScene is exactly
     * material_preview. Otherwise mPreviewApply stays null and onDestroy skips it.
     */
    private void checkPreviewMaterial() {
        if (!FeatureSwitch2.isEnabled()) {
            return;
        }
        if (!TextUtils.equals(mTaopaiParams.bizScene, "material_preview")) {
            return;
        }
        mPreviewApply = new MaterialPreviewer(getActivity(), modelRecorder, mTaopaiParams);
        mPreviewApply.start();
    }

    private MaterialPreviewer mPreviewApply;

    /**
     * 初始化数据
     */
    public void initData() {
        // 设置相机效果
        if (mTaopaiParams == null) {
            // Without params nothing below runs: no size strategy, clip limit, clip observer or
            // cache cleanup.
            TaopaiLog.logInfo("TP Recorder initData,param null");
            return;
        }
        mTPCameraInstance.setVideoStrategy(new PreviewSizeStrategy(mTaopaiParams.desiredVideoWidth));
        mClipManager.setMaxClips(10);
        // Only removals are acted on: each one re-dispatches the clip count to modules and
        // refreshes the countdown.
        mClipManager.addObserver(new ClipSequence.ClipObserver() {
            @Override
            public void onClipAdded(ClipSequence clipSequence, ClipSegment clip) {
            }

            @Override
            public void onClipRemoved(ClipSequence clipSequence, ClipSegment clip) {
                updateState("record_state_list_change", mClipManager.getClipCount());
                modelRecorder.refreshCountdown();
            }
        });

        mVideoDir = TaopaiFiles.getTaopaiCacheDirPath(getActivity());

        // A missing cache directory shows a toast and finishes the activity.
        if (!TaopaiFiles.isExistingDirectory(mVideoDir)) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.taopai_recorder_create_videodir_fail));
            getActivity().finish();
        }

        // 清除上一次遗留的垃圾视频文件
        TaopaiFiles.deleteTempVideos(mVideoDir);
        RecordCameraHelper.applyPhotoMaxParam(getActivity().getIntent().getData(), mTaopaiParams);
    }

    /**
     * Called at the end of init. The preview view stays invisible until onConfigure sets its fixed
     * size, and its holder becomes the main render surface.
     */
    public void initView() {
        cameraPreviewView = (SurfaceView) getView().findViewById(R.id.camera_view);
        cameraPreviewView.setVisibility(View.INVISIBLE);
        RenderSurfaceManager mainView = compositor.getFeature(RenderSurfaceManager.class);
        mainView.setMainHolder(cameraPreviewView.getHolder());

        ViewGroup view = (ViewGroup) getView().findViewById(R.id.taopai_record_video_mask_view);
        // Each resize of the mask view reaches the curtain insets. It is also posted to the editor
        // as plugin_bindArea with the view and its left, top, right and bottom.
        bindingCameraArea = new AspectRatioLayoutListener(view);
        View curtainView = getView().findViewById(R.id.viewfinder_curtain);
        CurtainInsetListener curtainInsetsApplier = new CurtainInsetListener(curtainView);
        bindingCameraArea.addCallback(curtainInsetsApplier);
        bindingCameraArea.addCallback(new AspectRatioLayoutListener.ResizeCallback() {
            @Override
            public void onResize(View view, int l, int t, int r, int b) {
                Map<String, Object> params = new ArrayMap<>();
                params.put("view", view);
                params.put("left", l);
                params.put("top", t);
                params.put("right", r);
                params.put("bottom", b);
                editorSession.postCommand("plugin_bindArea", params);
            }
        });
        // The model's facing is applied only when a front-facing camera exists.
        if (mTPCameraInstance.hasFrontFacingCamera()) {
            mTPCameraInstance.setFacing(modelRecorder.getCameraFacing());
        }
    }


    /**
     * A null Single means there is no music to load and no progress dialog. Otherwise the dialog
     * stays up until onMusicFileLoaded runs.
     */
    private void downLoadMp3File() {
        Single<File> mp3File = modelRecorder.getMusicFile();
        if (mp3File != null) {
            showProgress(R.string.taopai_recorder_loading_music);
            mp3File.subscribe(new FileResultCallback(this));
        }
    }

    /**
     * Dismisses the dialog whether a file or an error arrived; both arguments are ignored.
     */
    void onMusicFileLoaded(File file, Throwable throwable) throws Exception {
        dismissProgress();
    }

    public void showProgress() {
        showProgress(R.string.taopai_recorder_loading);
    }

    /**
     * Skipped once the activity is destroyed or finishing. The dialog is created once and reused,
     * and an empty message string leaves its current text.
     */
    public void showProgress(@StringRes int msgId) {
        if (getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingView == null)
            mLoadingView = new LoadingDialog(getContext());
        mLoadingView.show();
        String msg = getString(msgId);
        if (!TextUtils.isEmpty(msg))
            mLoadingView.setMessage(msg);
    }

    /**
     * Any error from dismiss is swallowed, so a call with nothing showing or with the window gone
     * has no effect.
     */
    public void dismissProgress() {
        if (mLoadingView != null) {
            try {
                mLoadingView.dismiss();
            } catch (Throwable e) {

            }
        }
    }


    /**
     * Lays out the viewfinder through bindingCameraArea: gravity and padding come from the screen
     * shape, the aspect mode and the output size, then setRatioAndMargins gets the output size,
     * target size and padding. Does nothing while detached. In the portrait branch the padding
     * slot is [3] for mode 1, [1] for 2, [2] for 4 and [0] for 8. In the special-ratio branch only
     * modes 2 and 4 get padding, and every other mode uses 0.
     */
    public void onVideoSizeChanged() {
        if (getActivity() == null) return;
        int targetWidth = modelRecorder.getTargetWidth();
        int targetHeight = modelRecorder.getTargetHeight();
        int videoWidth = modelRecorder.getOutputWidth();
        int videoHeight = modelRecorder.getOutputHeight();
        int padding = 0;
        // 特定屏幕宽高比单独处理
        if ((float) DisplayUtils2.getScreenWidth(getActivity().getApplicationContext()) / DisplayUtils2.getScreenHeight(getActivity().getApplicationContext()) == 0.88709676F) {
            int aspectMode = modelRecorder.getAspectMode();
            switch (aspectMode) {
                case 1:
                    bindingCameraArea.setGravity(Gravity.FILL_VERTICAL);
                    break;
                case 2:
                    // Output taller than 1.5 times its width fills: 720x1280 gives 1.78 and FILL,
                    // while 1080x1080 gives 1.0 and CENTER. The 1.0f factor keeps the division in
                    // floating point.
                    if (1.0f * videoHeight / videoWidth > 1.5f) {
                        bindingCameraArea.setGravity(Gravity.FILL);
                    } else {
                        bindingCameraArea.setGravity(Gravity.CENTER);
                    }
                    padding = mRatioPadding[1];
                    break;
                case 4:
                    if (1.0f * videoHeight / videoWidth > 1.5f) {
                        bindingCameraArea.setGravity(Gravity.FILL);
                    } else {
                        bindingCameraArea.setGravity(Gravity.CENTER);
                    }
                    padding = mRatioPadding[2];
                    break;
                case 8:
                    bindingCameraArea.setGravity(Gravity.FILL_VERTICAL);
                    break;
                default:
                    break;
            }
            bindingCameraArea.setRatioAndMargins(videoWidth, videoHeight, targetWidth, targetHeight, padding);
        } else {
            //屏幕宽大于高
            if (DisplayUtils2.getScreenWidth(getActivity().getApplicationContext()) > DisplayUtils2.getScreenHeight(getActivity().getApplicationContext())) {
                bindingCameraArea.setGravity(Gravity.FILL_VERTICAL);
                bindingCameraArea.setRatioAndMargins(videoWidth, videoHeight, targetWidth, targetHeight, 0);
            } else {
                int aspectMode = modelRecorder.getAspectMode();
                switch (aspectMode) {
                    case 1:
                        padding = mRatioPadding[3];
                        break;
                    case 2:
                        padding = mRatioPadding[1];
                        break;
                    case 4:
                        padding = mRatioPadding[2];
                        break;
                    case 8:
                        padding = mRatioPadding[0];
                        break;
                    default:
                        break;
                }
                bindingCameraArea.setRatioAndMargins(videoWidth, videoHeight, targetWidth, targetHeight, padding);
                // -1 from curtainPlugin means it sets no gravity of its own, so the 1.5
                // height-to-width rule decides instead.
                if (-1 != curtainPlugin.getGravity()) {
                    bindingCameraArea.setGravity(curtainPlugin.getGravity());
                } else {
                    if (1.0f * videoHeight / videoWidth > 1.5f) {
                        bindingCameraArea.setGravity(Gravity.FILL);
                    } else {
                        bindingCameraArea.setGravity(Gravity.CENTER);
                    }
                }

            }
        }
    }

    /**
     * Reached from the controller's capture-start event. The model's picture mode decides between
     * taking a still and starting or stopping a clip.
     */
    public void toggleRecorder() {
        //         to trigger the video capture
        if (modelRecorder.isPictureMode()) {
            // 图片模式
            takePicture();
        } else {
            // 视频模式
            toggleRecord();
        }
    }

    /**
     * There are two capture paths. The camera path is taken when high-resolution photos are
     * requested, config doesn't force them closed and the editor has no paster element; its result
     * arrives through pictureCaptureObserver. Otherwise the ImageStage is set up with the project
     * size, the target viewport and the model's transform, and the bitmap callback from
     * initMediaRecorder handles its frame.
     */
    private void takePicture() {
        if (mTPCameraInstance == null) {
            return;
        }
        if (compositor == null) {
            getActivity().finish();
            return;
        }

        if (mTaopaiParams.highResPhoto && !TaopaiOrangeConfig.isForceCloseHighResPhoto() && !RecordCameraHelper.hasPasterElement(editorSession)) {
            PreviewStage feature = compositor.getFeature(PreviewStage.class);
            long timeOffset = feature.getTimeOffset();
            // The preview time offset is divided by 1,000,000, subtracted from elapsedRealtime
            // milliseconds, and the result is turned into seconds. For example, 50,000 ms minus an
            // offset of 2,000,000,000 gives 48,000 ms and a renderTimestamp of 48.0.
            long actualStartTime = SystemClock.elapsedRealtime() - (timeOffset / 1000000);
            renderTimestamp = (actualStartTime) / 1000.0f;
            mTPCameraInstance.takePicture();
        } else {
            ImageStage imageStage = compositor.getFeature(ImageStage.class);
            int sourceWidth = modelRecorder.getProjectWidth();
            int sourcetHeight = modelRecorder.getProjectHeight();
            int targetWidth = modelRecorder.getTargetWidth();
            int targetHeight = modelRecorder.getTargetHeight();
            imageStage.requestSize(sourceWidth, sourcetHeight);
            imageStage.setViewport(targetWidth, targetHeight);
            imageStage.setTransform(modelRecorder.getTransformMatrix());
            imageStage.setPath("photo_capture");
            RecordTracker.takePicture(mTaopaiParams);
        }
    }




    /**
     * Starting needs a processor. Stopping is refused while the pending clip is still in range,
     * with a toast showing getDurationMs in seconds (3000 shows 3.0).
     */
    private void toggleRecord() {
        if (!modelRecorder.isRecordingState()) {
            if (mTPMediaRecorder == null) return;
            startRecord();
        } else {
            if (mClipManager != null && mClipManager.isPendingInRange()) {
                float minTime = mClipManager.getDurationMs() / 1000.0f;
                ToastUtil.showFormattedToast(getContext(), R.string.taopai_recorder_video_time_limit, minTime);
                return;
            }
            stopRecord();
        }
    }


    /**
     * 开始拍摄
     */
    public void startRecord() {

        // Refused when the model can't start. If the clip list has hit its limit, is finished or
        // is full, the tap becomes a completion instead of a new clip, with a toast for the
        // finished and full cases.
        if (!modelRecorder.canStartRecorder()) {
            return;
        }
        if (mTPMediaRecorder == null) {
            Logger7.logError(TAG, "media recorder not initialized");
        }

        RecordTracker.TRACKER.trackRecordStart(mTaopaiParams);
        // 如果达到最大时长或者最大个数，那么不让拍摄
        if (mClipManager.isLimitReached() || mClipManager.isFinished() || mClipManager.isFull()) {
            if (mClipManager.isFinished()) {
                float leftTime = mClipManager.getDurationMs() / 1000.0f;
                ToastUtil.showFormattedToast(getActivity(), R.string.taopai_recorder_video_remain_time_limit, leftTime);
            }
            if (mClipManager.isFull()) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.taopai_recorder_video_clip_number_limit));
            }
            freedomRecordComplete();
            return;
        }
        // If the model fails to start, this is only logged; music and camera state are left
        // untouched.
        if (!modelRecorder.startRecording()) {
            Logger7.logError(TAG, "failed to start recording");
            return;
        }
        // Music starts at the total length already recorded, so it continues where the previous
        // clip ended: clips of 3000 and 2000 ms start it at 5000.
        int totalMs = mClipManager.getTotalMs();
        mMusicManager.setStartPosition(totalMs);
        mMusicManager.startRecording();
        modelRecorder.setCameraState("record_cap_start");
    }

    /**
     * 结束拍摄
     */
    public void stopRecord() {
        // Does nothing unless recording; onPause calls it on every pause.
        if (!modelRecorder.isRecordingState()) return;

        // The range check is taken before saveClip. A clip still in that range is saved and then
        // removed again, unless the limit is reached.
        mIsLastClipMinTime = mClipManager.isPendingInRange();

        mClipManager.saveClip();

        //当前这个clip小于最小录制时间，删除
        if (mIsLastClipMinTime) {
            if (!mClipManager.isLimitReached()) {
                deleteLastClip();
            }
        }

        //停止录像
        modelRecorder.stopRecording();
        // Tracking counts only kept clips, or any clip once the limit is reached.
        modelRecorder.setCameraState("record_cap_pause");
        if (!mIsLastClipMinTime || mClipManager.isLimitReached()) {
            RecordTracker.TRACKER.trackClipRecorded(mClipManager, mTaopaiParams);
        }

        if (mMusicManager != null) {
            mMusicManager.stopRecording();
        }

        // After the clip list settles, modules get the new clip count and the countdown is
        // refreshed.
        updateState("record_state_list_change", mClipManager.getClipCount());
        modelRecorder.refreshCountdown();
    }

    /**
     * The progress dialog stays up until the join finishes or fails, or a check rejects the clips.
     */
    private void freedomRecordComplete() {
        showProgress();
        tryFreedomRecordComplete();
    }

    /**
     * Polls every 200 ms through handler until the recorder is no longer started, then runs the
     * join.
     */
    private void tryFreedomRecordComplete() {
        if (!modelRecorder.isRecorderStarted()) {
            onFreedomRecordComplete();
        } else {
            Message msg = new Message();
            msg.what = TRYRECORDCOMPLETE;
            handler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * Builds a join writing temp_merge under mVideoDir, which outPutDir overrides when set.
     * Modules get the first chance to add segments; if they add none, the fragment's own clips are
     * checked and added. Each rejection dismisses the dialog and returns. Otherwise video tracks
     * are cleared and the join runs on the io scheduler.
     */
    private void onFreedomRecordComplete() {
        if (!TextUtils.isEmpty(mTaopaiParams.outPutDir)) {
            mVideoDir = mTaopaiParams.outPutDir;
        }
        String mergedFilePath = TaopaiFiles.buildMp4Path(mVideoDir, "temp_merge");
        Project project = session.getProject();
        JoinBuilder mediaJoin = MediaJoiner.createBuilder(mergedFilePath);
        mCustomModuleManager.dispatchComplete(mediaJoin);

        if (mediaJoin.toArray().length == 0) {
            // No clips, or a join already running, reports a failure and stops here.
            if ((mClipManager != null && mClipManager.isEmpty()) || mClipManager.getClips() == null || mClipManager.getClips().size() == 0 || mMergeVideoing) {
                VideoImportMonitor.reportFailure("", "4", "recordComplete but video info error");
                dismissProgress();
                return;
            }

            // minDuration is in seconds: with 3 the total must reach 3000 ms, so 2500 ms shows the
            // toast and stops.
            if (mClipManager.getTotalMs() < mTaopaiParams.minDuration * 1000) {
                ToastUtil.showFormattedToast(getActivity(), R.string.taopai_social_recorder_min_duration, mTaopaiParams.minDuration);
                dismissProgress();
                return;
            }
            for (int i = 0; i < mClipManager.getClips().size(); i++) {
                // A single clip whose file fails the path check aborts the whole join before any
                // work starts.
                if (RecordCameraHelper.isPathUsable(mClipManager.getClips().get(i).videoFile, mVideoDir)) {
                    mediaJoin.addSegment(mClipManager.getClips().get(i).videoFile, mClipManager.getClips().get(i).getDurationMicros());
                } else {
                    VideoImportMonitor.reportFailure("", "5", "record cliplist has empty file");
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.taopai_recorder_videofile_fail));
                    dismissProgress();
                    mMergeVideoing = false;
                    return;
                }
            }
            mMergeVideoing = true;
        } else {
            // Segments supplied by modules are joined only when no other join is running.
            if (mMergeVideoing) {
                return;
            }
            mMergeVideoing = true;
        }

        ProjectTrackUtils.clearVideoTracks(project);
        //重复合并屏蔽
        if (!mMergeVideoing) {
            return;
        }
        Single<String> mediaMerge = mediaJoin.toObservable();
        // ProjectNameCallback gets this builder and the project along with the result; failures go
        // to ErrorCallback.
        mediaMerge.subscribeOn(SchedulerProvider.io()).subscribe(new ProjectNameCallback(this, mediaJoin, project), new ErrorCallback(this));
    }

    /**
     * Clears the running flag, then sends modules the path and a copy of the clips. Video clips
     * are added to the project and the edit page opened only when the interceptor registry allows
     * capture.
     */
    void onMergeComplete(JoinBuilder mediaJoin, Project project, String mergedFilePath) throws Exception {
        mMergeVideoing = false;
        dismissProgress();
        Map<String, Object> obj = new ArrayMap<>();
        obj.put("path", mergedFilePath);
        obj.put("clip", mClipManager.copyClips());
        updateState("record_state_video_complate", obj);
        if (InterceptorRegistry.getInstance().isCaptureAllowed()) {
            int index = 0;
            for (FrameInfo info : mediaJoin.toArray()) {
                // Each clip's length is decodeTimeUs minus durationUs, e.g. 5,000,000 and
                // 2,000,000 give 3,000,000. Clips are added at index 0, 1, 2 in join order.
                long duration = info.decodeTimeUs - info.durationUs;
                ProjectTrackUtils.addVideoClipAt(project, index, info.mimeType, duration);
                index++;
            }
            onMediaJoinComplete(mergedFilePath);
        }
    }

    private void onMediaJoinComplete(String mergedFilePath) {
        // 文件合并完成跳转到编辑页面
        openEditActivity(mergedFilePath);
    }

    /**
     * Clearing the flag lets a later completion start a new join.
     */
    void onMediaJoinError(Throwable throwable) {
        RecordTracker.TRACKER.trackMergeError(throwable);
        dismissProgress();
        mMergeVideoing = false;
    }

    // 跳转到编辑页面
    public void openEditActivity(String mergedFilePath) {
        // Persists the project and packs session state, paster mode, speed level, params and
        // output path into one bundle. Unless the downgrade switch is on, runToNext for videoEdit
        // is tried first. The post-recording page url opens when the switch is on or runToNext
        // returns false.
        Logger7.logError(TAG, "openEditActivity");
        Project project = session.getProject();
        InfoReporter.getInstance().reportRecord(project, mergedFilePath);
        modelRecorder.persistProject(project);
        Bundle params = new Bundle();
        session.restoreState(params);
        params.putString("PASTER_ID", modelCompat.getMode());
        params.putInt("SPEED_LEVEL", modelRecorder.getSpeedLevel());
        params.putSerializable("taopai_enter_param", mTaopaiParams);
        params.putString("record_output_path", mergedFilePath);
        boolean archRoundOneDowngrade = TaopaiOrangeConfig.isArchRoundOneDowngrade();
        boolean handled = false;
        if (!archRoundOneDowngrade) {
            boolean flag = ControllerHolder.getController(getActivity()).runToNext(params, "videoEdit");
            handled = flag;
        }
        if (archRoundOneDowngrade || !handled) {
            ControllerHolder.getController(getActivity()).openPage(mTaopaiParams.getPostRecordingPageUrl(), params);
        }
    }

    /**
     * 删除最后一个Clip
     */
    private void deleteLastClip() {
        mClipManager.removeLastClip();
    }

    /**
     * The controller's confirm action is tracked, then routed to the same completion path as a
     * full clip list.
     */
    private void recorderComplete() {
        RecordTracker.confirmClicked(mTaopaiParams);
        freedomRecordComplete();
    }

    /**
     * Called from onOpen. Every bitmap the ImageStage delivers is saved and routed like a camera
     * picture.
     */
    @SuppressLint("WrongThreadInterprocedural")
    private void initMediaRecorder() {
        ImageStage imageStage = compositor.getFeature(ImageStage.class);
        imageStage.setCallback(new ImageStage.FrameCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                cahceBitmapAndGoNext(bitmap);
            }
        });
    }

    /**
     * Names the file with the decimal sum of currentTimeMillis and this fragment's hashCode, e.g.
     * 1,000,000 plus 42 gives 1000042. It then recycles the bitmap and continues with whatever
     * path saveBitmap returned, so callers must not use the bitmap afterwards.
     */
    @SuppressLint("WrongThreadInterprocedural")
    final void cahceBitmapAndGoNext(Bitmap bitmap) {
        String filename = String.valueOf(System.currentTimeMillis() + hashCode());
        String mCacheFilePath = ImageFileWriter.saveBitmap(getContext(), bitmap, filename);
        if (bitmap != null)
            bitmap.recycle();
        goNext(mCacheFilePath);
    }

    /**
     * Sets the file as the project's background image, then routes by bizScene. The pissarro scene
     * opens the crop page when cropping is enabled, else the alternate image editor. The
     * fitting-room scene opens pose editing. Any other scene goes through routeTo with the page
     * url for its bizScene.
     */
    private void goNext(String mCacheFilePath) {
        ProjectTrackUtils.setBackgroundImage(session.getProject(), mCacheFilePath);
        Bundle params = new Bundle();
        params.putBoolean("from_record_page", true);
        params.putString("IMAGE_PATH", mCacheFilePath);
        params.putSerializable("pissaro_taopai_param", mTaopaiParams);
        session.restoreState(params);
        if (TextUtils.equals("pissarro", mTaopaiParams.bizScene)) {
            if (ImageConfigManager.getInstance().getConfig().isCropEnabled()) {
                ControllerHolder.getController(getActivity()).openPage(PageUrls.imageClipUrl, params);
            } else {
                ControllerHolder.getController(getActivity()).openPage(PageUrls.imageEditAltUrl, params);
            }
        } else if (mTaopaiParams.isOnionFittingRoomBizScene()) {
            ControllerHolder.getController(getActivity()).openPage(PageUrls.poseEditUrl, params);
        } else {
            ControllerHolder.getController(getActivity()).routeTo(PageUrls.getPageUrl(mTaopaiParams.bizScene, getContext()), params, "imageEdit");
        }
    }

    void onConfigureFailed(MediaOutput output, MediaFormat format, Throwable throwable) {
        final RecordTracker tracker = RecordTracker.TRACKER;
    }

    /**
     * Starts the compositor before the camera and resets the model. An exception from these shows
     * the camera permission toast instead of propagating, and page tracking runs either way.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            Logger7.logError(TAG, "onResume");
            if (compositor != null) {
                compositor.start();
            }
            if (mTPCameraInstance != null) {
                mTPCameraInstance.start();
            }

            modelRecorder.reset();
            if (screenOrientationListener != null && screenOrientationListener.canDetectOrientation()) {
                screenOrientationListener.enable();
            }
        } catch (Exception e) {
            ToastUtil.showFormattedToast(getActivity(), R.string.taopai_recorder_camera_permission_deny);
        }
        handleTrackOnResume();
    }

    public void handleTrackOnResume() {
        RecordTracker.TRACKER.trackPageEnter(getActivity(), mTaopaiParams);
    }

    /**
     * Undoes onResume: the orientation listener goes off first, stopRecord saves a clip in
     * progress, the camera stops, encoding finishes and the compositor goes back to prepare.
     */
    @Override
    public void onPause() {
        if (screenOrientationListener != null) {
            screenOrientationListener.disable();
        }
        super.onPause();
        stopRecord();

        if (mTPCameraInstance != null) {
            mTPCameraInstance.stop();
        }
        modelRecorder.finishEncoding();

        if (compositor != null) {
            compositor.prepare();
        }

        handleTrackOnPause();
    }

    public void handleTrackOnPause() {
        RecordTracker.TRACKER.trackPageLeave(getActivity());
    }

    private ScreenOrientationListener screenOrientationListener;


    /**
     * Releases modules, session, compositor, editor, frame stage, encoder, processor, music and
     * previewer. Pending handler messages are removed before the handler is nulled, so no
     * completion retry fires after destroy. Once the module host is nulled, updateState does
     * nothing.
     */
    @Override
    public void onDestroy() {
        if (mCustomModuleManager != null) {
            mCustomModuleManager.release();
            mCustomModuleManager = null;
        }
        CustomizerManager.getInstance().release();
        if (session != null) {
            session.close();
            session = null;
        }
        if (compositor != null) {
            compositor.close();
            compositor = null;
        }

        if (mediaEditorManager != null) {
            mediaEditorManager.release();
            mediaEditorManager = null;
        }
        if (visionExtension != null) {
            visionExtension.close();
            visionExtension = null;
        }
        if (modelRecorder != null) {
            modelRecorder.closeEncoder();
        }
        if (mTPMediaRecorder != null) {
            mTPMediaRecorder.close();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        MainThread2.clearMessages();
        if (mMusicManager != null) {
            mMusicManager.release();
        }
        if (mPreviewApply != null) {
            mPreviewApply.stop();
        }
        super.onDestroy();
    }

    /**
     * Only command responses matter here, and only plugin_curatain, spelled as in the check.
     */
    public EditorStateCallback mObserver = new EditorStateCallback() {
        @Override
        public void onEditorDataChanged(String key) {
            if (mTaopaiParams.highResPhoto && "state_data_recordModeChange".equals(key)) {

            }
        }

        @Override
        public void onCommandResponse(String command, Object extra) {
            if (!command.equals("plugin_curatain")) return;
            // A null ratio is ignored. A three-entry ratio counts as having a fourth entry of 0,
            // so [a,b,c] matches padding [a,b,c,0] and causes no update.
            if (curtainPlugin.getRatio() == null) {
                return;
            }
            if (mRatioPadding[0] == curtainPlugin.getRatio()[0] && mRatioPadding[1] == curtainPlugin.getRatio()[1] && mRatioPadding[2] == curtainPlugin.getRatio()[2] &&
                mRatioPadding[3] == (curtainPlugin.getRatio().length == 3 ? 0 : curtainPlugin.getRatio()[3])) {
                return;
            }
            mRatioPadding[0] = curtainPlugin.getRatio()[0];
            mRatioPadding[1] = curtainPlugin.getRatio()[1];
            mRatioPadding[2] = curtainPlugin.getRatio()[2];
            if (curtainPlugin.getRatio().length == 3) {
                mRatioPadding[3] = 0;
            } else {
                mRatioPadding[3] = curtainPlugin.getRatio()[3];
            }
            // New paddings always reach the model. The viewfinder is relaid only after the camera
            // has reported configure or preview start, which the camera callbacks below store
            // through setMusicPath.
            modelRecorder.setViewPaddings(mRatioPadding);
            if (null != modelRecorder.getMusicPath() && (modelRecorder.getMusicPath().equals("camera_state_configure") || modelRecorder.getMusicPath().equals("camera_state_previewStart"))) {
                onVideoSizeChanged();
            }

        }

        @Override
        public void onPlayStateChanged(String action, Object extra) {
        }

    };
    public SessionClientPlugin sessionClientPlugin;
    public CurtainPlugin curtainPlugin;

    /**
     * Created by the field initializer, so it exists before init hands it to the camera.
     */
    private final MediaEventHandler pictureCaptureObserver = new PictureCaptureObserver(this);

    /**
     * Installs the ImageStage callback, records the open state and configures camera streams. For
     * the 1500kb preset with the config flag on (default true), it also sets capture parameter 1
     * to 25.
     */
    @Override
    public void onOpen(CameraController controller) {
        initMediaRecorder();
        modelRecorder.setBeautyEnabled(controller.hasFlashlight());
        modelRecorder.setMusicPath("camera_state_open");
        RecordCameraHelper.configureCameraStreams(mTPCameraInstance, mTaopaiParams);

        if (mTPCameraInstance != null && "1500kb".equals(mTaopaiParams.videoPreset) && TaopaiOrangeConfig.getBooleanConfig("adjustFPSByVideoPreset", true)) {
            mTPCameraInstance.getCaptureParameterSetAdapter().setParameter(1, 25);
        }
    }

    @Override
    public void onPreviewStart(CameraController controller) {
        modelRecorder.setMusicPath("camera_state_previewStart");
    }

    @Override
    public void onStop(CameraController controller) {
        modelRecorder.setMusicPath("camera_state_stop");
    }

    /**
     * With the compositor closed, the activity is finished. Otherwise the preview size goes to the
     * surface holder, compositor and model, the view is shown and the layout recomputed. The
     * configure state is recorded last, after this first relayout.
     */
    @Override
    public void onConfigure(CameraController controller) {
        if (compositor == null) {
            getActivity().finish();
            return;
        }
        int width = controller.getPreviewDisplayWidth();
        int height = controller.getPreviewDisplayHeight();
        cameraPreviewView.getHolder().setFixedSize(width, height);
        cameraPreviewView.setVisibility(View.VISIBLE);
        compositor.setSize(width, height);
        modelRecorder.setTargetSize(width, height);

        onVideoSizeChanged();

        modelRecorder.setMusicPath("camera_state_configure");
    }

    @Override
    public void onError(CameraController controller, int errorCode, @NonNull Exception e) {
        RecordCameraHelper.sendOpenCameraErrorBroadcast(getContext(), e);
    }

    /**
     * Returns the component or the params only for these exact classes; any other class,
     * subclasses included, yields null.
     */
    @Override
    public <T> T locate(Void tag, Class<T> clazz) {
        if (RecordVideoComponent.class == clazz) {
            return clazz.cast(component);
        }
        if (TaopaiParams.class == clazz) {
            return clazz.cast(mTaopaiParams);
        }
        return null;
    }


    /**
     * The model resumes first, then the helper handles the result, the camera is marked as
     * permitted, and finally a broadcast announces the change.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (null != modelRecorder) modelRecorder.onResume(getActivity());
        PermissionHelper.handlePermissionResult(getActivity(), requestCode, permissions, grantResults);
        if (mTPCameraInstance != null) {
            mTPCameraInstance.setPermissionGranted(true);
        }
        RecordCameraHelper.sendPermissionChangeBroadcast(getContext());
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Results go to the modules before the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCustomModuleManager.dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * The display's current rotation goes to the camera, and then the viewfinder is relaid.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setDisplayRotation(getActivity().getWindowManager().getDefaultDisplay().getRotation());
    }

    private void setDisplayRotation(int rotation) {

        if (mTPCameraInstance != null) {
            mTPCameraInstance.setDisplayRotation(rotation);
        }
        onVideoSizeChanged();
    }

    /**
     * Dispatches a state to the modules; does nothing once onDestroy has released the module host.
     */
    @Deprecated
    private void updateState(String state, Object o) {
        if (null != mCustomModuleManager) {
            mCustomModuleManager.dispatchState(state, o);
        }
    }

    /**
     * Exposes modelRecorder as the observable session; this container is bound into the component
     * in init.
     */
    public RecordContainer recordActionCallback = new RecordContainer() {
        @Override
        public Observable getSession() {
            return modelRecorder;
        }
    };

    private RecordController.RecordListener recorderModelOperation = new RecordController.RecordListener() {
        @Override
        public void onCaptureStart() {
            SocialRecordVideoFragment.this.toggleRecorder();
        }

        @Override
        public void onCaptureComplete() {
            SocialRecordVideoFragment.this.recorderComplete();
        }
    };

    /**
     * Only property id 18 triggers a relayout; every other id is ignored.
     */
    private Observable.OnPropertyChangedCallback onModelPropertyChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int field) {
            switch (field) {
                case 18:
                    SocialRecordVideoFragment.this.onVideoSizeChanged();
                    break;
            }
        }
    };

    public void setRecordCallBack(RecordCallBack recordCallBack) {
        this.recordCallBack = recordCallBack;
    }
}
