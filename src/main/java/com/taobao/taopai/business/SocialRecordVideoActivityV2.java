/*
 * Drives a camera capture screen that takes either photos or segmented video clips and then hands
 * the result to the next page. init wires the pieces in a fixed order: the stage, the camera
 * engine that feeds the stage's preview surface, the audio endpoint, the clip manager, the record
 * model, and finally the RecordPanel views. Panel widgets, plugged-in modules and the customizer
 * all send named actions through actionCallback, whose switch changes state and re-broadcasts it
 * through dispatchAction. In video mode, clips pile up in ClipManager between startRecording and
 * pauseRecording; finishing polls until the recorder stops, joins the clips and opens the edit
 * page. In photo mode, the ImageStage callback saves one bitmap and opens an image editor.
 */
package com.taobao.taopai.business;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.record.PasterDownloader;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.fragment.RecordCameraHelper;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.ui.common.ActivityResultCallback;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.ui.common.FilterSelectListener;
import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;
import com.taobao.taopai.business.util.NotchUtils;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.PermissionHelper;
import com.taobao.taopai.business.util.ScreenOrientationListener;
import com.taobao.taopai.business.util.TaopaiConfig;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.WindowInsetsUtils;
import com.taobao.taopai.clip.VideoClip;
import com.taobao.taopai.clip.ClipManager;
import com.taobao.taopai.container.record.RecordFragmentCallback;
import com.taobao.taopai.container.record.RecordRouter;
import com.taobao.taopai.container.record.TPBusinessExtend;
import com.taobao.taopai.container.record.TPFragmentInfo;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.custom.api.record.RecordCustomizer;
import com.taobao.taopai.media.MediaSegment;
import com.taobao.taopai.stage.FrameStage;
import com.taobao.taopai.stage.RenderSurfaceManager;
import com.taobao.taopai.stage.ImageStage;
import com.taobao.taopai.stage.PreviewStage;
import com.taobao.taopai.stage.StageController;
import com.taobao.taopai.stage.StageEventPoster;
import com.taobao.tixel.api.content.StickerDocument1;
import com.taobao.tixel.api.media.MediaProcessor;
import com.taobao.tixel.dom.v1.AudioTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import android.media.MediaFormat;

import app.core.AudioPreviewController;
import app.core.CameraDevice2;
import app.core.MediaJoinBuilder;
import app.core.MediaJoinUtils;
import app.core.MusicUrlLoader;
import app.core.PreviewSizeStrategy;
import app.core.RecordControlPresenter;
import app.core.RecordPanel;
import app.core.SegmentClip;
import app.core.StickerParser;
import app.core.VideoRecordingTracker;
import app.core.VideoTrackers;
import app.core.VideoImportMonitor;
import app.media.CustomizerManager;
import app.media.ImageFileWriter;
import app.media.InterceptorRegistry;
import app.media.MediaEndpoint;
import app.media.MediaOutput;
import app.media.TaopaiFiles;
import app.media.TaopaiLog;
import tb.Logger2;

/**
 * The activity is its own record-model listener, filter listener, activity-result callback and
 * camera state callback, so model events, camera lifecycle and returning pages all land on this
 * one object.
 */
