/*
 * Runs a camera scanner that decodes codes from preview frames and opens a remote award page once
 * it has a complete code or a matching pair of codes. Remote config and an optional pre-scanned
 * code from the launching intent are read first; lifecycle callbacks then open the camera when
 * both the fragment is resumed and the preview surface exists, and close it on pause. Each preview
 * frame is passed to a background DecodeTask unless one is already running. The isDecoding flag
 * blocks new frames until handleResult clears it, and handleResult then either keeps scanning or
 * calls open, which builds the URL and navigates.
 */
package com.taobao.taobao.scancode.lottery;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.taobao.util.LogUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.lottery.SimpleMaDecoder;
import com.alibaba.android.lottery.SimpleResult;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.Globals;
import com.taobao.tao.util.DensityUtil;
import com.taobao.taobao.scancode.huoyan.camera.CameraManager2;
import com.taobao.taobao.scancode.huoyan.util.TaskExecutor;
import com.taobao.taobao.scancode.huoyan.util.TaskExecutorBuilder;
import com.taobao.taobao.scancode.huoyan.views.CameraScanVerticalSeekBar;
import com.taobao.taobao.scancode.v2.result.MaResult2;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

import java.io.IOException;

import app.media.CustomToast;
import app.core.PageTracker2;

public class ScanFragment extends Fragment implements Camera.PreviewCallback, ScanResultListener {

    /**
     * Read from remote config in onCreate and passed to every DecodeTask through setDoubleEncode.
     */
    private boolean enableDouble = true;

    private TaskExecutor mTaskExec;

    private CameraManager2 cameraManager;
    // UI 相关
    private SurfaceView previewView;
    // 是否初始化过surface了，true 为已经初始化， false 为未初始化
    private boolean hasSurface;
    // 当前是否处于解码状态
    private boolean inScanning;
    // 是否正在解码一帧
    private boolean isDecoding;

    // 扫描区域矩形
    private Rect dpToPx;
    // 取景框的边长
    private int viewfinderHuoyanViewWidth;

    private String TAG = "Lottery";
    private String pageName = "LOTTERY_ACTIVITY";
    private ViewGroup rootView;
    private ImageView mFirstImg;
    private ImageView mSecondImg;
    /**
     * Set by resumed and cleared by paused; initCameraAndStartPreview and initCamera do nothing
     * while it is false, so a surface created after pause cannot reopen the camera.
     */
    private boolean isResume;
    /**
     * Set on the first resume and never cleared, so paused skips closing the camera only if the
     * fragment was never resumed.
     */
    private boolean isResumedFunCalled;
    /**
     * Holds the first half of a pair of codes until its partner arrives; handleResult and open
     * read and reset it, and resumed seeds it from scanPageResult.
     */
    private SimpleResult preSimpleResult; // 上一次解析码

    /**
     * Built from the launching intent in onCreate and used once, on the first resume, then set
     * back to null.
     */
    private SimpleResult scanPageResult; // 从页面参数传入的码

    private final String DEFAULT_MAIN_URL = "//market.m.taobao.com/apps/market/lotteryscanaward/index.html?wh_weex=true&agComeFrom=agScan";
    private final String DEFAULT_HISTORY = "//market.m.taobao.com/apps/market/lotteryscanaward/index.html?wh_weex=true&agComeFrom=agScan&agPageType=history";
    private String historyUrl = DEFAULT_HISTORY;
    private String mainAwardUrl = DEFAULT_MAIN_URL;
    private String manualUrl = "";
    private String manualText = "";
    private String helpUrl = "";

    private String firstTipsUrl = "";
    private String secondTipsUrl = "";