public class SocialRecordVideoActivityV2
        extends BaseActivity
        implements RecordModel.RecordListener,
        FilterSelectListener,
        ActivityResultCallback,
        CameraDevice2.StateCallback
{

    private final String logTag = "TPRecordVideoActivity";

    /**
     * Extra key in the local broadcast sent by onError; its value is one of the two
     * TYPE_OPEN_CAMERA_ERROR codes below.
     */
    public static final String TYPE_OPEN_CAMERA_ERROR_TYPE = "CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE";

    /**
     * Action of the local broadcast that onError sends whenever the camera engine reports a
     * failure.
     */
    public static final String BROADCAST_ACTION_OPEN_CAMERA_ERROR = "CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR";

    /**
     * Code used when the camera error message does not contain "permission".
     */
    public static final int TYPE_OPEN_CAMERA_ERROR_UNKNOWN = 0;

    /**
     * Code used when the camera error message contains "permission".
     */
    public static final int TYPE_OPEN_CAMERA_ERROR_PERMISSION_DISABLE = 1;

    /******** Action 协议相关 ************************************************/
    public static final String MODLE_PIC = "record_mode_pic";

    /**
     * Video mode key; recordMode also takes MODLE_PIC or "record_mode_template".
     */
    public static final String MODLE_VIDEO = "record_mode_video";

    /**
     * Request code for the delete-clip confirmation; onActivityResult removes the newest clip only
     * when it comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_DELETE_CLIP_BACK = 3;
    /**
     * Starts INVISIBLE in setupLayout and is shown only in onConfigured, once the preview size is
     * known and set on its holder.
     */
    private SurfaceView cameraView;
    
    /**
     * Owns the toolbar, control bar, capture bar, mask and filter overlay; every state change
     * reaches it first in dispatchAction.
     */
    private RecordPanel recordLayout;
    /**
     * 录制是否已到达最大持续时长的标志
     */
    private boolean limitReached;
    /**
     * 录制是否开始的标志
     */
    private volatile boolean recordingReady;
    /**
     * Modules added by addFragment, in insertion order. They are walked to hand out the joiner, to
     * gather extra bundles for the edit page, and to deliver state; removeFragment drops every
     * entry with a given name.
     */
    private List<TPFragmentInfo> fragmentInfos = new ArrayList<TPFragmentInfo>();
    /**
     * 当前选择的道具ID
     */
    private String pasterId;
    /**
     * Holds MODLE_PIC, MODLE_VIDEO or "record_mode_template". toggleCapture takes the photo path
     * only for MODLE_PIC; the other two modes both record video.
     */
    private String recordMode = MODLE_PIC;
    /**
     * Filled from the launch URI, or by "record_action_update_goodsinfo". It is copied as JSON
     * into the 2001 result and into the image edit page's arguments.
     */
    public List<OnionSelectGood> selectedGoods;
    /**
     * Created in initRecordData and passed to RecordModel as its speed controller. startRecording
     * starts it at the total recorded duration, pauseRecording pauses it, and onDestroy releases
     * it.
     */
    private AudioPreviewController progressTimer;
    // [3], full screen, has no offset here; the model reads it for that ratio.
    private int [] ratioHeights = new int[4];
    /**
     * Notch height in pixels, or 0 when there is no notch or the manufacturer is HUAWEI. The full
     * value is added to each ratio height, and half of it to the top bar margin.
     */
    private int statusBarHeight;
    private long mLastActivityStartTime;
    private long mLastInputMethodManagerServiceConnectionTime;


    /***************** 录制相关参数 *********************************/
    private ClipManager clipManager;
    /**
     * 视频文件存储目录路径
     */
    private String videoDir;
    /**
     * Message 1000 is the only one handled: it re-runs mergeWhenReady, which reposts it every 200
     * ms while the recorder is still started. Returning false lets the Handler's own handleMessage
     * run as well. onDestroy clears the queue and sets this field to null.
     */
    private Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    mergeWhenReady();
                    break;
            }
            return false;
        }
    });



    /**
     * Created by bootstrap in init. It supplies the FrameStage, PreviewStage,
     * RenderSurfaceManager, StageEventPoster and ImageStage features, and follows the activity
     * lifecycle through start, prepare and close.
     */
    private StageController stageHost;
    /**
     * Camera engine with this activity as its StateCallback. Its output target is the preview
     * stage's surface holder, so camera frames feed the stage rather than cameraView directly.
     */
    private CameraDevice2 cameraController;
    private FrameStage cameraPreview;
    /**
     * Passed to the record model as its recorder. toggleVideoRecording starts a clip only when
     * this is non-null.
     */
    private MediaProcessor mediaPipeline;
    /**
     * Same capture-bar object as recordPanel. This reference serves the recordcomplate and
     * recordcontinue actions.
     */
    private RecordControlPresenter previewOverlay;

    /**
     * Central recording state: speed, aspect, orientation, target and project sizes, sticker,
     * filter, countdown and the encoder. Its callbacks return to this activity through
     * setListener.
     */
    private RecordModel recordController;
    /**
     * The RecordPanel's capture bar, kept here so onConfigured can enable its record button.
     */
    private RecordControlPresenter  recordPanel;



    //支持以普通Fragment,Dialog,FragmentGroup的方式向录制页面添加模块
    private RecordRouter recordFragmentHost;

    /**
     * Built in initRecordData with the goods-choice weex URL and page name, and handed to every
     * module in addFragment. updateGoodsView later stores the chosen goods into it.
     */
    public TPBusinessExtend businessExtend;
    /***************** 录制相关参数 *********************************/

    private RecordCustomizer customModule;

    /**
     * Order matters throughout. cameraController must exist before initRecordData sets its video
     * strategy. initRecordData must create clipManager and progressTimer before RecordModel takes
     * them. The model and stage must exist before setupLayout builds the panel on them.
     */
    @Override
    public void init() {

        // The listener calls back into onWindowInsetsApplied, which fills statusBarHeight and
        // ratioHeights[0..2].
        WindowInsetsUtils.applyInsetsListener(getWindow().getDecorView(), new SocialV2InsetsListener(this));
        Logger2.e("Taopai", "SocialRecordVideoActivityV2");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Key 1 selects the record customizer. Only a RecordCustomizer instance is kept, and it
        // receives an action handler bound to this activity; otherwise customModule stays null and
        // the router gets null.
        TaopaiCustomizer custom = CustomizerManager.getInstance().getCustomizer(1);

        if (custom instanceof RecordCustomizer) {
            customModule = (RecordCustomizer)custom;
            customModule.setActionHandler(new CustomApiHandler(this));
        }
        recordFragmentHost = new RecordRouter(customModule,getSupportFragmentManager());
        // Resets the session and clears tracks from its project before the stage is created on it,
        // so no leftover project content reaches this recording.
        session.reset();
        ProjectTrackUtils.clearProject(session.getProject());
        session.setMission(SubMission.RECORE);


        final String authCode;

        // The face auth string is passed only when the params ask for a face detector; otherwise
        // the stage is created with a null code.
        if (mTaopaiParams.hasFaceDetector()) {
            authCode = getString(R.string.taopai_alinn_face_auth_code);
        } else {
            authCode = null;
        }
        stageHost =  bootstrap.createStageByName(session,authCode);

        cameraPreview = stageHost.getFeature(FrameStage.class);


        // Camera output goes to the preview stage's holder. The stage renders that into
        // cameraView, whose holder setupLayout registers as the main surface.
        SurfaceHolder previewSurfaceHolder = stageHost
                .getFeature(PreviewStage.class)
                .getSurfaceHolder();

        cameraController = SessionFactory.createEngine(this, this, mTaopaiParams.isDegradationCamera1());
        cameraController.addOutputTarget(previewSurfaceHolder);



        // audio
        final Handler receiver = new Handler();
        // Audio errors are routed to onAudioError through the receiver Handler, which is bound to
        // the looper of the thread running init.
        MediaEndpoint audioRecorder = bootstrap.createDispatcher(session, receiver);
        audioRecorder.setErrorCallback(this::onAudioError);


        //初始化录制相关数据
        initRecordData();

        if (mTaopaiParams!=null&&mTaopaiParams.isOnionOrRate()){
            // Onion and rate flows pin the music selection page channel to 256.
            mTaopaiParams.musicSelectPageChannelId = 256;
        }


        mediaPipeline = bootstrap.createProcessor(session);

        final Project targetProject = session.getProject();
        // The model receives the params, the audio endpoint, the clip manager, the session
        // project, the QnA flag and the shared ratioHeights array.
        recordController = new RecordModel(mTaopaiParams,audioRecorder,clipManager, targetProject,mTaopaiParams.isQnaTopic(),ratioHeights);


        recordController.setCameraFacing(mTaopaiParams.getDefaultLensFacing());
        // The maximum is given in seconds and stored in milliseconds; for example, 15 s becomes
        // 15000 ms.
        recordController.setDurationMs(mTaopaiParams.getMaxDurationS() * 1000);
        recordController.setFrameCount(1000);
        recordController.setSpeedController(progressTimer);

        recordController.setRecorder(mediaPipeline);
        // applyParams comes after the facing, duration, frame count, speed controller and recorder
        // are set. The changemaxtime action repeats it after changing the duration.
        recordController.applyParams();
        recordController.setListener(this);

        recordController.setAudioEnabled(mTaopaiParams.autoRotate);
        // Applies the aspect ratio from the params with the second argument true. The model
        // reports later aspect switches through onAspectChanged.
        recordController.applyAspectMode(this.mTaopaiParams.defaultAspectRatio, true);

        // Needs recordController and stageHost, both created above.
        setupLayout();

        //录制到横屏后，相机参数需要重新设置
        orientationDetector = new ScreenOrientationListener(this, new ScreenOrientationListener.OrientationCallback() {
            // Runs only once the model, layout and frame stage all exist. The mask is relaid only
            // when the model reports that the orientation actually changed, but the frame stage
            // receives every reading.
            @Override
            public void onOrientationChanged(int o) {
                if (null != recordController && null != recordLayout && null != cameraPreview){
                    boolean changed = recordController.setOrientation(o);
                    if (changed) {
                        recordLayout.layoutMask(ratioHeights);
                    }
                    if (changed) {
                        recordLayout.layoutMask(ratioHeights);
                    }
                   cameraPreview.setOrientation(o);
                }

            }
        });


        // Sticker and music are fetched from the link parameters. initRecordMode then picks the
        // mode and requests the matching permissions.
        initSticker();
        initMusic();
        initRecordMode();

        // Sends the current display rotation so the panel and modules start from the right
        // orientation; onConfigurationChanged repeats this on later rotations.
        dispatchAction("record_state_orientation_changed",getWindowManager().getDefaultDisplay().getRotation());
    }

    /**
     * Goes fullscreen when there is no notch. The ratio heights are the 3:4, 1:1 and 16:9
     * dimensions plus the notch height; for example, a 400 px dimension and an 80 px notch give
     * 480. Index 3 is never written here and stays 0.
     */
    public final WindowInsetsUtils.InsetsHolder onWindowInsetsApplied(View view, WindowInsetsUtils.InsetsHolder windowInsets) {

        if (!NotchUtils.hasNotch(this, windowInsets.getInsets())) {
            getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        statusBarHeight = 0;
        // HUAWEI devices keep statusBarHeight at 0 even when they have a notch.
        if (NotchUtils.hasNotch(getApplicationContext(), windowInsets.getInsets()) && !Build.MANUFACTURER.equals("HUAWEI")) {
            statusBarHeight = NotchUtils.getNotchHeight(getApplicationContext(), windowInsets.getInsets());
        }
        ratioHeights[0] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_3_4) + statusBarHeight;
        ratioHeights[1] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_1_1) + statusBarHeight;
        ratioHeights[2] = getResources().getDimensionPixelOffset(R.dimen.taopai_ratio_16_9) + statusBarHeight;

        return windowInsets;
    }

    /**
     * Sends the action through the same switch the panel uses, and always returns false.
     */
    public final boolean dispatchRecordAction(String action, Object obj) {
        actionCallback.onAction(action, obj);
        return false;
    }

    /**
     * With null params it only logs and returns, so clipManager, progressTimer, videoDir and
     * businessExtend all stay unset.
     */
    public void initRecordData() {
    	if (mTaopaiParams == null) {
            TaopaiLog.logInfo("TP Recorder initData,param null");
        	return;
        }
        final Project targetProject = session.getProject();
        // The preview size strategy is built from the desired video width in the launch params.
        cameraController.setVideoStrategy(new PreviewSizeStrategy(mTaopaiParams.desiredVideoWidth));

        /* video clip */
        clipManager = new ClipManager(
                new File(TaopaiFiles.getTaopaiCacheDirPath(this)),
                targetProject
        );
        /* 最大录制文件个数 */

        clipManager.setMaxClips(10);
        // Only removals are broadcast here, as "record_state_list_change" with the new count.
        // Additions are announced by pauseRecording after the clip is closed.
        clipManager.addClipListener(new ClipManager.ClipListener() {
            @Override
            public void onClipAdded(ClipManager c, VideoClip clipItem) {
            }
            @Override
            public void onClipRemoved(ClipManager c, VideoClip clipItem){
                dispatchAction("record_state_list_change", clipManager.getClipCount());
            }
        });
        
        // The preview controller is built on the session project and the clip manager.
        // startRecording drives its playback position from the clips' total duration.
        progressTimer = new AudioPreviewController(this, session.getProject(), true,clipManager);

        videoDir = TaopaiFiles.getTaopaiCacheDirPath(this);
        // If the cache directory is missing, a toast is shown and the activity finishes; the code
        // below still runs.
        if (!TaopaiFiles.isExistingDirectory(videoDir)) {
            ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_create_videodir_fail));
            finish();
        }
        // Clears temp videos left in the cache directory, so clip files from an earlier session
        // cannot be joined with this one.
        TaopaiFiles.deleteTempVideos(videoDir);

        initMaxPhotoCount();

        businessExtend = new TPBusinessExtend();
        // The weex URL comes from the Orange config and is read once here.
        businessExtend.wxUrl = TaopaiConfig.getGoodsChoiceWeexUrl(OrangeConfig.getInstance());
        businessExtend.wxPageName = "onion_publish";

    }

    private void initMaxPhotoCount(){
        // Reads the launch URI and writes the photo limit into the params.
        RecordCameraHelper.applyPhotoMaxParam(getIntent().getData(), mTaopaiParams);
    }

    /**
     * Inflates the screen and wires the panel to the model, the clip manager, the camera and
     * actionCallback.
     */
    public void setupLayout(){
        setContentView(R.layout.taopai_social_recorder_video_activity_v2);

        final LinearLayout topFunctionLayout = (LinearLayout) findViewById(R.id.taopai_recorder_video_topfunction_layout);
        // Posted so the margin is changed after the first layout pass, when statusBarHeight has
        // been set. For example, an 80 px notch moves the top bar down by 40 px.
        topFunctionLayout.post(new Runnable() {
            @Override
            public void run() {
                if (statusBarHeight != 0) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topFunctionLayout.getLayoutParams();
                    marginLayoutParams.topMargin = marginLayoutParams.topMargin + statusBarHeight/2;
                    topFunctionLayout.setLayoutParams(marginLayoutParams);
                }
            }
        });
        cameraView = (SurfaceView)findViewById(R.id.camera_view);
        // Stays hidden until onConfigured, so no frame is shown before the preview size is fixed.
        cameraView.setVisibility(View.INVISIBLE);
        
        // The stage draws its output into cameraView's surface.
        stageHost.getFeature(RenderSurfaceManager.class).setMainHolder(cameraView.getHolder());

        recordController.setStage(stageHost.getFeature(StageEventPoster.class));
        // The panel sends its actions to actionCallback.onAction, so panel buttons and modules
        // share one dispatch path.
        recordLayout = new RecordPanel(findViewById(android.R.id.content), mTaopaiParams, recordController, clipManager,cameraController, actionCallback::onAction);
        recordLayout.initToolbar(findViewById(android.R.id.content),session.getProject());
        recordLayout.initControlBar(findViewById(android.R.id.content));
        recordLayout.initCaptureBar();
        recordLayout.initMask();
        recordLayout.initFilterOverlay(cameraController,session.getProject());
        // The panel's finish event only pauses recording. Mask layout bounds are packed into a map
        // and broadcast as "record_state_ratio_change".
        recordLayout.setListener(new RecordPanel.RecordListener() {
            @Override
            public void onFinish(){
                pauseRecording();
            }
            @Override
            public void onMaskLayout(View view, int left, int top, int right, int bottom){
                Map<String, Object> map = new ArrayMap<>();
                map.put("view",view);
                map.put("left",left);
                map.put("top",top);
                map.put("right",right);
                map.put("bottom",bottom);
                dispatchAction("record_state_ratio_change",map);
            }
        });

        // Both fields hold the same capture bar.
        recordPanel = recordLayout.getCaptureBar();
        previewOverlay = recordLayout.getCaptureBar();
        // Applies the current mode's visibility before the camera opens.
        refreshLayout();

        // The model's facing is applied only on devices that have a front camera; otherwise the
        // engine keeps its own default.
        if ( cameraController.hasFrontFacingCamera()) {
            cameraController.setFacing(recordController.getCameraFacing());
        }

    }


    private void initRecordMode(){
    	// A null media type or "video" gives video mode with the mode switcher hidden. "photo"
    	// gives photo mode with the switcher hidden. Any other value shows photo mode with an
    	// animated switcher, while video permissions and the encoder are still applied.
    	if(mTaopaiParams.mediaType == null){
            updateRecordMode(MODLE_VIDEO,true);
    		applyRecordMode(MODLE_VIDEO);
    	}else if(mTaopaiParams.mediaType.equals("photo")){
            updateRecordMode(MODLE_PIC,true);
    		applyRecordMode(MODLE_PIC);
    	} else  if(mTaopaiParams.mediaType.equals("video")){
            updateRecordMode(MODLE_VIDEO,true);
    		applyRecordMode(MODLE_VIDEO);
    	}  else {
            updateRecordMode(MODLE_PIC,false);
    		applyRecordMode(MODLE_VIDEO);
    	}

        // The goods entry is shown only for the onion business type when hideItemEntry is off;
        // only then are selected goods read from the URI.
        if( mTaopaiParams.isOnionBizType()) {
            if( mTaopaiParams.hideItemEntry) {
                recordLayout.hideElement("record_view_goods");
            } else {
                recordLayout.showElement("record_view_goods");
                initSelectedGoods();
            }
        }else {
            recordLayout.hideElement("record_view_goods");
        }
    }

    private void applyRecordMode(String modle) {
    	// Video mode requests video permissions and turns the encoder on; any other value requests
    	// picture permissions and turns it off.
    	if(modle.equals(MODLE_VIDEO)) {
            PermissionHelper.requestVideoPermissions(this);
            recordController.setEncoderEnabled(true);
        } else{
            PermissionHelper.requestPicturePermissions(this);
            recordController.setEncoderEnabled(false);
        }
    }

    /**
     * The tracker state is 1 for photo and 0 otherwise. With isVideo true, the switch is not
     * animated and the mode layout is hidden, so the user cannot change modes.
     */
    private void updateRecordMode(String newRecordMode,boolean isVideo) {
        recordMode = newRecordMode;
        VideoTrackers.setState(recordMode.equals(MODLE_PIC) ? 1 : 0);
        recordLayout.updateVisibility(false);
        if(isVideo) {
            recordLayout.switchMode(newRecordMode);
            recordLayout.getControlBar().setModeLayoutVisible(false);
        } else{
            recordLayout.switchModeAnimated(newRecordMode);
        }
    }

    /**
     * 从 Uri 参数初始化已选商品
     */
    private  void initSelectedGoods(){
        // Returns early so goods are never read from the URI when the entry is hidden.
        if (mTaopaiParams.hideItemEntry) {
            return;
        }
        Uri data = getIntent().getData();
        if( data != null){
            // First choice is a JSON array in taopai_select_goods. Second choice is a single good
            // built from the params' itemId and the item_pic_url query parameter. When neither
            // applies, the goods_weex module is opened. With no launch data, nothing happens.
            String taopai_select_goods = Uri.decode( data.getQueryParameter("taopai_select_goods" ));
            boolean useTaopaiSelectGoods = false;
            if (!TextUtils.isEmpty(taopai_select_goods)){
                useTaopaiSelectGoods = true;
            }
            if (useTaopaiSelectGoods){
                selectedGoods = JSONObject.parseArray(taopai_select_goods, OnionSelectGood.class);
                updateGoodsView();
                return;
            }else {
                // uri 跳转参数
                String itemId = mTaopaiParams.itemId;
                if(!TextUtils.isEmpty(itemId)){

                    String itemIds = mTaopaiParams.itemIds;
                    // Matches by substring: with itemIds "123,456" and itemId "45", the id counts
                    // as present and nothing is reported.
                    if(!TextUtils.isEmpty(itemIds) && !itemIds.contains(itemId)) {
                        VideoTrackers.reportItemIdsInvalid(mTaopaiParams);
                    }

                    String picUrl = Uri.decode( data.getQueryParameter("item_pic_url" ));
                    if (!TextUtils.isEmpty(picUrl)){
                        OnionSelectGood onionSelectGood = new OnionSelectGood();
                        onionSelectGood.setItemId(itemId);
                        onionSelectGood.setPicUrl(picUrl);
                        selectedGoods = Collections.singletonList(onionSelectGood);
                        updateGoodsView();
                        return;
                    }
                }
                //跳转到商品列表
                addFragment("goods_weex");
            }
        }
    }
    //设置商品相应的布局
    private void updateGoodsView(){
        // Only the first good's picture URL is shown, and only when it is non-empty; the whole
        // list is then stored on businessExtend for the modules.
        if(selectedGoods!=null && selectedGoods.size() > 0 ) {
            if(selectedGoods.get(0).getPicUrl()!=null && !TextUtils.isEmpty(selectedGoods.get(0).getPicUrl())){
                businessExtend.selectGoodsItem = selectedGoods;
                recordLayout.switchModeAnimated2(selectedGoods.get(0).getPicUrl());
            }
        }
    }

    private void applyFilter(FilterRes1 res1) {
        // A null filter is ignored. Any exception from the model is printed and swallowed, so a
        // bad filter leaves the previous one in place.
        if (res1 == null) {
            return;
        }
        try {
            recordController.setFilter(res1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSymbinterEnabled() {
        try {
            // Returns true only when the enable flag parses as true, the threshold is non-empty
            // and numeric, and the evaluator's value is nonzero and not above the threshold. For
            // example, with a threshold of 2, a value of 1 gives true while 0 or 3 give false. Any
            // throwable gives false.
            String isSymbinterEnable = TaopaiConfig.getHdStickerEnable();
            String levelThreshold = TaopaiConfig.getHdStickerMemLevel();
            if (TextUtils.isEmpty(isSymbinterEnable) || !Boolean.parseBoolean(isSymbinterEnable)) {
                return false;
            }
            if (!TextUtils.isEmpty(levelThreshold)) {
                com.ali.alihadeviceevaluator.b.c level = com.ali.alihadeviceevaluator.b.a().f();
                int threshold = Integer.parseInt(levelThreshold);
                if (level.j <= threshold && level.j != 0) {
                    return true;
                }
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    public void selectPaster(final PasterItemBean pasterItemBean) {
        // Null clears the sticker on the model. A material type other than "9" only marks the
        // toolbar button as selected: nothing is parsed and pasterId is unchanged.
        if (pasterItemBean == null) {
            if (recordController != null){
                recordController.applySticker((PasterItemBean)null, (StickerDocument1)null);

            }
            return;
        }

        if (!"9".equals(pasterItemBean.materialType)) {
            session.getProject();
            recordLayout.getToolbar().setPasterSelected(true);
            return;
        }
        // Without a resource path, the sticker is parsed from its zip location behind a progress
        // dialog that onZipStickerLoaded dismisses. With one, the directory is parsed with no
        // progress dialog, and only when the model exists.
        if (TextUtils.isEmpty(pasterItemBean.resPath)) {
            String zip = pasterItemBean.zipPath.getParent();
            String dir = pasterItemBean.zipPath.getName();
            showProgress();
            StickerParser.parseAsync(zip, dir, false,isSymbinterEnabled(),
                    new SocialV2PasterApplyListener(this, pasterItemBean));
        } else {
            String resourceUrl1 = pasterItemBean.resPath;
            if (recordController != null) {
                StickerParser.parseDirectoryAsync(resourceUrl1, isSymbinterEnabled(),
                        new SocialV2PasterSelectListener(this, pasterItemBean));
            }
        }
        // Set right away, before the async parse finishes. openEditActivity forwards it as
        // PASTER_ID.
        pasterId = pasterItemBean.tid;


    }

    public final void onZipStickerLoaded(final PasterItemBean pasterItemStored, final StickerDocument1 stickerDocument1) {
        // Progress is dismissed even when parsing produced no document; the sticker is applied
        // only for a non-null result.
        dismissProgress();
        if (recordController != null && stickerDocument1 != null) {
            recordController.applySticker(pasterItemStored, stickerDocument1);
        }
    }

    /**
     * Callback for the directory parse. No progress dialog was shown, so none is dismissed.
     */
    public final void onStickerLoaded(final PasterItemBean pasterItemStored, final StickerDocument1 stickerDocument1) {
        
        if(recordController != null && stickerDocument1 != null) {
            recordController.applySticker(pasterItemStored,stickerDocument1);
        }
    }

    @Override
    public void onSpeedChanged(RecordModel controller) {
        final Project targetProject = session.getProject();
        int speedLevel = recordController.getSpeedLevel();
        ProjectTrackUtils.setSpeedLevel(targetProject,speedLevel);
        VideoRecordingTracker.TRACKER.trackSpeed(speedLevel, mTaopaiParams);
        refreshLayout();
    }

    @Override
    public void onRecordingChanged(RecordModel controller, boolean b) {
        if (cameraController != null) {
            // The model's boolean is applied directly as the flashlight state.
            cameraController.setFlashlight(b);
        }
    }

    @Override
    public void onAspectChanged(int ratio) {
        final Project targetProject = session.getProject();
        ProjectDocumentHelper.setRation(targetProject,ratio);
        VideoTrackers.trackFrameSwitch(ratio,mTaopaiParams);
        recordLayout.layoutMask( ratioHeights );
    }

    @Override
    public void onFilterSelected(FilterRes1 id) {

            // Only shows the filter name. The filter itself is applied by the
            // "record_action_changefilter" action.
            recordLayout.showFilterName(id);
    }

    /**
     * The layout's visibilities follow the model again; template mode keeps its side entries
     * hidden.
     */
    private void refreshLayout() {
        recordLayout.updateVisibility("record_mode_template".equals(recordMode));
    }

    /////////////////////////////跳转预览界面//////////////////////////////////////////////////////////////////////
    private void openTemplatePreview(SegmentClip segment,int position,long musicSeekTo){
        // Turns the project's video sound off and replaces its clips with the segment's clips. The
        // seek position, path, index and business type then travel in the bundle. Code 259 brings
        // the result back to the router and the template_group module.
        Project targetProject = session.getProject();
        ProjectTrackUtils.setVideoSoundOn(targetProject,false);
        ProjectDocumentHelper.setVideoClips(targetProject,segment.clips);

        Bundle data = new Bundle();
        data.putLong("MUSIC_SEEK_TO",musicSeekTo);
        data.putString("VIDEO_PATH",segment.path);
        data.putInt("VIDEO_POSITION",position);
        data.putString("BIZ_TYPE",mTaopaiParams.bizType);
        session.restoreState(data);
        ControllerHolder.getController(this).openPageWithCode(PageUrls.socialLivePreviewUrl,data,259);
    }

    private void openLivePreviewPage() {
        final Project project = session.getProject();

        // The model state is written into the project before the clips are copied and the session
        // state is saved into the bundle. Code 257 opens the preview with the delete button
        // hidden.
        recordController.persistProject(project);
        ProjectDocumentHelper.setVideoClips(project,clipManager.getClips());
        Bundle data = new Bundle();
        session.restoreState(data);
        data.putBoolean("HIDE_DELETE_BUTTON", true);
        data.putSerializable("taopai_enter_param", mTaopaiParams);
        ControllerHolder.getController(this).openPageWithCode(PageUrls.livePreviewUrl,data,257);
    }

    private void openGalleryOrSelect() {
        VideoTrackers.trackImportClick(mTaopaiParams);
        // Photo mode opens the image gallery; video and template modes open the select page. Both
        // slide in from the bottom.
        if(recordMode == MODLE_PIC) {
            Bundle data = new Bundle();
            data.putSerializable("pissaro_taopai_param", mTaopaiParams);
            ControllerHolder.getController(this).openPage(PageUrls.imageGalleryUrl,data);
            overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);

        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_record_page", true);
            bundle.putSerializable("taopai_enter_param", mTaopaiParams);
            ControllerHolder.getController(this).openPage(PageUrls.selectUrl,bundle);
            overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3 removes the newest clip after confirmation. Code 258 is the quit dialog and calls
        // quitRecord on OK. An OK result for 2001 with data is passed on to this activity's caller
        // with the goods attached, and the activity finishes.
        switch (requestCode) {
            case REQUEST_CODE_DELETE_CLIP_BACK: {
                if (Activity.RESULT_OK == resultCode) {
                    deleteLastClip();
                    VideoTrackers.trackDeleteClick(mTaopaiParams);
                }
                break;
            }
            case 258:{

                if(Activity.RESULT_OK == resultCode){
                    quitRecord();

                }
                break;
            }
            default:
                if (resultCode == RESULT_OK && requestCode == 2001 && data != null) {
                    if (selectedGoods != null && selectedGoods.size() > 0) {
                        data.putExtra("taopai_select_goods", JSON.toJSONString(selectedGoods));
                    }
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }
                super.onActivityResult(requestCode, resultCode, data);
                // 分发 requestCode
                recordLayout.onActivityResult(requestCode,resultCode,data);

                if (resultCode == -1){
                    switch (requestCode){
                        case 259:
                            recordFragmentHost.forwardActivityResult(requestCode, resultCode, data);
                            for (TPFragmentInfo info : fragmentInfos){
                                if (info.getName().equals("template_group")){
                                    info.getGroup().onActivityResult(requestCode, resultCode, data);
                                    break;
                                }
                            }
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /////////////////////////////跳转预览界面//////////////////////////////////////////////////////////////////////



    /**
     * singlePhotoCapture
     */

    private void openLivePreview() {
        // Registered each time the camera opens. toggleCapture only sets size, viewport, transform
        // and path on this stage, and the bitmap arrives here.
        final ImageStage captureController = stageHost.getFeature(ImageStage.class);

        captureController.setCallback(new ImageStage.FrameCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // The name is the numeric sum of the current millis and this object's hash code;
                // for example, 1000 plus 5 gives "1005". The save call returns the path that is
                // used below.
                String imagePath = String.valueOf(System.currentTimeMillis() + hashCode());
                imagePath = ImageFileWriter.saveBitmap(getBaseContext(), bitmap,imagePath);

                // The bitmap is recycled once saved, so the next capture does not keep it in
                // memory.
                if (bitmap!= null) {
                    bitmap.recycle();
                }

                Bundle data = new Bundle();
                data.putBoolean("from_record_page", true);
                data.putString("IMAGE_PATH", imagePath);
                data.putSerializable("pissaro_taopai_param", mTaopaiParams);

                String url = PageUrls.poseEditUrl;
                // Fitting-room scenes go to pose editing without goods; every other scene goes to
                // image editing with the selected goods as JSON.
                if (!mTaopaiParams.isOnionFittingRoomBizScene()) {
                    url = PageUrls.imageEditUrl;
                    data.putString("taopai_select_goods", JSON.toJSONString(selectedGoods));
                }
                ControllerHolder.getController(SocialRecordVideoActivityV2.this).openPage(url,data);
            }
        });

    }

    private void prepareFinish() {
        // Reports the confirm tap, then shows progress and merges.
        VideoTrackers.trackConfirmClick(mTaopaiParams);
        finishWithProgress();
    }

    public void toggleCapture() {
        // Photo capture uses the project size as the requested size and the target size as the
        // viewport. It applies the model's transform and sets the "photo_capture" path, which
        // produces the bitmap in openLivePreview's callback.
        if(recordMode == MODLE_PIC ){
            final ImageStage captureController = stageHost.getFeature(ImageStage.class);

            int l = recordController.getProjectWidth();
            int t = recordController.getProjectHeight();
            int r = recordController.getTargetWidth();
            int b = recordController.getTargetHeight();
            // picture capture start
            captureController.requestSize(l, t);
            captureController.setViewport( r, b);
            captureController.setTransform(recordController.getTransformMatrix());
            captureController.setPath("photo_capture");
            VideoTrackers.trackTakePhotoClick(mTaopaiParams);
        } else {
            // In video mode, each tap starts or pauses a clip and hides the record_view_model
            // element.
            toggleVideoRecording();
            recordLayout.hideElement("record_view_model");
        }
    }

    private void toggleVideoRecording(){
        // When idle, a clip starts only if the media processor exists.
        if (!recordController.isRecordingState()){
            if (mediaPipeline != null) {
                startRecording();
            }
            return;
        }
        // While the pending clip is valid, a tap does not stop recording; it shows the duration in
        // seconds, for example 15000 ms as 15.0.
        if (clipManager != null && clipManager.isPendingValid()) {
            final float maxSecond =  clipManager.getDurationMillis()/ 1000f;
            ToastUtil.showFormattedToast(this, R.string.taopai_recorder_video_time_limit, maxSecond);
        } else {
            pauseRecording();
        }
    }

    private void finishWithProgress() {
        // The progress dialog stays up until mergeClips bails out or a merge callback dismisses
        // it.
        showProgress();
        mergeWhenReady();
    }

    private void mergeWhenReady(){
        // Joining waits until the recorder has fully stopped, checking again every 200 ms through
        // message 1000.
        boolean res = recordController.isRecorderStarted();
        if(!res){
            mergeClips();
        } else {
            // 录制尚未停止，稍后重试
            Message msg = new Message();
            msg.what = 1000;
            mainHandler.sendMessageDelayed(msg,200);
        }
    }

    private boolean isValidClip(String path) {
        return RecordCameraHelper.isPathUsable(path, videoDir);
    }

    private void mergeClips(){
        // The joined file is "temp_merge" in videoDir. Modules and the router receive the joiner
        // first and may add their own segments.
        String mergeOutputPath = TaopaiFiles.buildMp4Path(videoDir, "temp_merge");
        final Project targetProject = session.getProject();

        MediaJoinBuilder joiner = MediaJoinUtils.joinAsync(mergeOutputPath);

        Iterator<TPFragmentInfo> fis =  fragmentInfos.iterator();
        while (fis.hasNext()){
            TPFragmentInfo tm = fis.next();
            switch (tm.getType()){
                case TYPE_FRAGMET: {
                    tm.getFragment().setJoiner(joiner);
                    break;
                }
                case TYPE_GROUP:{
                    tm.getGroup().setJoiner(joiner);
                    break;
                }
            }
        }

        recordFragmentHost.sendEvent(joiner);


        final boolean dispatch2Finish;
        // Clip checks run only when no module added segments; segments from modules are rendered
        // without them. recordingReady is set while a join is running, so a second finish while
        // one is in flight reports failure 4 and stops.
        if (joiner.getSegments().length == 0){
            if (clipManager != null && clipManager.isEmpty() ||
                    clipManager.getClips()==null ||
                    clipManager.getClips().size()==0||
                    recordingReady){
                //上报录制失败原因
                VideoImportMonitor.reportFailure("", "4", "recordComplete but video info error");
                dismissProgress();
                return;
            }
            // For example, a 3 s minimum and 2500 ms recorded give a toast and no merge.
            if (clipManager.getTotalDurationMillis() < this.mTaopaiParams.minDuration * 1000){
                int mininum =  mTaopaiParams.minDuration;
                ToastUtil.showFormattedToast(this, R.string.taopai_social_recorder_min_duration, (float)mininum);
                dismissProgress();
                return;
            }
            List<VideoClip> videoClips = clipManager.getClips();
            // Each clip is added with its speed-scaled duration. One unusable path aborts the
            // whole merge with failure 5 and clears recordingReady.
            for(VideoClip clipItem : videoClips){
                if(isValidClip(clipItem.videoFile)) {
                    joiner.addSegment(clipItem.videoFile, clipItem.getScaledDurationMicros());
                }else{
                    //上报录制失败原因
                    VideoImportMonitor.reportFailure("", "5", "record cliplist has empty file");
                    ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_videofile_fail));
                    dismissProgress();
                    recordingReady = false;
                    return;
                }
            }
            dispatch2Finish = true;
        }else {
            dispatch2Finish = true;
        }
        // Marks a join in flight. onMergeComplete and handleError clear it again.
        recordingReady = true;
        if(dispatch2Finish){
            // Old video tracks are cleared first, so onMergeComplete rebuilds them only from this
            // join's segments. Success goes to V2ProjectNameConsumer and failure to
            // V2ErrorConsumer, both given this activity.
            ProjectTrackUtils.clearVideoTracks(targetProject);
            joiner.render().subscribe(
                    new V2ProjectNameConsumer(this, joiner, targetProject),
                    new V2ErrorConsumer(this));
        }

    }

    /**
     * Video tracks and the move to the edit page happen only when EventCenter is enabled;
     * otherwise only the completion state is dispatched. Tracks are numbered from 0 in segment
     * order, each lasting end minus start time: MediaJoinBuilder.addSegment keeps a segment's
     * start on the joined timeline in endUs and its end in durationUs.
     */
    public final void onMergeComplete(MediaJoinBuilder joiner, Project targetProject, String absolutePath) throws Exception {


        // Cleared first so a later finish can start a new join. Modules then receive the output
        // path and a copy of the clip list.
        recordingReady = false;
        dismissProgress();
        Map<String, Object> map = new ArrayMap<>();
        map.put("path",absolutePath);
        map.put("clip",clipManager.getClipsCopy());
        dispatchAction("record_state_video_complate",map);

        if ( InterceptorRegistry.getInstance().isCaptureAllowed() ){
            int count = 0;
            MediaSegment[] axi = joiner.getSegments();
            for (int i = 0, size = axi.length; i < size; i++) {
                MediaSegment item = axi[i];
                // For example, a segment with endUs 2,000,000 and durationUs 5,000,000 gives a
                // track of 3,000,000 µs.
                long mediaDuration = item.durationUs - item.endUs;
                ProjectDocumentHelper.addVideoClip(targetProject, count, item.path, mediaDuration);
                count += 1;
            }

            onVideoMerged(absolutePath);
        }
    }

    private void onVideoMerged(String absolutePath) {
        // The merged path is not used here; the edit page reads the tracks saved into the project.
        openEditActivity();
    }

    public final void onMergeError(Throwable throwable) {
        // Both render failures and handleError report to the tracker, dismiss progress and clear
        // the in-flight flag.
        handleError(throwable);
    }

    private void handleError(Throwable throwable){
        VideoRecordingTracker.TRACKER.onMediaJoinError(throwable);
        dismissProgress();
        recordingReady = false;
    }

    public void openEditActivity() {
        Logger2.e(logTag, "openEditActivity");
        final Project targetProject = session.getProject();

        // The model state is written into the project before the session state is saved into the
        // bundle.
        recordController.persistProject(targetProject);
        Bundle data = new Bundle();
        session.restoreState(data);

        //组装分段的数据
        Iterator<TPFragmentInfo> fis =  fragmentInfos.iterator();
        // Extra bundles from modules are merged in list order, so a later module overwrites an
        // earlier one's keys of the same name.
        while (fis.hasNext()){
            TPFragmentInfo tm = fis.next();
            Bundle b = null;
            switch (tm.getType()){
                case TYPE_FRAGMET: {
                    b = tm.getFragment().getExtraBundle();
                    break;
                }
                case TYPE_GROUP:{
                    b = tm.getGroup().getExtraBundle();
                }
            }
            if (b !=null){
                data.putAll(b);
            }
        }

        data.putString("PASTER_ID", pasterId);

        data.putInt("SPEED_LEVEL", recordController.getSpeedLevel());


        data.putSerializable("taopai_enter_param", mTaopaiParams);
        // The downgrade switch opens the post-recording URL directly. Otherwise the controller's
        // next route is tried first, and the URL is used only when there is none.
        boolean openhack = TaopaiOrangeConfig.isArchRoundOneDowngrade();
        if (openhack){
            ControllerHolder.getController(SocialRecordVideoActivityV2.this).openPage(mTaopaiParams.getPostRecordingPageUrl(),data);
        } else {
            boolean hasRouter = false;
            hasRouter = ControllerHolder.getController(SocialRecordVideoActivityV2.this).runNext(data);

            if (!hasRouter){
                ControllerHolder.getController(SocialRecordVideoActivityV2.this).openPage(mTaopaiParams.getPostRecordingPageUrl(),data);
            }
        }
    }

    public void startRecording() {
        // Does nothing unless the model allows starting. A missing media processor is only logged.
        final boolean stateValid = recordController.canStartRecorder();

        if(!stateValid) {
            return;
        }


        if( mediaPipeline == null ){
            Logger2.e(logTag, "media recorder not initialized");
        }
        VideoRecordingTracker.TRACKER.trackRecordingStart(mTaopaiParams);
        // If the clip manager reports its offset reached, room left or its clip limit hit, the tap
        // finishes and merges instead of recording. A toast shows the remaining seconds or the
        // clip-count limit.
        if(clipManager.isOffsetReached()||clipManager.canRecordMore()||clipManager.isLimitReached()){
            if(clipManager.canRecordMore()){
                final float remainSecond = clipManager.getDurationMillis()/ 1000f;
                ToastUtil.showFormattedToast(this, R.string.taopai_recorder_video_remain_time_limit, remainSecond);
            }
            if(clipManager.isLimitReached()){
                ToastUtil.showToast(this, getResources().getString(R.string.taopai_recorder_video_clip_number_limit));
            }
            finishWithProgress();
            return;
        }


        boolean res = recordController.startRecording();
        if(!res) {
            Logger2.e(logTag,"failed to start recording");
        } else {
            // The timer resumes at the total recorded so far; for example, clips totaling 4000 ms
            // start it at 4000. Only the start action is broadcast; no clip exists yet.
            int maxdurationMs = clipManager.getTotalDurationMillis();
            progressTimer.setPlaybackPosition(maxdurationMs);
            progressTimer.start();
            dispatchAction("record_state_cap_start",null);//仅分发action消息
        }
    }

    public void pauseRecording() {
        // Returns unless the model is recording. limitReached is read from isPendingValid before
        // the clip is closed.
        final boolean stateValid = recordController.isRecordingState();

        if(!stateValid) {
            return;
        }

        // Read before applyLastClip(), because closing the clip changes what isPendingValid()
        // reports; the flag decides both the deletion and the tracking below.
        limitReached = clipManager.isPendingValid();

        clipManager.applyLastClip();

        //判断当前片段是否到达最大时长
        if(limitReached && !clipManager.isOffsetReached()) {
            // A clip that reached the pending limit without reaching the offset is dropped right
            // after being closed.
            deleteLastClip();
        }

        recordController.stopRecording();

        dispatchAction("record_state_cap_pause",null);

        if(!limitReached || clipManager.isOffsetReached()) {
            // The stop is tracked only when the clip was kept, the same condition under which it
            // is not deleted above.
            VideoRecordingTracker.TRACKER.trackRecordingStop(clipManager, mTaopaiParams);
        }

         if (progressTimer != null) {
            progressTimer.pause();
        }

        // Modules receive the clip count after any deletion above.
        dispatchAction("record_state_list_change", clipManager.getClipCount());
    }

    private void deleteLastClip(){
        // Removing the clip also fires the clip listener, which broadcasts the new count.
        clipManager.removeLastClip();
        refreshLayout();
    }


    /******************************* CameraController 监听回调 *******************************************************/

    @Override
    public void onOpened(CameraDevice2 controller) {
        // Each camera open registers the photo capture callback again.
        openLivePreview();
    }

    /**
     * The camera's preview size is known: the preview view, the stage and the model take it, and
     * the layout follows.
     */
    @Override
    public void onConfigured(final CameraDevice2 controller) {
        recordLayout.resumeCapture();
        int displayWidth = controller.getPreviewDisplayWidth();
        int displayHeight = controller.getPreviewDisplayHeight();

        cameraView.getHolder().setFixedSize(displayWidth, displayHeight);
        cameraView.setVisibility(View.VISIBLE);
        // The record button turns on only here, after a preview size exists.
        recordPanel.enableRecordButton();

        // The stage and the model get the same preview size.
        stageHost.setSize(displayWidth, displayHeight);
        recordController.setTargetSize(displayWidth, displayHeight);
        recordLayout.layoutMask(ratioHeights);
    }

    @Override
    public void onClosed(CameraDevice2 controller) {
    }

    @Override
    public void onError(CameraDevice2 arg1, int arg2, Exception e) {
        // The broadcast is local. The activity does not finish itself; receivers decide what to
        // do.
        Intent intent = new Intent(BROADCAST_ACTION_OPEN_CAMERA_ERROR);
        String errorMessage = e.getMessage();
        //提示用户授权
        if(!TextUtils.isEmpty(errorMessage) && errorMessage.contains("permission")){
            intent.putExtra(TYPE_OPEN_CAMERA_ERROR_TYPE, TYPE_OPEN_CAMERA_ERROR_PERMISSION_DISABLE);
        }else{
            intent.putExtra(TYPE_OPEN_CAMERA_ERROR_TYPE, TYPE_OPEN_CAMERA_ERROR_UNKNOWN);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /******************************* Activity 生命周期回调 *******************************************************/
    @Override
    public void onResume() {
        // All starts are gated on BaseActivity's supported flag. Any exception shows the
        // camera-permission toast and finishes the page.
        super.onResume();
        try {
            Logger2.e(logTag, "onResume");
            if(supported) {
                if (stageHost != null){
                    stageHost.start();
                }
                if (cameraController != null) {
                    cameraController.start();
                }
                recordController.onResume(this);
                VideoTrackers.trackRecordPageAppear(this,mTaopaiParams);
                //录制后旋转

                if(orientationDetector != null && orientationDetector.canDetectOrientation()){
                    // Orientation tracking runs only while resumed and only on devices that can
                    // detect orientation.
                    orientationDetector.enable();
                }
            }
        } catch (Exception e){
            ToastUtil.showToastRes(SocialRecordVideoActivityV2.this, R.string.taopai_recorder_camera_permission_deny);
            finishPage();
        }
    }


    @Override
    public void onPause(){
        // The orientation listener is turned off before anything else, so no reading arrives while
        // the camera stops.
        if(orientationDetector != null){
            orientationDetector.disable();
        }

        super.onPause();        
        if(supported) {
            if (recordLayout != null){
                recordLayout.onPause();
            }
            // An active clip is closed before the camera stops and the encoder is finished. The
            // stage is then prepared for the next onResume.
            pauseRecording();
            if (cameraController != null){
                cameraController.stop();
            }

            recordController.finishEncoding();

            if (stageHost != null){
                stageHost.prepare();
            }
            VideoTrackers.trackPageDisappear(this);
        }
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so that every input-method service lookup copies
        // mLastActivityStartTime into mLastInputMethodManagerServiceConnectionTime before
        // delegating.
        super.attachBaseContext(new ContextWrapper(newBase) {

            @Override
            public Object getSystemService(String name) {
                if (Context.INPUT_METHOD_SERVICE.equals(name)){
                    mLastInputMethodManagerServiceConnectionTime = mLastActivityStartTime;
                }

                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroy(){
        // Releases the customizer, panel, frame stage, encoder and processor, then clears the
        // handler queue so a pending message 1000 cannot run mergeWhenReady on closed objects. The
        // stage and timer are released last.
        if (customModule != null){
            customModule.reset();
            customModule = null;
        }
        if (recordLayout != null){
            recordLayout.close();
        }

        if (cameraPreview != null) {
            cameraPreview.close();
            cameraPreview = null;
        }
        if (recordController != null) {
            recordController.closeEncoder();
        }
        if (mediaPipeline != null){
            mediaPipeline.close();
        }
        if( mainHandler!=null){
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (stageHost != null) {
            stageHost.close();
        }

        if (progressTimer != null) {
            progressTimer.release();
        }
        super.onDestroy();
    }


    public void onAudioError(MediaOutput output, MediaFormat format, Throwable t) {
        // Audio failures only show a toast and report to the tracker; recording is not stopped
        // here.
        ToastUtil.showToastRes(this, R.string.taopai_recorder_audio_fail);
        VideoRecordingTracker.TRACKER.onMediaBoundsStatus(null, t);
    }


    /**
     * request android6.0 dynamic permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper handles the result before the base class sees it.
        PermissionHelper.handlePermissionResult(SocialRecordVideoActivityV2.this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /*************************** 功能模块 ***************************************************/
    private void quitRecord(){
        // Pausing closes any active clip before the temp videos are deleted and the activity
        // finishes.
        pauseRecording();
        TaopaiFiles.deleteTempVideos(videoDir);
        finish();
    }

    public void showQuitDialog(){
        AlertDialogFragment ad;
        // Onion flows use the social quit message; other flows pick the photo or video message
        // from recordMode. Code 258 routes a confirm to quitRecord.
        if (mTaopaiParams.isOnionBizType()){
            ad = (AlertDialogFragment) new AlertDialogFragment.Builder()
                    .setMessage(R.string.taopai_social_record_quit_message)
                    .setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm)
                    .setNegativeButton(R.string.taopai_cancel)
                    .setCanceledOnTouchOutside(false).createForResult(this,258);
        } else {
            ad = (AlertDialogFragment) new AlertDialogFragment.Builder()
                    .setMessage(
                            MODLE_PIC.equals(recordMode )
                            ? R.string.taopai_recorder_dlg_record_quit_image_message
                            : R.string.taopai_recorder_dlg_record_quit_message
                    )
                    .setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm)
                    .setNegativeButton(R.string.taopai_cancel)
                    .setCanceledOnTouchOutside(false).createForResult(this,258);
        }
        // Allowing state loss lets the dialog show even after the activity's state has been saved.
        ad.showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed to ask for confirmation only when the page is supported; otherwise the
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && supported) {
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**********************************录制之前的初始化工作*****************************************/
     /**
     * 初始化贴纸控制
     */
    private void initSticker(){
        // The link's sticker is fetched first and applied once its file is there.
        final PasterItemBean sticker = ProjectDocumentHelper.createPasterItem(mTaopaiParams.stickerUrl,mTaopaiParams.stickerName);
        // Without a sticker link nothing is downloaded. Once the file is ready, selectPaster
        // applies it through the same path as a user pick.
        if (sticker != null) {
            new PasterDownloader(this, sticker, -1) {
                @Override
                public void onPasterReady(PasterItemBean paster) {
                    selectPaster(paster);
                }
            };
        }
    }

    /**
     * 下载传入的音乐并设置到工程中
     */
    private void initMusic(){
        if(TextUtils.isEmpty(mTaopaiParams.musicUrl)){
            return;
        }

        // Progress covers the download. On success the file is stored in the project with the
        // start offset and id from the params.
        showProgress(R.string.taopai_recorder_loading_music);
        new MusicUrlLoader(this, new MusicUrlLoader.MusicUrlListener() {
            @Override
            public void onSuccess(String m) {
                if(m != null) {
                    Project targetProject = session.getProject();
                    ProjectDocumentHelper.setMusicFile(targetProject,m, mTaopaiParams.musicStartMs,mTaopaiParams.musicId);
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(String m) {
                dismissProgress();
            }

            @Override
            public void onError(String m) {
                dismissProgress();
            }
        }).downloadMusic(mTaopaiParams.musicUrl);
    }
    /**移除相应的Fragment界面
     */
    private void removeFragment(String fragmentTag) {
        // Every entry with the tag is finished and removed through the iterator, so the list is
        // never changed during a for-each loop.
        Iterator<TPFragmentInfo> fis =  fragmentInfos.iterator();
        while (fis.hasNext()){
            TPFragmentInfo tm = fis.next();
            if (TextUtils.equals(fragmentTag,tm.getName())){
                tm.finish();
                fis.remove();
            }
        }
    }

    /**
     * 添加一个模块的Fragment
     * @param fragmentTag
     */
    private void addFragment(String fragmentTag) {
        // Each module gets the params, businessExtend and actionCallback as arguments. Fragments
        // with index 101 go into the before-hub container; others go over the whole content.
        TPFragmentInfo info = new TPFragmentInfo(fragmentTag);
        Intent params= new Intent();
        params.putExtra("record_fragment_param",mTaopaiParams);
        params.putExtra("record_fragment_extend",businessExtend);

        info.setArguments(params.getExtras(),actionCallback);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (info.getType()){
            case TYPE_FRAGMET: {
                transaction.setCustomAnimations(R.anim.taopai_fragment_in_bottom,0);

                if ( info.getIndex() == 101){
                    transaction.add(R.id.taopai_before_hub_container,info.getFragment());
                } else {
                    transaction.add(android.R.id.content, info.getFragment());
                }
                transaction.commit();
                break;
            }
            // A group's primary container goes into the before-hub area and its secondary
            // container over the content.
            case TYPE_GROUP:{
                transaction.setCustomAnimations(R.anim.taopai_fragment_in_bottom, 0);
                transaction.add(R.id.taopai_before_hub_container,info.getGroup().getPrimaryContainer());
                transaction.add(android.R.id.content,info.getGroup().getSecondaryContainer());
                transaction.commit();
                break;
            }
            case TYPE_DIALOG:{
                FragmentManager ft = getSupportFragmentManager();
                // Dialogs are shown with the tag "dialog". Every type, dialogs included, is
                // recorded in fragmentInfos.
                info.getDialog().show(ft,"dialog");
                break;
            }
        }
        fragmentInfos.add(info);
    }

    private void dispatchAction(String action, Object m) {
        // The panel always gets the state. Among modules, only the first visible one gets it; if
        // none is visible, all do. For example, with three modules where the second is visible,
        // only the second is updated. The router always gets it as well.
        recordLayout.onRecordState(action,m);
        boolean hasDispatch = false;

        Iterator<TPFragmentInfo> fis =  fragmentInfos.iterator();
        while (fis.hasNext()){
            TPFragmentInfo tm = fis.next();
            if (tm.isVisible()){
                tm.updateState(action,m);
                hasDispatch = true;
                break;
            }
        }

        if (!hasDispatch){
            fis =  fragmentInfos.iterator();
            while (fis.hasNext()){
                TPFragmentInfo tm = fis.next();
                tm.updateState(action,m);
            }
        }
        recordFragmentHost.sendExtra(action,m);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes are broadcast the same way as in init.
        dispatchAction("record_state_orientation_changed", getWindowManager().getDefaultDisplay().getRotation());
    }

    /**
     * Created in init. onResume enables it and onPause disables it.
     */
    private ScreenOrientationListener orientationDetector;

    /**
     * Single entry point for actions from the panel, modules and dispatchRecordAction; m's type
     * depends on the action.
     */
    public RecordFragmentCallback actionCallback = new RecordFragmentCallback() {
        @Override
        public void onAction(String action, Object m) {
            switch (action){
                case "record_action_addcontainer":{
                    //判断这个是否已经添加过
                    boolean finded = false;
                    Iterator<TPFragmentInfo> fis = fragmentInfos.iterator();
                    while (fis.hasNext()){
                        TPFragmentInfo tm = fis.next();
                        if (TextUtils.equals(tm.getName(),(String)m)){
                            finded = true;
                            break;
                        }
                    }
                    if (!finded) {
                        addFragment((String) m);
                    }
                    break;
                }
                case "record_action_removecontainer":{
                    removeFragment((String) m);
                    break;
                }
                case "record_action_hideview":{
                    // The "record_sence_all" key is ignored for both hide and show.
                    if (!m.equals("record_sence_all")){
                       recordLayout.hideElement((String) m);
                    }
                    break;
                }
                case "record_action_showview":{
                    if (!m.equals("record_sence_all")){
                        recordLayout.showElement((String) m);
                    }
                    break;
                }
                case "record_aciton_showCustomModule":{
                    recordFragmentHost.showModule((String) m);
                    break;
                }
                case "record_aciton_closeCustomModule":{
                    recordFragmentHost.closeModule((String) m);
                    break;
                }
                case "record_action_finishvccurrent":{
                    finish();
                    break;
                }
                case "record_action_finishvcalert":{
                    showQuitDialog();
                    break;
                }
                case "record_action_changefilter":{
                    // Null selects a plain filter: id 0, status 1 and the no-filter name.
                    if( m== null){
                        FilterRes1 f = new FilterRes1();
                        f.id = 0;
                        f.status = 1;
                        f.name = "无滤镜";
                        applyFilter(f);
                    } else {
                        applyFilter((FilterRes1) m);
                    }
                    break;
                }
                case "record_action_changepaster":{
                    if( m== null){
                        selectPaster((PasterItemBean)null);
                        break;
                    } else {
                        selectPaster((PasterItemBean) m);
                    }
                    break;
                }
                case "record_action_changemusic":{
                    //对音道做删除操作
                    Project targetProject = session.getProject();
                    // Null removes the music. Otherwise the track is moved to start at 0 and
                    // replaces the project's music.
                    if (m == null){
                        ProjectDocumentHelper.clearMusic(targetProject);
                    }else{
                        AudioTrack audioTrack = (AudioTrack)m;
                        audioTrack.setStartTime(0);
                        ProjectDocumentHelper.replaceMusicTrack(targetProject,audioTrack);
                    }

                    break;
                }
                case "record_action_changemaxtime":{
                    // A new maximum in milliseconds is applied through applyParams, and the layout
                    // is refreshed.
                    recordController.setDurationMs((Integer) m);
                    recordController.applyParams();
                    refreshLayout();
                    break;
                }
                case "record_action_resetting":{
                    recordLayout.restoreDefaults();
                    break;
                }
                case "record_action_changecamera":
                case "record_action_changetimer":
                case "record_action_changeratio":
                case "record_action_changespeed":
                case "record_action_changeflash":{
                    recordLayout.handleAction(action,m);
                    break;
                }
                case "record_action_highlight":{
                   // Matching modules become visible, which makes dispatchAction prefer them.
                   for ( TPFragmentInfo item : fragmentInfos ){
                       if (TextUtils.equals(item.getName(),(String)m)){
                           item.setVisible(true);
                       }
                   }
                    break;
                }
                case "record_action_changemode":{
                    // Template and photo modes always switch. Video mode switches only when the
                    // model allows it. Each switch is broadcast again under the same action name.
                    switch ((String)m){
                        case "record_mode_template":{
                            recordMode = "record_mode_template";
                            VideoTrackers.setState(0);
                            recordLayout.updateVisibility(true);
                            dispatchAction("record_action_changemode",recordMode);
                            break;
                        }
                        case MODLE_VIDEO: {
                            if( recordController.isVideoModeAvailable() ){
                                recordMode = MODLE_VIDEO;
                                VideoTrackers.setState(0);
                                recordLayout.switchModeAnimated(MODLE_VIDEO);
                                recordLayout.updateVisibility(false);
                                dispatchAction("record_action_changemode",recordMode);
                            }
                            break;
                        }
                        case MODLE_PIC:{
                            recordMode = MODLE_PIC;
                            VideoTrackers.setState(1);
                            recordLayout.switchModeAnimated(MODLE_PIC);
                            recordLayout.updateVisibility(false);
                            dispatchAction("record_action_changemode",recordMode);
                            break;
                        }
                    }
                    break;
                }
                case "record_action_cap_start":{
 
                    // When idle with a countdown set, the offset not reached and the mode not
                    // photo, the tap resets the control bar for the countdown instead of
                    // capturing.
                    if(  ! recordController.isRecordingState() &&  recordController.getCountdown() > 0 && ! clipManager.isOffsetReached() && recordMode != MODLE_PIC ){
                        recordLayout.getControlBar().resetRecord();
                    } else {
                        toggleCapture();
                    }
                    break;
                }
                case "record_action_cap_pause":{
                    toggleCapture();
                    break;
                }
                case "record_action_cap_confim_start":{
                    toggleCapture();
                    break;
                }
                case "record_action_cap_complate":{
                    prepareFinish();
                    break;
                }
                case "record_action_callactivity":{
                    // The map's "class" entry selects the page: upload, live preview, or template
                    // preview with its segment, position and seek time.
                    Map<String,Object> intentdata = (Map<String, Object>) m;
                    if (intentdata.get("class").equals("activity_upload")){
                        openGalleryOrSelect();
                    } else if (intentdata.get("class").equals("activity_preview")){
                        openLivePreviewPage();
                    } else if (intentdata.get("class").equals("activity_template_preview")) {
                        openTemplatePreview((SegmentClip)intentdata.get("Segment"),(int)intentdata.get("position"),(long)intentdata.get("musicseekto"));

                    }
                    break;
                }
                case "record_action_bindview":{
                    recordLayout.onBindView(m);
                    break;
                }
                case "record_action_deleteallclip":{
                    // Clears all clips and broadcasts the new count directly.
                    clipManager.clear();
                    dispatchAction("record_state_list_change",clipManager.getClipCount());
                    break;
                }
                case "record_action_deletelastclip":{
                    // Deletes only when at least one clip exists.
                    if( clipManager.getClipCount() > 0){
                        deleteLastClip();
                    }
                    break;
                }
                case "record_action_recordcomplate":{
                   previewOverlay.onRecordFinish();
                    break;
                }
                case "record_action_recordcontinue":{
                    previewOverlay.onRecordCancel();
                    break;
                }
                case "record_action_music_seekto":{
                    // Zero is ignored. Otherwise the position is the offset plus the recorded
                    // total; for example, 1500 plus 4000 gives 5500 ms, and the timer starts.
                    if (((Integer)m).intValue() != 0){
                        progressTimer.setPlaybackPosition(((Integer)m).intValue()+ clipManager.getTotalDurationMillis());
                        progressTimer.start();
                    }
                    break;
                }
                case "record_action_update_goodsinfo": {
                    selectedGoods = (List<OnionSelectGood>)m;
                    updateGoodsView();
                    break;
                }
                case "record_action_update_state": {
                    // Unwraps a map of "state" and "data" and broadcasts it like any internal
                    // state change.
                    Map<String,Object> stateAndData = (Map<String, Object>) m;
                    dispatchAction((String) stateAndData.get("state"),stateAndData.get("data"));
                    break;
                }
            }
        }
    };


}