    private String DEFAULT_FIRST = "//gw.alicdn.com/tfs/TB1g01.XGagSKJjy0FbXXa.mVXa-1080-373.png";
    private String DEFAULT_SECOND = "//gw.alicdn.com/tfs/TB1l03ydMMPMeJjy1XbXXcwxVXa-1080-373.png";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any throwable here is swallowed, so assignments made before the failure stay and the
        // remaining fields keep their initial defaults.
        try {
            mTaskExec = new TaskExecutorBuilder().build();
            cameraManager = new CameraManager2(getActivity().getApplicationContext());
            inScanning = true;

            OrangeConfig config = OrangeConfig.getInstance();
            mainAwardUrl = config.getConfig("android_scancode_lottery", "ag_main_award_url", DEFAULT_MAIN_URL);
            historyUrl = config.getConfig("android_scancode_lottery", "ag_history_url", DEFAULT_HISTORY);
            manualUrl = config.getConfig("android_scancode_lottery", "ag_manual_url", "");
            manualText = config.getConfig("android_scancode_lottery", "ag_manual_text", "");
            helpUrl = config.getConfig("android_scancode_lottery", "ag_help_url", "");

            firstTipsUrl = config.getConfig("android_scancode_lottery", "ag_need_award", DEFAULT_FIRST);
            secondTipsUrl = config.getConfig("android_scancode_lottery", "ag_need_logistics", DEFAULT_SECOND);

            String enableDoubleStr = config.getConfig("android_scancode_lottery", "ag_enable_double", "1");
            // Only the exact string "1" enables the option; an empty or any other value disables
            // it.
            if (TextUtils.equals(enableDoubleStr, "1")) {
                enableDouble = true;
            } else {
                enableDouble = false;
            }
        } catch (Throwable throwable) {
        }
        // The intent path is wrapped separately, so a bad agMaType such as "abc" makes parseInt
        // throw before the SimpleResult is created and scanPageResult stays null.
        try {
            Intent intent = getActivity().getIntent();
            Uri data = intent.getData();
            if (data != null) {
                String maType = data.getQueryParameter("agMaType");
                String maText = data.getQueryParameter("agMaNo");
                if (!TextUtils.isEmpty(maType) && !TextUtils.isEmpty(maText)) {
                    int type = Integer.parseInt(maType);
                    // The code kind from the URL is stored as the dm type, which handleResult and
                    // resumed compare against 12 and 13 to pair codes.
                    scanPageResult = new SimpleResult(1, maText);
                    scanPageResult.setDmType(type);
                }
            }

        } catch (Throwable throwable) {

        }

        PageTracker2.getInstance().track("Lottery_ui_fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scan rectangle is computed once; after onCreateView has filled dpToPx, this call
        // returns immediately.
        setRectParams();
        resumed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.scanview_default_lottery, container, false);
        // Views must exist before the viewfinder and rectangle setup, because both look up
        // children of rootView.
        initView();
        initViewFinder();
        setRectParams();
        return rootView;
    }

    private void initViewFinder() {
        rootView.findViewById(R.id.viewfinder_main).setOnTouchListener(viewfinderTouchListener);
        // The touch listener is given the viewfinder side as 266dp converted to pixels for the
        // current density.
        viewfinderTouchListener.viewfinderSize = DensityUtil.dip2px(getContext(), 266.0f);
        viewfinderTouchListener.seekBar = (CameraScanVerticalSeekBar) rootView.findViewById(R.id.kakalib_seekbar);
        viewfinderTouchListener.seekBarComponent = rootView.findViewById(R.id.seekbarComponent);
        viewfinderTouchListener.zoomListener = new ViewfinderTouchListener.ZoomListener() {
            @Override
            public void onZoom(float f) {
                try {
                    // Maps the listener's factor onto the camera's zoom steps: with a max zoom of
                    // 30 and f of 0.5 this gives (int)(15 + 1.0) = 16, and f of 0 gives 1.
                    int zoom = (int) (cameraManager.getMaxZoom() * f + 1.0f);
                    cameraManager.setZoom(zoom);
                } catch (Throwable throwable) {
                    LogUtil.log(TAG, throwable.getLocalizedMessage());
                }
            }
        };
    }

    private ViewfinderTouchListener viewfinderTouchListener = new ViewfinderTouchListener();



    @Override
    public void onPause() {
        super.onPause();
        paused();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references the listener holds to the zoom callback and seek bar views, then
        // drops the listener and the surface callback themselves.
        viewfinderTouchListener.zoomListener = null;
        viewfinderTouchListener.seekBar = null;
        viewfinderTouchListener.seekBarComponent = null;
        viewfinderTouchListener = null;
        surfaceHolderCallback = null;
    }

    private void initView() {
        previewView = (SurfaceView) rootView.findViewById(R.id.surface_view);
        View top = rootView.findViewById(R.id.title);
        top.setVisibility(View.VISIBLE);
        top.setBackgroundResource(R.color.title_bar);

        rootView.findViewById(R.id.scan_code_view_lly).setVisibility(View.VISIBLE);

        View back = rootView.findViewById(R.id.kakalib_button_nav_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });
        View history = rootView.findViewById(R.id.btn_history);
        history.setVisibility(View.VISIBLE);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking parameter is appended with "&", which relies on the configured
                // history URL already having a query string.
                Nav.from(v.getContext()).toUri(historyUrl + "&spm=a2126.10182270.0.0");
            }
        });
        // The help and manual entries stay hidden unless remote config supplies a non-empty URL.
        if (!TextUtils.isEmpty(helpUrl)) {
            View help = rootView.findViewById(R.id.btn_help);
            help.setVisibility(View.VISIBLE);
            help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Nav.from(v.getContext()).toUri(helpUrl);
                }
            });
        }

        if (!TextUtils.isEmpty(manualUrl)) {
            View manual = rootView.findViewById(R.id.manual_lly);
            manual.setVisibility(View.VISIBLE);
            manual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Nav.from(v.getContext()).toUri(manualUrl + "&spm=a2126.10182270.0.0");
                }
            });
            TextView tv = (TextView) manual.findViewById(R.id.manual_tips);
            tv.setText(manualText);
        }

        mFirstImg = (ImageView) rootView.findViewById(R.id.first_tips_image);
        mSecondImg = (ImageView) rootView.findViewById(R.id.second_tips_image);
        try {
            int width = getResources().getDisplayMetrics().widthPixels;
            // Keeps the tips images at a 373:1080 height-to-width ratio of the screen width: a
            // 1080px wide screen gives 373, and 720px gives (268560.1 / 1080) truncated to 248.
            int height = (int) ((width * 373 + 0.1) / 1080);
            mFirstImg.getLayoutParams().height = height;
            mSecondImg.getLayoutParams().height = height;
            Phenix.instance().with(getContext()).load(firstTipsUrl).into(mFirstImg);
            Phenix.instance().with(getContext()).load(secondTipsUrl).into(mSecondImg);
        } catch (Throwable throwable) {
        }
    }


    /**
     * Computes the crop region passed to each DecodeTask and the viewfinder side length, then
     * caches the result in dpToPx.
     */
    private void setRectParams() {
        if (dpToPx != null) {
            return;
        }
        int size = 0;

        // 获取titleBar的大小
        int topMostSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View topView = rootView.findViewById(R.id.title);
        // Views are measured with unspecified specs in both directions, so the values are their
        // wanted sizes rather than laid-out sizes.
        topView.measure(topMostSize, widthSpec);
        int utopViewWidth = topView.getMeasuredWidth();
        int utopViewHeight = topView.getMeasuredHeight();
        // The smaller of the measured width and height is added, so for a title of 1080x144 the
        // offset grows by 144.
        if (utopViewWidth <= utopViewHeight) {
            size += utopViewWidth;
        } else {
            size += utopViewHeight;
        }
        // 获取kakalibTopView的大小
        topView = rootView.findViewById(R.id.top_of_viewfinder);
        topView.measure(topMostSize, widthSpec);
        utopViewWidth = topView.getMeasuredWidth();
        utopViewHeight = topView.getMeasuredHeight();
        if (utopViewWidth <= utopViewHeight) {
            size += utopViewWidth;
        } else {
            size += utopViewHeight;
        }

        View viewfinderView = rootView.findViewById(R.id.viewfinder_main);

        // 获取整个屏幕的大小
        rootView.measure(topMostSize, widthSpec);
        int screenHeight = rootView.getMeasuredHeight();
        int screenWidth = rootView.getMeasuredWidth();

        // 从viewfinderView中获取取景框的实际大小
        viewfinderView.measure(topMostSize, widthSpec);
        utopViewWidth = viewfinderView.getMeasuredWidth();
        utopViewHeight = viewfinderView.getMeasuredHeight();

        // The left edge is the summed offset of the title and the view above the viewfinder; the
        // other edges are the root's measured size.
        dpToPx = new Rect(size, 0, screenWidth, screenHeight);
        // The viewfinder side is taken as the larger of its measured width and height.
        if (utopViewWidth <= utopViewHeight) {
            viewfinderHuoyanViewWidth = utopViewHeight;
        } else {
            viewfinderHuoyanViewWidth = utopViewWidth;
        }
    }

    /**
     * 初始化 相机、并 启动 预览
     */
    private void initCameraAndStartPreview() {
        // 如果onResume中 未调用，则直接跳过onResume中的代码调用
        if (!isResume) {
            return;
        }

        // The whole layout is shown before opening the camera, whether or not the open succeeds.
        rootView.setVisibility(View.VISIBLE);

        boolean ret = true;
        try {
            // Always asks for the front-facing flag false; a throw from opening the driver is
            // treated as a failure to open the camera.
            initCamera(previewView.getHolder(), false);
        } catch (Throwable throwable) {
            LogUtil.log(TAG, throwable.getLocalizedMessage());
            ret = false;
        }

        // 如果出现异常，直接判定打开相机失败
        if (!ret) {
            showOpenCameraErrorDialog();
            return;
        }

        // 从此处开始,相机已经被成功打开
        // 我们启动预览
        ret = invokeCameraPreviewMethod();

        // 如果出现异常，直接判定打开相机失败
        if (!ret) {
            showOpenCameraErrorDialog();
            return;
        }

        // 如果不是解码状态，不管成功失败,直接跳过
        if (!inScanning) {
            return;
        }

        // 设置开始解码
        restartPreviewModeAndRequestOneFrame();

        cameraManager.requestDecode();
    }

    /**
     * 初始化camera
     *
     * @param isBackCamera  是否打开后置相机
     * @throws IOException
     * @throws RuntimeException
     */
    private void initCamera(SurfaceHolder surfaceHolder, boolean isBackCamera) throws OutOfMemoryError,
            RuntimeException, IOException {
        // Thrown as IllegalStateException, which the caller's Throwable catch turns into the error
        // dialog.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }

        if (cameraManager == null) {
            // Recreated with the activity when the manager is missing; onCreate normally builds it
            // with the application context.
            cameraManager = new CameraManager2(getActivity());
        }

        // Returning early when the camera is already open keeps repeated resume or surface
        // callbacks from opening the driver twice.
        if (cameraManager.isOpen()) {
            return;
        }

        // 如果onResume未调用，直接跳过
        if (!isResume) {
            return;
        }
        cameraManager.openDriver(surfaceHolder, isBackCamera, pageName);
    }

    /**
     * 关闭照相机
     */
    private void closeCameraDriver() {
        if (cameraManager != null) {
            // The preview callback is cleared before stopping and closing, so no frame is
            // delivered to this fragment after close begins.
            cameraManager.clearPreviewCallback();
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
    }

    /**
     * 预览帧捕捉
     */
    private boolean requestOneFramePreviewCallback() {

        // Returns false without touching the camera after stopCameraFrame has cleared inScanning.
        if (cameraManager == null || !inScanning) {
            return false;
        }

        try {

            // The display surface is set again before attaching the callback each time a frame is
            // requested.
            cameraManager.setPreviewDisplay(previewView.getHolder());
            cameraManager.setPreviewCallback(this);

            return true;
        } catch (Exception e) {
            LogUtil.log(TAG, e.getLocalizedMessage());
        }

        return false;
    }

    /**
     * 弹出打开相机失败对话框
     */
    private void showOpenCameraErrorDialog() {
        try {

            View layout = getActivity().getLayoutInflater().inflate(
                    R.layout.scancode_open_camera_fail_alert, null);

            View btn = layout.findViewById(R.id.btn_confirm);
            final TBMaterialDialog dialog = new TBMaterialDialog.Builder(getActivity()).customView(layout,
                    false).build();
            // The dialog cannot be dismissed with back; only its two buttons close it.
            dialog.setCancelable(false);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btn = layout.findViewById(R.id.btn_url);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Nav.from(getActivity()).toUri(Globals.getApplication().getString(R.string.kakalib_msg_camera_framework_bug_url));
                }
            });

            dialog.show();
        } catch (Throwable tr) {
            // If building or showing the dialog throws, a toast with the same message is shown
            // instead.
            CustomToast.show(LayoutInflater.from(getActivity().getApplicationContext()), getActivity().getApplicationContext(),
                    Globals.getApplication().getString(R.string.kakalib_msg_camera_framework_bug));
        }

    }

    /**
     * 启动相机的预览功能
     */
    public boolean invokeCameraPreviewMethod() {

        boolean isPreviewSuccess = false;
        // Starting the preview is only tried on an open camera; otherwise this returns false and
        // the caller shows the error dialog.
        if (cameraManager != null && cameraManager.isOpen()) {
            try {
                cameraManager.startPreview();
                isPreviewSuccess = true;
            } catch (Throwable e) {
                LogUtil.log(TAG, e.getLocalizedMessage());
            }
        }

        return isPreviewSuccess;
    }

    /**
     * 开始解码
     */
    public boolean restartPreviewMode() {
        inScanning = true;
        return true;
    }

    /**
     * 开始解码并请求一帧预览
     *
     * @return 是否成功请求到预览帧回调
     */
    public boolean restartPreviewModeAndRequestOneFrame() {
        // restartPreviewMode always returns true here, so this check never stops the method.
        if (!restartPreviewMode()) {
            return false;
        }

        if (cameraManager == null || !cameraManager.isOpen()) {
            return false;
        }

        return requestOneFramePreviewCallback();
    }

    /**
     * 请求下一帧预览
     *
     * @return 始终为false
     */
    public boolean requestCameraFrame() {
        // The result of the frame request is ignored and false is returned regardless.
        requestOneFramePreviewCallback();
        return false;
    }

    /**
     * 停止解码
     *
     * @return 始终为false
     */
    public boolean stopCameraFrame() {
        // Clearing inScanning makes later frame requests return false and keeps
        // initCameraAndStartPreview from starting a decode.
        inScanning = false;
        return false;
    }

    public boolean isFrontCamera() {
        return false;
    }

    public Point getPreviewSize() {
        return cameraManager != null ? cameraManager.getScreenResolution() : null;
    }

    public boolean playLockAnim(MaResult2 maResult) {
        return false;
    }

    public boolean playScanSuccessSound() {
        return false;
    }
    /**
     * 初始化状态量
     */
    private void resumed() {

        isResume = true;
        isResumedFunCalled = true;

        // 当surface已经创建的时候，直接开启摄像头，否则设置SurfaceView的回调
        if (hasSurface) {
            // 初始化 相机，并启动 预览
            initCameraAndStartPreview();
        } else {
            SurfaceHolder surfaceHolder = previewView.getHolder();
            surfaceHolder.addCallback(surfaceHolderCallback);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // A passed-in type 13 code shows the second image and a type 12 code shows the first,
        // matching what handleResult shows when it stores a code of that type.
        if (scanPageResult != null) {
            preSimpleResult = scanPageResult;
            if (preSimpleResult.getDmType() == 13) {
                mFirstImg.setVisibility(View.GONE);
                mSecondImg.setVisibility(View.VISIBLE);
            } else if (preSimpleResult.getDmType() == 12) {
                mFirstImg.setVisibility(View.VISIBLE);
                mSecondImg.setVisibility(View.GONE);
            }
            scanPageResult = null;
        } else {
            // Without a passed-in code, any pending half of a pair from before the pause is
            // discarded and the first image is shown.
            preSimpleResult = null;
            mFirstImg.setVisibility(View.VISIBLE);
            mSecondImg.setVisibility(View.GONE);
        }
    }

    /**
     * 重置状态量
     */
    private void paused() {
        isResume = false;
        // Clears the decoder's shared static grey buffer on every pause.
        SimpleMaDecoder.sGreyData = null;

        // 只要调用过Resumed方法，在pause的时候，首先关闭相机
        if (!isResumedFunCalled) {
            return;
        }

        // 关闭相机
        closeCameraDriver();

        // 如果surface尚未创建，移除回调
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = previewView.getHolder();
            if (surfaceHolder != null) {
                surfaceHolder.removeCallback(surfaceHolderCallback);
            }
            hasSurface = false;
        }
    }


    private SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Setting hasSurface before starting lets a later resume take the direct path in
            // resumed.
            hasSurface = true;
            initCameraAndStartPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            hasSurface = false;
        }

    };

    /**
     * 预览回调
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames arriving while a decode is running are dropped; handleResult resets the flag when
        // the task reports back.
        if (isDecoding) {
            return;
        }

        isDecoding = true;

        try {
            DecodeTask mFrameDecodeTask = new DecodeTask(this, data, camera);
            mFrameDecodeTask.setCropRegion(dpToPx, viewfinderHuoyanViewWidth);
            mFrameDecodeTask.setMaDecodeOptions(true, false);
            mFrameDecodeTask.setDoubleEncode(enableDouble);
            mTaskExec.execute(mFrameDecodeTask, new Void[0]);
        } catch (Throwable th) {
            // If the task cannot be built or queued, the flag is cleared so a later frame can try
            // again.
            isDecoding = false;
            LogUtil.log("scancode", th.getMessage());
        }

    }



    /**
     * Called with the DecodeTask's outcome; a null result means nothing was decoded and the next
     * frame is requested.
     */
    @Override
    public boolean handleResult(SimpleResult simpleResult) {
        isDecoding = false;
        if (simpleResult == null) {
            requestCameraFrame();
            return false;
        }

        playScanSuccessSound();
        // A result carrying its own sub-result already holds both codes and opens at once.
        if (simpleResult.subResult != null) {
            //同时拿到a和b的码
            open(simpleResult, simpleResult.subResult);
        } else if (simpleResult.getDmType() == 13) {
            // A type 13 code completes a pair only with a stored type 12 code; otherwise it
            // replaces whatever is stored, shows the second image and keeps scanning.
            if (preSimpleResult != null && preSimpleResult.getDmType() == 12) {
                open(simpleResult, preSimpleResult);
            } else {
                mFirstImg.setVisibility(View.GONE);
                mSecondImg.setVisibility(View.VISIBLE);
                preSimpleResult = simpleResult;
                requestCameraFrame();
            }
        } else if (simpleResult.getDmType() == 12) {
            // A type 12 code pairs with a stored type 13 code; otherwise it becomes the stored
            // code and the first image is shown.
            if (preSimpleResult != null && preSimpleResult.getDmType() == 13) {
                open(simpleResult, preSimpleResult);
            } else {//simpleResult 为A 码
                mFirstImg.setVisibility(View.VISIBLE);
                mSecondImg.setVisibility(View.GONE);
                preSimpleResult = simpleResult;
                requestCameraFrame();
            }
        } else if (simpleResult.getDmType() == 11) {
            // A type 11 code opens alone; any other type is ignored and scanning continues.
            open(simpleResult, null);
        } else {
            requestCameraFrame();
        }
        return false;
    }

    /**
     * Appends the codes to the configured award URL: a single code goes in agCodeNoA, while a pair
     * puts A in agCodeNoB and B in agCodeNoC; the code type comes from A's getType.
     */
    public void open(SimpleResult A, SimpleResult B) {
        String url = mainAwardUrl;
        if (B == null) {
            url += "&agCodeNoA=" + A.getText();
        } else {
            url += "&agCodeNoB=" + A.getText();
            url += "&agCodeNoC=" + B.getText();
        }
        url += "&agCodeType=" + A.getType();
        url += "&spm=a2126.10182270.0.0";

        // On successful navigation the pending code is cleared and no frame is requested, so
        // scanning only restarts through the camera setup on the next resume; if navigation fails,
        // scanning continues with the next frame.
        if (Nav.from(getActivity()).toUri(url)) {
            preSimpleResult = null;
            mFirstImg.setVisibility(View.VISIBLE);
            mSecondImg.setVisibility(View.GONE);
        } else {
            requestCameraFrame();
        }
    }
}
