/*
 * Runs the camera scan page as a fragment. It reads the wanted code types and options from the
 * launching intent and remote config, builds a CaptureViewController and a ScancodeController from
 * them, and starts preview with the enabled types. Camera frames enter through onPreviewFrame and
 * go to the view controller. Decoded results come back through ScanResultProcessor.handle, which
 * records statistics and then does one of three things: broadcasts a callback, launches a target
 * intent, or dispatches by code type to network lookups and navigation. Flags such as isResumed,
 * isOpenRequest, isStopFrame and isDealPowderedMilkBiz tie the lifecycle to asynchronous request
 * callbacks, and the camera manager and tab bar controller must be injected before onCreate.
 */
package com.taobao.taobao.scancode.gateway.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.taobao.util.f;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.lottery.SimpleResult;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.android.base.Versions;
import com.taobao.android.nav.Nav;
import com.taobao.android.scancode.common.object.ScancodeResult;
import com.taobao.android.scancode.common.object.ScancodeType;
import com.taobao.android.scancode.common.util.Scancode;
import com.taobao.android.task.Coordinator;
import com.taobao.homeai.R;
import com.taobao.login4android.api.Login;
import com.taobao.login4android.constants.LoginUrlConstants;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.DensityUtil;
import com.taobao.tao.util.MyUrlEncoder;
import com.taobao.taobao.scan.camera.CameraManager;
import com.taobao.taobao.scan.camera.CameraThread;
import com.taobao.taobao.scancode.antifake.business.AntiFakeCompatibleChecker;
import com.taobao.taobao.scancode.antifake.business.BlueStarBusinessNew;
import com.taobao.taobao.scancode.antifake.business.Gen3BlueStarBusinessNew;
import com.taobao.taobao.scancode.antifake.object.AntiFakeCheckData;
import com.taobao.taobao.scancode.antifake.object.AntifakeCheckCompatibleResponse;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;
import com.taobao.taobao.scancode.barcode.business.GetMedicineUrlBussiness;
import com.taobao.taobao.scancode.barcode.business.GetQRMedicineUrlBussiness;
import com.taobao.taobao.scancode.barcode.object.recommend.GetQRMedicineUrlRequest;
import com.taobao.taobao.scancode.gateway.OpenlinkBizQrCodeMapping;
import com.taobao.taobao.scancode.gateway.object.ScanTypeConfig;
import com.taobao.taobao.scancode.gateway.util.FlowFactory;
import com.taobao.taobao.scancode.gateway.util.Gen3ResultHandler;
import com.taobao.taobao.scancode.gateway.util.LoginRedirectChecker;
import com.taobao.taobao.scancode.gateway.util.MergeConfig;
import com.taobao.taobao.scancode.gateway.util.QrResultHandler;
import com.taobao.taobao.scancode.gateway.util.ResultHandler;
import com.taobao.taobao.scancode.gateway.util.ScanFeatureSwitch;
import com.taobao.taobao.scancode.gateway.util.ScanFlow;
import com.taobao.taobao.scancode.gateway.util.ScancodeController;
import com.taobao.taobao.scancode.gateway.util.TypedScanResult;
import com.taobao.taobao.scancode.gateway.util.UrlModifyAdapter;
import com.taobao.taobao.scancode.huoyan.camera.PreviewHandler;
import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;
import com.taobao.taobao.scancode.huoyan.util.CodeFormatChecker;
import com.taobao.taobao.scancode.lottery.business.PowderedMilkCodeRquest;
import com.taobao.taobao.scancode.tb4g.data.Taobao4gGetmsgResponse;
import com.taobao.taobao.scancode.tb4g.data.Taobao4gGetmsgResponseData;
import com.taobao.taobao.scancode.v2.result.MaContentResult;
import com.taobao.taobao.scancode.v2.result.MaResult2;
import com.taobao.taobao.scancode.v2.result.MaType;
import com.taobao.taobao.scancode.v2.result.MaUrlResult;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.CustomToast;
import app.media.DynamicDeployManager;
import app.media.GlobalContext2;
import app.media.LifecycleManager;
import app.media.NetworkUtils2;
import app.media.ScanHistoryStore;
import app.media.ScanMonitor;
import app.media.ScanStatistics;
import app.media.ScanTracker;
import app.media.TabBarHolder;
import app.media.Tb4gRequester;
import app.media.UrlWormhole;
import app.media.UrlWormholeDecoder;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * Apart from the fragment lifecycle, the host must forward onWindowFocusChanged, onKeyDown and
 * camera preview frames to this class, because a fragment does not receive these by itself.
 */
public class ScanMainFragment extends Fragment implements TabBarHolder {

    private static final String TAG = "ScanMainFragment";

    public View rootView;

    private static final String KEY_TIPS = "tips";

    private static final String KEY_IS_ACTIVITY = "isActivity";
    private static final String VALUE_IS_ACTIVITY = "1";
    private static final String KEY_ACTIVITY_ID = "activityId";
    private static final String KEY_ACTIVITY_URL = "activityUrl";
    /**
     * Prefix checked at index 0 of a decoded URL in navigateToUrl. The form at the next line
     * matches codes that omit the scheme.
     */
    private static final String LOGIN_CODE = "http://scan.shop.example/rl";
    private static final String LOGIN_CODE_WITHNOT_HEAD = "scan.shop.example/rl";

    /**
     * Static, so one value is shared by every instance. getAllParamsFromUri sets it to true when
     * the enable_dm_goodsbarcode config reads "true", which is that config's default.
     */
    public static boolean mHMCompatible = false ;



    /**
     * Extra keys read from the launching intent: a Parcelable intent to launch for a result, and
     * whether to finish the page afterwards (read with default true).
     */
    private static final String CONFIG_KEY_RESULT_TARGET_INTENT = "TARGET_INTENT";
    private static final String CONFIG_KEY_FINISH_SCAN_PAGE_WHILE_EXIT = "NeedFinish";

    private CaptureViewController mCaptureViewController;

    /**
     * Set of code types this page recognizes. Depending on the branch in getAllParamsFromUri, it
     * holds a shared static preset or an instance built for this page.
     */
    private ScanTypeConfig scanMode;
    /**
     * Raw scanType query value. handleActivityJump reuses it as the type parameter.
     */
    private String types;
    private String desc;
    private static final String SCAN_TYPE_KEY = "scanType";
    private static final String SCAN_DESC_KEY = "description";
    private boolean finishWhileExit = true;
    private Intent targetIntent;

    /**
     * True while no 4G request is in flight. handleTb4gResult clears it after sending a request,
     * and each of that request's callbacks sets it back.
     */
    private boolean isOpenRequest = true;

    /**
     * Set when a result is handed to handleByType. A pending 4G success callback that sees it
     * clears it and drops its own response, so the newer code is the one handled.
     */
    private boolean isStopFrame = false;

    private TabBarHolder.TabBarController mTabBarController;

    /**
     * Broadcast action from the intent. When it is non-empty, results are broadcast back to the
     * caller instead of being handled here, and the page finishes.
     */
    private String callbackAction;

    private String activityId;
    private String activityUrl;

    /**
     * Target page for DM codes, taken from the dm_target_url config. openDomainUrl opens nothing
     * while it is empty.
     */
    private String dmUrl;
    private boolean isScanActivity;

    private UrlWormhole urlWormhole;

    /**
     * Reset for each valid-format code in handleAntiFakeOrQr and set when its host is whitelisted.
     * A whitelisted code waits for the compatibility check instead of being opened directly.
     */
    private boolean isAntiFakeWhietList = false;

    /**
     * Set once a callback broadcast has been sent, so checkCallBackAction in onDestroy does not
     * send a second, error result.
     */
    private boolean hasSendCallback;

    /* 重要，用于点击历史兼容 */
    private boolean isSuccess = false;
    /**
     * Reset on every onResume. Scan durations for statistics and tracking are measured from it.
     */
    private long beginScanTime;
    private long mOnCreateTs = 0;
    private HashMap<String, String> mFestivalArgs = null;

    /**
     * True between onResume and onPause. Preview frames, the no-network toast and 4G navigation
     * are ignored while it is false.
     */
    private boolean isResumed;
    private NetConnectionReceiver mReceiver;
    private BroadcastReceiver urlReceiver;

    private UrlModifyAdapter urlModifyAdapter = new UrlModifyAdapter();

    /**
     * Stops dealPowderedMilkUrl from starting a second request while one is pending. Every
     * listener callback clears it.
     */
    private boolean isDealPowderedMilkBiz = false;

    private CameraManager mCameraManager;
    /**
     * Created lazily from the camera of the first preview frame, then started.
     */
    private PreviewHandler mAutoFocusManagerZ;

    public ScanMonitor monitor = new ScanMonitor();
    /**
     * Marks the first frame after construction or onCreate, so the monitor mark and the preview
     * handler start happen once per creation.
     */
    private boolean isFirstPreviewFrame;

    /**
     * The monitor starts here, so its timing begins before onCreate.
     */
    public ScanMainFragment() {
        monitor.start();
        isFirstPreviewFrame = true;
    }

    /**
     * Builds the view controller from the fields filled by getAllParamsFromUri and from the
     * injected camera manager and tab bar controller, so it must run after all of those are set.
     * Every setter runs before init().
     */
    private void createCaptureViewController() {

        mCaptureViewController = new CaptureViewController(this);

        // The monitor is registered as a listener on this lifecycle manager, which the view
        // controller then keeps as its global state.
        LifecycleManager lifecycleManager = new LifecycleManager();
        lifecycleManager.addListener(getListenerForMonitor());

        mCaptureViewController.setScancodeGlobalState(lifecycleManager);
        mCaptureViewController.setActivityId(activityId);
        mCaptureViewController.setDesc(desc);
        mCaptureViewController.setScanMode(scanMode);
        mCaptureViewController.setIsScanActivity(isScanActivity);
        mCaptureViewController.setCallbackAction(callbackAction);
        mCaptureViewController.setTabBarController(mTabBarController);
        mCaptureViewController.setCameraManager(mCameraManager);
        mCaptureViewController.init();

        /* 下面的顺序不能变， initScancodeController 的 setupDecodeFlows 中只是 new 了几个对象，
           真正使用则是 startPreviewWithScanTypes 中的使用，依赖 CaptureViewController
         */
        ScanControllerSetup setup = new ScanControllerSetup();
        setup.initScancodeController();
        setup.startPreviewWithScanTypes();

    }



    /**
     * The ScanMonitor itself serves as the LifecycleManager listener, so one object holds both the
     * timing and the listener role.
     */
    private LifecycleManager.Listener getListenerForMonitor(){

        return monitor;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        Log.e("ScanMainFragment", "ScanMainFragment.onCreateView");
        // Inflates the page layout. If the view controller exists, it receives the festival args
        // and this root view, so setFestivalArgs must be called before this point to take effect.
        rootView = inflater.inflate(R.layout.scancode_gateway_v2, container, false);

        // 注册网络变化广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new NetConnectionReceiver(this);
        // Registered on the activity, so it must be unregistered on the activity. onDestroyView
        // does that, pairing each view creation with one removal.
        getActivity().registerReceiver(mReceiver, intentFilter);

        if (mCaptureViewController != null) {
            mCaptureViewController.setFestivalArgs(getFestivalArgs());
            mCaptureViewController.onCreateView(rootView);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("ScanMainFragment", "ScanMainFragment.onCreate");

        // Taken before recordTabOpenTs, which computes the entry duration from it.
        mOnCreateTs = System.currentTimeMillis();

        // Reset here as well as in the constructor, so a re-created fragment again treats its next
        // frame as the first.
        isFirstPreviewFrame = true;

        // 统计相关
        ScanStatistics.init();
        // 关闭 AppMonitor 日志
        AppMonitor.enableLog(false);
        recordTabOpenTs();

        super.onCreate(savedInstanceState);

        urlWormhole = new UrlWormhole();
        // Gives addTypesByName in getAllParamsFromUri a fresh instance, because that path adds
        // named types to whatever scanMode already holds.
        scanMode = new ScanTypeConfig();

        // Must precede createCaptureViewController. That method reads scanMode, desc, activityId
        // and callbackAction, and through setupDecodeFlows it also reads targetIntent and
        // finishWhileExit.
        getAllParamsFromUri();
        createCaptureViewController();

        if (mCaptureViewController != null) {
            mCaptureViewController.onCreate();
        }

        if (mCameraManager != null) {
            // TODO 检查 camera callback
            mCameraManager.setCameraCallback(new CameraThread.CameraCallback(){
            });
        }

    }

    /**
     * The platform does not deliver this callback to fragments, so the host activity has to call
     * it.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mCaptureViewController != null) {
            mCaptureViewController.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Example: click_time 1000 and onCreate at 1350 records 350 ms. A missing click time (read as
     * 0) or a span of zero or less records nothing.
     */
    private void recordTabOpenTs() {
        if (getArguments() == null) return;
        long clickTime = getArguments().getLong("click_time", 0);
        if (clickTime > 0) {
            long span = mOnCreateTs - clickTime;
            if (span > 0) {
                ScanStatistics.recordEntryDuration(span);
            }
        }
    }

    /**
     * Must be called before onCreate, because createCaptureViewController hands the current value
     * to the view controller.
     */
    public void setTabBarController(TabBarHolder.TabBarController tabBarController){
        mTabBarController = tabBarController;
    }

    /**
     * Must be set before onCreate. The view controller receives it during creation, and the camera
     * callback is attached only when it is non-null.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.mCameraManager = cameraManager;
    }


    /**
     * Sends a custom analytics hit named eventId_arg1 with the given parameters. Any failure is
     * swallowed, so tracking cannot break the caller.
     */
    public static final void showEventTrack(String eventId,String arg1,Map<String,String> param){
        try{
            String eventName = eventId+"_"+arg1;
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(eventId, 2201,
                    eventName,
                    null,null, param);
            String value = "";
            if (param != null) {
                for (String key : param.keySet()) {
                    value += "[" + key + ":" + param.get(key) + "]";
                }
            }
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
        catch (Throwable e){

        }
    }


    /**
     * Only the first back press (repeat count 0) is considered. It is consumed only when the view
     * controller reports that it closed an open anti-fake result. Otherwise, and on any exception,
     * it returns false so the host handles back as usual.
     */
    public boolean onKeyDown(int keyCode,KeyEvent event){
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                    && mCaptureViewController != null
                    && (mCaptureViewController.closeAntiOriginDecodeResult())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called from onDestroy. If a caller supplied a callback action but no result was broadcast,
     * it receives an ERROR result rather than nothing.
     */
    public void checkCallBackAction(){
        if (!TextUtils.isEmpty(callbackAction) && !hasSendCallback) {
            ScancodeResult result = new ScancodeResult();
            result.code = "ERROR_CODE";
            result.type = ScancodeType.ERROR;

            sendCallbackBroadcast(result);
        }
    }


    /**
     * 扫码记录
     */
    public void uploadScancodeResultProperty(String ecode, MaType type) {
        // Every branch reports through ScanTracker.sendEcode; only the key and the code type label
        // differ. A null type sends an empty label.
        HashMap<String, String> params = new HashMap<String, String>();
        if (type == null) {
            params.put("ecode", ecode);
            params.put("codetype", "");
            ScanTracker.sendEcode(getActivity(), params);
            return;
        }
        switch (type) {
            case PRODUCT:
                params.put("ecode", ecode);
                params.put("codetype", "GoodsBarcode");
                ScanTracker.sendEcode(getActivity(), params);
                break;
            case QR:
                // QR text that contains any of the three listed hosts is reported under the key
                // mecode instead of ecode.
                if (ecode.contains("scan.shop.example") || ecode.contains("short.example") || ecode.contains("scan.m.shop.example")) {
                    params.put("mecode", ecode);
                    params.put("codetype", "QR_CODE");
                    ScanTracker.sendEcode(getActivity(), params);
                } else {
                    params.put("ecode", ecode);
                    params.put("codetype", "QR_CODE");
                    ScanTracker.sendEcode(getActivity(), params);
                }
                break;
            case TB_ANTI_FAKE:
                params.put("ecode", ecode);
                params.put("codetype", "QR_CODE");
                ScanTracker.sendEcode(getActivity(), params);
                break;
            default:
                params.put("ecode", ecode);
                params.put("codetype", "");
                ScanTracker.sendEcode(getActivity(), params);
                break;
        }
    }

    private void getAllParamsFromUri() {
        // The intent's extras are read first, then its data URI. With no URI, the shared product
        // preset is used. With a URI, the scanType query and remote config decide the types, and
        // the wormhole params decide activity mode.
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }

        try {
            // Each group of extras has its own try, so one bad extra does not block the later
            // reads.
            targetIntent = intent.getParcelableExtra(CONFIG_KEY_RESULT_TARGET_INTENT);
            finishWhileExit = intent.getBooleanExtra(CONFIG_KEY_FINISH_SCAN_PAGE_WHILE_EXIT, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            callbackAction = intent.getStringExtra("callback_action");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri data = intent.getData();
        if (data == null) {
            // Assigns the shared static preset itself, not a copy; the early return also skips
            // desc, wormhole and activity parsing.
            scanMode = ScanTypeConfig.productPreset;
            return;
        }

        try {
            types = data.getQueryParameter(SCAN_TYPE_KEY);
            // An empty scanType starts from a copy of the product preset's types, so the
            // config-driven adds and removes below change only this instance.
            if(TextUtils.isEmpty(types)) {
                scanMode = new ScanTypeConfig();
                for (ScancodeType presetType : ScanTypeConfig.productPreset.getTypes()) {
                    scanMode.addTypes(presetType);
                }
                // DM is added when this value is non-empty and not "false". The value is kept in
                // dmUrl as the page that DM codes open.
                String dm_target_url = OrangeConfig.getInstance().getConfig("android_scancode_client", "dm_target_url", "");
                dmUrl = dm_target_url;
                if(!TextUtils.isEmpty(dm_target_url)
                        && !"false".equals(dm_target_url)) {
                    scanMode.addTypes(ScancodeType.DM);
                }

                // 当 ma_4g_switch 配置为 false 时，关闭 4g 功能
                String ma4gSwitch = OrangeConfig.getInstance().getConfig("android_scancode_client", "ma_4g_switch", "");
                if (!TextUtils.isEmpty(ma4gSwitch)
                        && TextUtils.equals("false", ma4gSwitch)) {
                    // TB_4G is removed only when the config is exactly "false"; an empty or
                    // missing value keeps it.
                    scanMode.removeTypes(ScancodeType.TB_4G);
                }

                String enableGen3 = OrangeConfig.getInstance().getConfig("android_scancode_client", "enable_gen3", "");
                if (!TextUtils.isEmpty(enableGen3)
                        && TextUtils.equals("false", enableGen3)) {
                    // The same rule as above applies to GEN3: only an exact "false" removes it.
                    scanMode.removeTypes(ScancodeType.GEN3);
                }

                // Defaults to "true", so DM is added and mHMCompatible set unless the config says
                // otherwise, even when dm_target_url added nothing.
                String enableDmGoodsBarcode = OrangeConfig.getInstance().getConfig("android_scancode_client", "enable_dm_goodsbarcode", "true");
                if(!TextUtils.isEmpty(enableDmGoodsBarcode) && "true".equals(enableDmGoodsBarcode)){
                    scanMode.addTypes(ScancodeType.DM);
                    mHMCompatible = true;
                }


            } else {
                // "taoFriend" selects the shared QR preset. Other values are parsed as type names,
                // and if none is recognized the product preset is used instead.
                if (types != null && "taoFriend".equals(types)) {
                    scanMode = ScanTypeConfig.qrPreset;
                } else {
                    scanMode.addTypesByName(Scancode.getScancodeTypeStrArray(types));
                    if (scanMode.getTypes().isEmpty()) {
                        scanMode = ScanTypeConfig.productPreset;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so these fields are read even if type parsing threw.
        desc = data.getQueryParameter(SCAN_DESC_KEY);
        // Replaces the wormhole created in onCreate with one parsed from this URI;
        // handleMedicineLookup later decodes through it.
        urlWormhole = new UrlWormhole();
        urlWormhole.parse(data);
        // Activity mode turns on only for the value "1". activityId and activityUrl are always
        // read, but handleDecodedResult uses them only when isScanActivity is set.
        if (VALUE_IS_ACTIVITY.equals(urlWormhole.getParams().get(KEY_IS_ACTIVITY))) {
            isScanActivity = true;
        }
        activityId = (String) urlWormhole.getParams().get(KEY_ACTIVITY_ID);

        activityUrl = (String) urlWormhole.getParams().get(KEY_ACTIVITY_URL);

    }

    /**
     * hasSendCallback is set before the activity check, so it becomes true even if the fragment is
     * detached and no broadcast leaves.
     */
    private void sendCallbackBroadcast(ScancodeResult result) {
        if (result != null && !TextUtils.isEmpty(callbackAction)) {
            hasSendCallback = true;
            Intent intent = new Intent(callbackAction);
            intent.putExtra("callback_result", result);
            if (getActivity() != null) {
                getActivity().sendBroadcast(intent);
            }
        }
    }

    /**
     * 点击已选中的 Tab 时打点
     */
    public void onSelectedTabClick() {
        // Tracking failures are swallowed so a tap on the selected tab never throws.
        try {
            TBS.a_2.b("ScanHome", CT.Button, "ScanIconClick_Button");
        } catch (Throwable r) {
        }
    }

    /**
     * A null argument is ignored, so previously set args are kept.
     */
    public void setFestivalArgs(HashMap<String, String> args) {
        if (args == null) return;
        mFestivalArgs = args;
    }

    public HashMap<String, String> getFestivalArgs() {
        return mFestivalArgs;
    }

    // 接口暴露
    public void onPreviewFrame(byte[] data, Camera camera) {

        // Frames that arrive while the page is paused are dropped before any work.
        if(!isResumed) {
            return;
        }

        // On the first frame the monitor marks first-frame timing, and the preview handler is
        // created once with this frame's camera and started.
        if (isFirstPreviewFrame) {

            monitor.markFirstFrame();

            isFirstPreviewFrame = false;
            if (mAutoFocusManagerZ == null) mAutoFocusManagerZ = new PreviewHandler(getContext(), camera);
            mAutoFocusManagerZ.start();
        }

        if (mCaptureViewController != null) {
            mCaptureViewController.onPreviewFrame(data, camera);
        }
    }

    private void dealPowderedMilkUrl(final String url) {
        // Sends the code to the server, which answers with a target in data.result; on success the
        // page navigates there. The flag blocks overlapping requests, and every callback clears
        // it.
        if (isDealPowderedMilkBiz) {
            return;
        }
        isDealPowderedMilkBiz = true;
        PowderedMilkCodeRquest milRequest = new PowderedMilkCodeRquest();
        milRequest.code = url;
        milRequest.VERSION = "1.0";
        RemoteBusiness businessManager = RemoteBusiness.build(milRequest).registeListener( new IRemoteBaseListener() {
            @Override
            public void onSystemError(int code, MtopResponse response, Object o) {
                try {
                    isDealPowderedMilkBiz = false;
                    if (getActivity() != null && getResources() != null) {
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_server_error));
                        // After the error toast, preview restarts after 2.5 s so the user can scan
                        // again; the posted task checks for a null controller first.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (mCaptureViewController != null) {
                                    mCaptureViewController.startPreview();
                                }
                            }
                        }, 2500);
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int id, MtopResponse response, BaseOutDo var, Object o) {
                try {
                    isDealPowderedMilkBiz = false;
                    // Reads the raw response bytes as JSON instead of a typed output. An empty
                    // result is thrown as a NullPointerException so it takes the same error-toast
                    // path as a parse failure.
                    JSONObject obj = new JSONObject(new String(response.getBytedata()));
                    JSONObject dataObj = obj.getJSONObject("data");
                    String temp = dataObj.getString("result");
                    if (TextUtils.isEmpty(temp)) {
                        throw new NullPointerException();
                    }
                    Nav.from(getApplicationContext()).toUri(temp);
                } catch (Throwable tt) {
                    try {
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_server_error));
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int error, MtopResponse response, Object o) {
                try {
                    isDealPowderedMilkBiz = false;
                    if (getActivity() != null && getResources() != null) {
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_server_error));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Same handling as onSystemError: the toast is shown, then preview
                                // restarts after 2.5 s.
                                if (mCaptureViewController == null) {
                                    return;
                                }
                                mCaptureViewController.startPreview();
                            }
                        }, 2500);
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        });
        // The request goes out as POST, then starts asynchronously; the listener above handles
        // every outcome.
        businessManager.reqMethod(MethodEnum.POST);
        businessManager.startRequest();
    }


    /**
     * isDownSuccess records whether the network was connected when the result was saved, as
     * decided in handleOfflineResult.
     */
    private void saveToHistory(ScancodeResult result, boolean isDownSuccess) {
        ScanHistoryStore.save(getActivity().getApplication(), result, isDownSuccess);
    }

    private void handleScanTimeUserTracker() {
        // Example: resumed at 10000 ms and decoded at 12500 ms gives costTime=2500 in the tracking
        // event.
        long timeCost = System.currentTimeMillis() - beginScanTime;
        TBS.a_2.a(CT.Button, "HuoyanCatch", "costTime=" + timeCost);
        if (Versions.isDebug()) {
            String tipTime = "costTime=" + timeCost;
        }
    }

    @Override
    public void onResume() {

        // Set first so frames arriving during resume are accepted. isSuccess is reset so onStop
        // reports only what happened since this resume.
        isResumed = true;
        isSuccess = false;
        super.onResume();

        Log.e("ScanMainFragment", "ScanMainFragment.onResume");

        try {
            HashMap<String, String> pageTrackerProporties = new HashMap<String, String>();
            pageTrackerProporties.put("spm", "a211br.9612298");
            pageTrackerProporties.put("spm-cnt", "a211br.9612298");

            // The page is first marked as disappeared and then as appeared, so each resume is
            // recorded as a new page view named Page_ScanHome.
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(getActivity());
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity());
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), pageTrackerProporties);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(getActivity(), "Page_ScanHome");
            // 初始化扫描计时
            beginScanTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mCaptureViewController != null) {
            // Preview starts only after the view controller has handled its own resume.
            mCaptureViewController.onResume();
            mCaptureViewController.startPreview();
        }
    }

    @Override
    public void onPause() {
        // Cleared before teardown, so frames, toasts and 4G navigation arriving during and after
        // the pause are ignored.
        isResumed = false;
        super.onPause();

        Log.e("ScanMainFragment", "ScanMainFragment.onPause");

        // Nulled after unregistering, so a later pause does not unregister the same receiver
        // again.
        if (urlReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(urlReceiver);
            urlReceiver = null;
        }
        if (mCaptureViewController != null) {
            mCaptureViewController.onPause();
            mCaptureViewController.stopPreview();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mCaptureViewController != null) {
            mCaptureViewController.onStart();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mCaptureViewController != null) {
            mCaptureViewController.onActivityResult(requestCode, resultCode, data, getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("ScanMainFragment", "ScanMainFragment.onStop");
        /* 处理历史兼容 START */
        ScanStatistics.recordStop(isSuccess);
        /* 处理历史兼容 END */

        if (mCaptureViewController != null) {
            mCaptureViewController.onStop();
        }

        // Cancels the UrlModifyAdapter that openUrlWithMapping hands its navigation callback to.
        urlModifyAdapter.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in onCreateView. Nulling the field keeps a repeated call
        // from unregistering twice.
        if (mReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs before the view controller is destroyed, so a caller waiting on a callback gets an
        // error result when none was sent.
        checkCallBackAction();

        Log.e("ScanMainFragment", "ScanMainFragment.onDestroy");

        if (mCaptureViewController != null) {
            mCaptureViewController.onDestroy();
        }

        // Drops the reference to the host's tab bar controller.
        mTabBarController = null;
    }

    private void drawNoConnectToast() {
        // The network receiver calls this on every disconnect broadcast, but a toast appears only
        // while resumed.
        if (isResumed) {
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_no_network));
        }
    }

    private void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns null when the fragment is detached. Toasts and navigation in this class pass this
     * value.
     */
    private Context getApplicationContext() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return activity.getApplicationContext();
        }
        return null;
    }

    public UrlWormhole getUrlWormhole() {
        return urlWormhole;
    }

    public Fragment getFragment(){
        return this;
    }

    /**
     * Static, holding only a weak reference, so the registered receiver does not keep the fragment
     * alive. It reacts only to connectivity broadcasts that report no connectivity at all.
     */
    public static class NetConnectionReceiver extends BroadcastReceiver {
        private WeakReference<ScanMainFragment> fragmentRef = null;

        public NetConnectionReceiver(ScanMainFragment fragment) {
            fragmentRef = new WeakReference<ScanMainFragment>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    ScanMainFragment fragment = fragmentRef.get();
                    if (fragment == null) {
                        return;
                    }
                    fragment.drawNoConnectToast();
                }
            }
        }
    }

    /**
     * Wires the scan controller for this page. initScancodeController must run before
     * startPreviewWithScanTypes, in the order fixed in createCaptureViewController.
     */
    public class ScanControllerSetup {

        private ScancodeController scancodeController;
        private ResultHandler decodeProcesser;
        private ScanFlow previewDecodeFlow;

        private ScanControllerSetup() {
        }

        public void initScancodeController() {

            // The view controller serves as both the controller's view and its lottery result
            // listener. The finished scan controller is handed back to the view controller only
            // after the flows are registered.
            this.scancodeController = new ScancodeController(mCaptureViewController);
            this.scancodeController.setLotteryResultListener(mCaptureViewController);
            setupDecodeFlows();

            mCaptureViewController.setScanController(scancodeController);
        }

        private void setupDecodeFlows() {
            // Builds two flows. The camera preview QR and barcode flow is handled by
            // ScanResultProcessor; the album flow is handled by Gen3ResultHandler, which also gets
            // the view controller. Both take targetIntent and finishWhileExit, so
            // getAllParamsFromUri must already have run.
            decodeProcesser = new ScanResultProcessor(scancodeController,
                    getActivity(),
                    targetIntent,
                    finishWhileExit);
            previewDecodeFlow = FlowFactory.createQrAndBarFlow(scancodeController, decodeProcesser);
            scancodeController.registerDecodeResultProcesser(previewDecodeFlow);
            Gen3ResultHandler gen3Processer = new Gen3ResultHandler(scancodeController,
                    getActivity(),
                    targetIntent,
                    finishWhileExit);
            gen3Processer.captureView =  mCaptureViewController;
           scancodeController.setmAlbumDecodeFlow(FlowFactory.createAlbumDecodeFlow(scancodeController, gen3Processer));
        }

        public void startPreviewWithScanTypes() {
            // Translates each configured ScancodeType into an MaType and skips any type whose
            // feature switch is off. ANTI_FAKE becomes TB_ANTI_FAKE, and types without a case are
            // dropped. Example: {PRODUCT, QR, DM} with DM disabled gives [PRODUCT, QR].
            List<MaType> list = new ArrayList<MaType>();
            ScanTypeConfig scanMode1 = scanMode;
            for (ScancodeType scanType : scanMode1.getTypes()) {
                switch (scanType) {
                    case PRODUCT:
                        if (!ScanFeatureSwitch.isProductDisabled()) {
                            list.add(MaType.PRODUCT);
                        }
                        break;
                    case DM:
                        if(!ScanFeatureSwitch.isDmDisabled()) {
                            list.add(MaType.DM);
                        }
                        break;
                    case TB_4G:
                        if (!ScanFeatureSwitch.is4gDisabled()) {
                            list.add(MaType.TB_4G);
                        }
                        break;
                    case ANTI_FAKE:
                        if (!ScanFeatureSwitch.isAntiFakeDisabled()) {
                            list.add(MaType.TB_ANTI_FAKE);
                        }
                        break;
                    case QR:
                        if (!ScanFeatureSwitch.isQrDisabled()) {
                            list.add(MaType.QR);
                        }
                        break;
                    case GEN3:
                        if (!ScanFeatureSwitch.isGen3Disabled()) {
                            list.add(MaType.GEN3);
                        }
                        break;
                    case EXPRESS:
                        if (!ScanFeatureSwitch.isExpressDisabled()) {
                            list.add(MaType.EXPRESS);
                        }
                        break;
                    case MEDICINE:
                        if (!ScanFeatureSwitch.isMedicineDisabled()) {
                            list.add(MaType.MEDICINE);
                        }
                        break;
                    default:
                        break;
                }
            }
            MaType[] types = new MaType[list.size()];
            for (int i = 0; i < list.size(); i++) {
                types[i] = list.get(i);
            }
            // The types, the default flag and the preview flow are set before startPreview, which
            // decodes with them.
            scancodeController.setMaTypes(types);
            scancodeController.setDefault(true);
            scancodeController.setCurrentPreviewDecodeFlow(previewDecodeFlow);
            scancodeController.startPreview();
        }
    }

    /**
     * Handles camera decode results. It uses the intent, finishOnSuccess, controller, activity,
     * barcodeHelper and launchIntent members inherited from QrResultHandler.
     */
    public class ScanResultProcessor extends QrResultHandler {

        public ScanResultProcessor(ScancodeController scanController, FragmentActivity activity,
                                   Intent intent, boolean finish) {
            super(scanController, activity, intent, finish);
        }

        /**
         * Returns null when the decoded type is not in scanMode, for example an EXPRESS code while
         * only QR is configured. The caller then resumes preview.
         */
        private ScancodeResult buildScancodeResult(MaResult2 data) {
            ScancodeResult result = new ScancodeResult();
            result.code = data.getText();
            result.type = toScancodeType(data);
            if (!scanMode.containsType(result.type)) {
                return null;
            }
            return result;
        }

        /**
         * Maps MaType to ScancodeType; TB_ANTI_FAKE maps to ANTI_FAKE. A null input or an unmapped
         * type gives null.
         */
        private ScancodeType toScancodeType(MaResult2 data) {
            if (data == null) {
                return null;
            }
            if (MaType.PRODUCT == data.getType()) {
                return ScancodeType.PRODUCT;
            } else if (MaType.MEDICINE == data.getType()) {
                return ScancodeType.MEDICINE;
            } else if (MaType.EXPRESS == data.getType()) {
                return ScancodeType.EXPRESS;
            } else if (MaType.TB_ANTI_FAKE == data.getType()) {
                return ScancodeType.ANTI_FAKE;
            } else if (MaType.GEN3 == data.getType()) {
                return ScancodeType.GEN3;
            } else if (MaType.QR == data.getType()) {
                return  ScancodeType.QR;
            } else if(MaType.TB_4G == data.getType()) {
                return ScancodeType.TB_4G;
            } else if(MaType.DM == data.getType()) {
                return ScancodeType.DM;
            }

            return null;
        }

        private void uploadResultAsync(MaResult2 data) {
            // Results of unmapped types are not uploaded. Others start a LocationFetchTask that
            // carries the controller's current page name.
            ScancodeType type = toScancodeType(data);
            if (type == null) {
                return;
            }
            String pageName = mCaptureViewController.getPageName();
            new LocationFetchTask(this, data, type, pageName).execute();
        }

        // center cut on the width if height is larger than width, otherwise center cut on the height
        Rect computeCropRect(int width, int height) {
            // Example: 1280x720 gives offset |560/2| = 280 and size (720/8)<<3 = 720, so Rect(280,
            // 0, 1000, 720). The size is the shorter side rounded down to a multiple of 8 (725
            // becomes 720); the offset goes on x, and top is 0.
            int leftOffSet = Math.abs((width - height) / 2);
            int size = (Math.min(width, height) / 8) << 3;
            return new Rect(leftOffSet, 0, leftOffSet + size, 0 + size);
        }

        private boolean handleDynamicDeployUrl(ScancodeResult result) {
            // Works only in debug builds. A code that is a JSON object starting with the
            // dynamicdeploy or dynamicInstall key starts a deployment or bundle download, finishes
            // the activity on the main thread, and returns true. All other codes return false.
            if (result != null && result.code != null && result.code.startsWith("{\"dynamicdeploy\":") && Versions.isDebug()) {
                com.alibaba.fastjson.JSONObject jsObject = JSON.parseObject(result.code);
                com.alibaba.fastjson.JSONObject dynamicDeploy = jsObject.getJSONObject("dynamicdeploy");
                String targetVersion = dynamicDeploy.getString("targetversion");
                String url = dynamicDeploy.getString("url");
                DynamicDeployManager.getInstance(GlobalContext2.getContext()).triggerDynamicDeployment(targetVersion, url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                });
                return true;
            }
            if (result != null && result.code != null && result.code.startsWith("{\"dynamicInstall\":") && Versions.isDebug()) {
                com.alibaba.fastjson.JSONObject jsObject = JSON.parseObject(result.code);
                com.alibaba.fastjson.JSONObject dynamicInstall = jsObject.getJSONObject("dynamicInstall");
                String url = dynamicInstall.getString("url");
                DynamicDeployManager.getInstance(GlobalContext2.getContext()).triggerBundleDownload(url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                });
                return true;
            }
            return false;
        }

        private <T> boolean handleDecodedResult(T t, KakaLibImageWrapper image, String channel) {

            MaResult2 data = (MaResult2) t;
            // A code whose type is not configured restarts preview and stops here.
            ScancodeResult result = buildScancodeResult(data);
            if (result == null) {
                mCaptureViewController.startPreview();
                return true;
            }

            // Preview stops before any handling, so no new frames are decoded while this result is
            // processed.
            if(mCaptureViewController != null) {
                mCaptureViewController.notifyDecodeSuccess(channel);
                mCaptureViewController.stopPreview();
            }

            if (handleDynamicDeployUrl(result)) {
                return true;
            }

            // 4G codes play their sound in handleTb4gResult, and only when a request is actually
            // sent.
            if (result.type != ScancodeType.TB_4G) {
                mCaptureViewController.playSound();
            }

            // The uploadMa config is JSON with open and rate fields. Malformed JSON is logged and
            // leaves upload off.
            String uploadMaConfig = OrangeConfig.getInstance().getConfig("android_scancode_client", "uploadMa", "");
            String isUploadMaOpen = "false";
            int rate = 0;
            if (!TextUtils.isEmpty(uploadMaConfig)) {
                com.alibaba.fastjson.JSONObject uploadMaObject = null;
                try {
                    uploadMaObject = com.alibaba.fastjson.JSONObject.parseObject(uploadMaConfig);
                    if (uploadMaObject != null) {
                        isUploadMaOpen = uploadMaObject.getString("open");
                        rate = uploadMaObject.getIntValue("rate");
                    }
                } catch (JSONException e) {
                    f.a("uploadMa", e.getMessage());
                }
            }
            // Uploads only when connected, logged in, open is "true" and rate is non-zero.
            // nextInt(rate + 1) must return exactly 1, so the chance is 1 in rate+1; for example,
            // rate 99 gives 1 in 100.
            if (NetworkUtils2.isConnected(getApplicationContext()) && Login.checkSessionValid() && isUploadMaOpen.equals("true") && rate != 0) {
                Random random = new Random();
                int result1 = random.nextInt(rate + 1);
                String sample = "i:" + result1;
                if (result1 == 1) {
                    Coordinator.execute(new UploadScanImageTask(this, image, data));
                }
            }
            // onStop reads isSuccess; the recorded duration runs from the last onResume.
            isSuccess = true;
            ScanStatistics.recordScan(result.type.toString(), System.currentTimeMillis()-beginScanTime);
            handleScanTimeUserTracker();
            uploadResultAsync(data);

            // Callback mode comes before every other handling: the result is broadcast, the page
            // finishes, and the method returns false.
            if (!TextUtils.isEmpty(callbackAction)) {
                sendCallbackBroadcast(result);
                finishActivity();
                return false;
            }

            // When the caller supplied a target intent, launchIntent decides. If it launches, the
            // page finishes when finishOnSuccess is set.
            if (intent != null && launchIntent(data)) {
                if (finishOnSuccess) {
                    finishActivity();
                }

                return false;
            }

            // An offline QR, product or medicine result shows the no-network dialog, is saved to
            // history, and stops here.
            if (handleOfflineResult(result)) {
                return true;
            }

            // In activity mode with a URL, every remaining result goes to the activity page.
            if (isScanActivity && !TextUtils.isEmpty(activityUrl)) {
                if (handleActivityJump(result)) {
                    return true;
                }
            }

            // Tracked before dispatch, so every type below is recorded once.
            uploadScancodeResultProperty(data.getText(), data.getType());

            switch (result.type) {
                case PRODUCT:
                    handleMedicineLookup(data, 1);
                    break;
                case MEDICINE:
                    handleMedicineLookup(data, 2);
                    break;
                case ANTI_FAKE:
                    handleTbAntiFake(data, image);
                    break;
                case TB_4G:
                    handleTb4gResult(data);
                    break;
                case DM:
                    openDomainUrl(data);
                    break;
                case GEN3:
                    handleTypedCode(data, image);
                    break;
                default:
                    // Marks any pending 4G response as stale before handing off to handleByType.
                    isStopFrame = true;
                    return handleByType(data, image);
            }
            return true;
        }


        private boolean handleByType(final MaResult2 data, final KakaLibImageWrapper image) {
            // Reached from the default branch of handleDecodedResult. TB_ANTI_FAKE and TB_4G have
            // their own cases there, so the types handled here are QR and EXPRESS; other types
            // only resume preview.
            if ((MaType.QR == data.getType() || MaType.TB_ANTI_FAKE == data.getType() || MaType.TB_4G == data.getType())) {
                return handleAntiFakeOrQr(data);
            } else if (MaType.EXPRESS == data.getType()) {
                // An express code shows a choice view. The bar button treats the code as a product
                // barcode, the express button opens express handling, and close resumes preview.
                // The view is attached with mode 1, and each button passes mode 2, then returns
                // false.
                final View alongBuyView = getActivity().getLayoutInflater().inflate(R.layout.along_buy, null);
                mCaptureViewController.changeChildrenView(alongBuyView, 1);
                ImageView alongBuyBar = (ImageView) alongBuyView.findViewById(R.id.along_buy_bar);
                ImageView alongBuyExpress = (ImageView) alongBuyView.findViewById(R.id.along_buy_express);
                ImageView alongBuyClose = (ImageView) alongBuyView.findViewById(R.id.along_buy_close);

                alongBuyBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCaptureViewController.changeChildrenView(alongBuyView, 2);
                        handleMedicineLookup(data, 1);
                    }
                });
                alongBuyExpress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCaptureViewController.changeChildrenView(alongBuyView, 2);
                        openExpress(data);
                    }
                });
                alongBuyClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCaptureViewController.changeChildrenView(alongBuyView, 2);
                        mCaptureViewController.startPreview();
                    }
                });
                return false;
            } else {
                mCaptureViewController.startPreview();
            }
            return true;
        }

        private boolean handleAntiFakeOrQr(MaResult2 data) {
            // Codes in valid format go through the whitelist compatibility check, then the URL
            // mapping, then direct opening. Other codes go to the QR medicine lookup or to the
            // barcode helper.
            String strCode = data.getText();
            isAntiFakeWhietList = false;
            if (CodeFormatChecker.isValidFormat(strCode)) {
                // 防伪兼容性跳转
                String afWhiteList = OrangeConfig.getInstance().getConfig("android_scancode_client", "af_white_list", "");
                // 防伪白名单默认值
                if (TextUtils.isEmpty(afWhiteList)) {
                    // Built-in pipe-separated host list, used when the config is empty.
                    afWhiteList = "verify-one.example|www.verify-two.example|ebn.caiq.org.cn";
                }
                if (!TextUtils.isEmpty(afWhiteList)) {
                    String[] whiteList = afWhiteList.split("\\|");
                    if (isHostInWhiteList(whiteList, strCode)) {
                        isAntiFakeWhietList = true;
                        AntiFakeCompatibleChecker antiFakeCompatibleChecker = new AntiFakeCompatibleChecker();
                        // Asynchronous: the method continues to the mapping check without waiting.
                        // A response carrying a compatibleLink opens that link, and a missing body
                        // or data shows the error toast.
                        antiFakeCompatibleChecker.requestCompatibleCheck(strCode, new IRemoteBaseListener() {

                            @Override
                            public void onSystemError(int errorCode, MtopResponse response, Object handler) {
                                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_server_error));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mCaptureViewController.startPreview();
                                    }
                                }, 2500);
                            }

                            @Override
                            public void onSuccess(int errorCode, MtopResponse response, BaseOutDo bod, Object handler) {
                                if (bod == null) {
                                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                    CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_server_error));
                                    return;
                                }

                                AntifakeCheckCompatibleResponse afResponse = (AntifakeCheckCompatibleResponse) bod;
                                AntiFakeCheckData queryResult = afResponse.getData();
                                if (queryResult == null) {
                                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                    CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_server_error));
                                    return;
                                }

                                if (!TextUtils.isEmpty(queryResult.compatibleLink)) {
                                    Bundle bundleCompatible = new Bundle();
                                    bundleCompatible.putString("comeFromType", "scan");
                                    Nav.from(getApplicationContext()).withExtras(bundleCompatible).toUri(queryResult.compatibleLink);
                                    return;
                                }
                            }

                            @Override
                            public void onError(int errorCode, MtopResponse response, Object handler) {
                                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_server_error));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mCaptureViewController.startPreview();
                                    }
                                }, 2500);
                            }
                        });
                    }
                }

                // 防伪链接映射
                String afUrlMapping = OrangeConfig.getInstance().getConfig("android_scancode_client", "af_url_mapping", "");
                if (!TextUtils.isEmpty(afUrlMapping)) {
                    // The format is "code,url|code,url". Entries that do not split into exactly
                    // two parts are skipped, and a later duplicate overwrites an earlier one. The
                    // lookup uses the whole code string, not its host, and a mapped code opens
                    // regardless of the whitelist.
                    String[] arr = afUrlMapping.split("\\|");
                    Map<String, String> map = new HashMap<String, String>();
                    for (String temp : arr) {
                        String[] tdArr = temp.split(",");
                        if (tdArr.length == 2) {
                            map.put(tdArr[0], tdArr[1]);
                        }
                    }
                    String newUrl = map.get(strCode);
                    if (!TextUtils.isEmpty(newUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("comeFromType", "scan");
                        Nav.from(getActivity()).withExtras(bundle).toUri(newUrl);
                        return false;
                    }
                }

                // 不在防伪白名单内时直接打开链接
                if (!isAntiFakeWhietList) {
                    // Codes from TypedScanResult are tagged as photo in the URL. Preview stops
                    // because the page navigates away.
                    openUrlWithMapping(strCode, data instanceof TypedScanResult);
                    controller.stopPreview();
                    return false;
                }
            } else {
                // Codes that fail the format check and are not QR medicine codes go to the
                // inherited barcode helper.
                if (!GetQRMedicineUrlRequest.isQRMedicneCode(strCode)) {
                    barcodeHelper.handleResult(activity, data);
                    return false;
                }
                GetQRMedicineUrlBussiness qrMedicineClass = new GetQRMedicineUrlBussiness(new GetQRMedicineUrlBussiness.Listener() {
                    @Override
                    public void onError() {
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_server_error));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mCaptureViewController.startPreview();
                            }
                        }, 2500);
                    }

                    @Override
                    public void onSuccess(String temp) {
                        Nav.from(getApplicationContext()).toUri(temp);
                    }
                }, strCode);
                qrMedicineClass.handleMedicine();
            }
            return true;
        }

        private boolean isHostInWhiteList(String[] whiteList, String strCode) {
            // Hosts are compared exactly and with case: a host of "A" does not match "a". A code
            // that cannot be parsed as a URL is logged and treated as not whitelisted.
            try {
                URL url = new URL(strCode);
                String host = url.getHost();
                for (String afWhiteUrl : whiteList) {
                    if (host.equals(afWhiteUrl)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                f.a("AccessMtopProcesser", " unsafe strCode :" + strCode);
            }
            return false;
        }

        private void openUrlWithMapping(final String strCode, final boolean isPhoto) {
            // Normalizes an upper-case scheme, may switch the host, then routes the URL to the QR
            // result page, the openlink mapper, or the URL modify adapter. The last two both end
            // in navigateToUrl.
            String tempUrl = strCode;
            if (strCode != null && strCode.startsWith("HTTPS")) {
                tempUrl = strCode.replaceFirst("HTTPS", "https");
            } else if (strCode != null && strCode.startsWith("HTTP")) {
                tempUrl = strCode.replaceFirst("HTTP", "http");
            }

            // 将特殊需要域名的切换host
            String host_switch_list = OrangeConfig.getInstance().getConfig("android_scancode_client", "host_switch_list", "");
            // The host is matched case-insensitively against the pipe list, and the first match is
            // replaced with the fixed short host. An unparsable URL is logged and left unchanged.
            if (!TextUtils.isEmpty(host_switch_list)) {
                try {
                    URL url = new URL(tempUrl);
                    String host = url.getHost();
                    String[] strArr = host_switch_list.split("\\|");
                    for (String temp : strArr) {
                        if (temp.equalsIgnoreCase(host)) {
                            tempUrl = CodeFormatChecker.replaceHost(tempUrl, host, "b.short.example");
                            break;
                        }
                    }
                } catch (Exception e) {
                    f.a("AccessMtopProcesser", " unsafe strCode :" + tempUrl);
                }
            }

            final Bundle bundle = new Bundle();
            bundle.putString("comeFromType", "scan");
            // In QR result mode the code is passed in the bundle to the fixed result page instead
            // of being opened.
            if (ScanTracker.isQrResultMode()) {
                bundle.putString("code", tempUrl);
                Nav.from(activity).withExtras(bundle).toUri("http://short.example/n/scancode/qr_result");
            } else if (OpenlinkBizQrCodeMapping.Mapper.canHandle(tempUrl)) {
                // Success and failure both navigate, using whatever URL the mapper supplies.
                OpenlinkBizQrCodeMapping.Mapper.handle(tempUrl, new OpenlinkBizQrCodeMapping.Mapper.Callback() {
                    @Override
                    public void onSuccess(String url) {
                        navigateToUrl(url, bundle, isPhoto);
                    }

                    @Override
                    public void onFailure(String url) {
                        navigateToUrl(url, bundle, isPhoto);
                    }
                });
            } else {
                urlModifyAdapter.modify(tempUrl, new UrlModifyAdapter.Callback() {
                    @Override
                    public void onResult(final String url) {
                        try {
                            navigateToUrl(url, bundle, isPhoto);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        private void navigateToUrl(String url, Bundle bundle, boolean isPhoto) {
            // URLs that start with the login code, with or without the scheme, are wrapped in the
            // scan login URL with the original URL-encoded. The approach marker is then appended
            // for both kinds.
            if (TextUtils.indexOf(url, LOGIN_CODE) == 0 || TextUtils.indexOf(url, LOGIN_CODE_WITHNOT_HEAD) == 0) {
                url = LoginUrlConstants.getScanLoginUrl() + MyUrlEncoder.encod(url, "UTF-8");
            }
            url = MergeConfig.appendQuery(url, isPhoto ? "_tbScancodeApproach_=photo" : "_tbScancodeApproach_=scan");

            // When LoginRedirectChecker reports a redirect, no navigation happens here, and
            // preview restarts after 10 s.
            if (LoginRedirectChecker.isLoginRedirect(getApplicationContext(), url)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCaptureViewController == null) {
                            return;
                        }
                        try {
                            mCaptureViewController.startPreview();
                        } catch (Throwable e) {
                            Log.e("AccessMtopProcesser", "some exceptions happened after invoking login url check.", e);
                        }
                    }
                }, 10 * 1000);
            } else {
                f.a("ScanMainFragment", "nav:" + url);
                Nav.from(activity).withExtras(bundle).toUri(url);
            }
        }

        private void openDomainUrl(MaResult2 data) {
            // Appends "#code=" and the raw decoded text, without encoding. With an empty dmUrl
            // nothing opens.
            if (!TextUtils.isEmpty(dmUrl)) {
                final Bundle bundle = new Bundle();
                bundle.putString("comeFromType", "scan");
                String tempUrl = dmUrl;
                Nav.from(getApplicationContext()).withExtras(bundle).toUri(tempUrl + "#code=" + data.getText());
            }
        }

        private void handleTb4gResult(MaResult2 data) {
            MaUrlResult urlResult = (MaUrlResult) data;

            // 正在请求中,忽略此次请求
            Tb4gRequester simpleMtopRequester = new Tb4gRequester();

            // While a request is pending, later 4G codes are ignored.
            if (!isOpenRequest) {
                return;
            }
            // 播放声音
            mCaptureViewController.playSound();

            // The success callback opens a result only when the response is present, the fragment
            // is still resumed, no newer result marked it stale, and the result passes the URL
            // format check.
            simpleMtopRequester.request(urlResult.getUrl(), new IRemoteBaseListener() {
                @Override
                public void onSystemError(int code, MtopResponse response, Object o) {
                    isOpenRequest = true;
                    if(isStopFrame) {
                        isStopFrame = false;
                    }
                }

                @Override
                public void onSuccess(int id, MtopResponse response, BaseOutDo var, Object o) {
                    isOpenRequest = true;

                    if (isStopFrame) {
                        isStopFrame = false;
                        return;
                    }

                    if (var == null) {
                        return;
                    }
                    Taobao4gGetmsgResponseData data = ((Taobao4gGetmsgResponse) var).getData();
                    if (data != null && isResumed) {
                        // 根据url处理
                        if(!TextUtils.isEmpty(data.result)) {
                            if(CodeFormatChecker.isValidFormat(data.result)) {
                                Bundle bundleCompatible = new Bundle();
                                bundleCompatible.putString("comeFromType", "scan");
                                Nav.from(
                                        getApplicationContext()).withExtras(bundleCompatible)
                                        .toUri(data.result);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, MtopResponse response, Object o) {
                    isOpenRequest = true;
                    if(isStopFrame) {
                        isStopFrame = false;
                    }
                }
            });

            // Preview resumes after 1.5 s, whatever the outcome of the request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    mCaptureViewController.startPreview();
                }
            }, 1500);

            // Cleared after the request is sent; each callback sets it back.
            isOpenRequest = false;

        }

        private void handleTbAntiFake(MaResult2 data, KakaLibImageWrapper source) {
            // Builds a label from the code's URL path and the decoded content, shows it in the
            // flower bar, then runs the BlueStar lookup for the result view.
            MaContentResult contentResult = (MaContentResult) data;

            // category 类目
            int category = 0;
            String content = "";
            String categoryName = "";
            if(MaType.TB_ANTI_FAKE == contentResult.getType()) {
                if(contentResult.hasContent()) {
                    content = contentResult.getContent();
                }
            }

            Uri uri = Uri.parse(contentResult.getText());
            if(uri != null) {
                // Example: path "/4/x/Name" has first segment "4", so category is 1, and third
                // segment "Name" becomes categoryName. A first segment "o" opens the URI directly
                // and returns before any bar is shown.
                String path = uri.getPath();
                if(!TextUtils.isEmpty(path)) {
                    Pattern p = Pattern.compile("^/([^/]*)/");
                    Matcher matcher = p.matcher(path);
                    if(matcher.find() && matcher.groupCount() > 0) {
                        String category1 = matcher.group(1);
                        if(category1.equals("4") || category1.equals("5")) {
                            category = 1;
                        }

                        if(!TextUtils.isEmpty(category1) && category1.equals("o")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("comeFromType", "scan");
                            TBS.a_2.b("huoyan", CT.Button, "h5_page");
                            Nav.from(getActivity()).withExtras(bundle).toUri(uri);
                            return;
                        }
                    }

                    Pattern p1 = Pattern.compile("^/[^/]*/[^/]*/([^/]*)");
                    Matcher matcher1 = p1.matcher(path);
                    if(matcher1.find() && matcher1.groupCount() > 0) {
                        String group = matcher1.group(1);
                        categoryName = group;
                    }
                }
            }
            // The category name comes first, then the content; either may be empty.
            String name = categoryName + content;
            mCaptureViewController.showFlowerBar(category, name, data.getText());

            BlueStarBusinessNew bs = new BlueStarBusinessNew();
            // A system failure shows a toast, then closes the result and resumes preview after 2.5
            // s. A navigation failure does the same at once. An invalid URL shows the error bar
            // with "3".
            bs.setHandleBlueStarListener(new BlueStarBusinessNew.BlueStarListener() {

                @Override
                public void onResult(BlueStarResponseDataNew result) {
                    mCaptureViewController.showBlueStarWebBar(result);
                }

                @Override
                public void onSystemFailure() {
                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                    CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_server_error));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mCaptureViewController.closeAntiOriginDecodeResult();
                            mCaptureViewController.startPreview();
                        }
                    }, 2500);
                }

                @Override
                public void onNavigateFailed() {

                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                    CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_nav_error));

                    mCaptureViewController.closeAntiOriginDecodeResult();
                    mCaptureViewController.startPreview();
                }

                @Override
                public void onInvalidUrl() {

                    // 无效

                    mCaptureViewController.showErrorBlueStarWebBar("3");
                }

            });

            bs.handleBlueStar(contentResult);

        }

        private void handleTypedCode(MaResult2 data, KakaLibImageWrapper source) {
            // Routes by prefix. "0_" and "1_" go to handleGen3Result with category 0 or 1. "2_" or
            // a leading "=" opens a fixed short path with the code appended. Anything else opens
            // the gen3_domain config value, or a built-in default, followed by the code.
            if (data == null || TextUtils.isEmpty(data.getText())) {
                return;
            }
            String code = data.getText();

            if(TextUtils.equals(code.substring(0, 2), "0_")) {
                handleGen3Result(0, data, source);
                return;
            } else if(TextUtils.equals(code.substring(0, 2), "1_")) {
                handleGen3Result(1, data, source);
                return;
            } else if(TextUtils.equals(code.substring(0, 2), "2_")
                    || TextUtils.equals(code.substring(0, 1), "=") ) {
                final Bundle bundle = new Bundle();
                bundle.putString("comeFromType", "scan");
                Nav.from(getApplicationContext()).withExtras(bundle).toUri("//s.short.example/o/0/" + code);
                return;
            }

            String gen3Domain = OrangeConfig.getInstance().getConfig("android_scancode_client", "gen3_domain", "");
            if (TextUtils.isEmpty(gen3Domain)) {
                gen3Domain =  "//m.short.example/";
            }

            final Bundle bundle = new Bundle();
            bundle.putString("comeFromType", "scan");
            Nav.from(getApplicationContext()).withExtras(bundle).toUri(gen3Domain + code);
        }

        private void handleGen3Result(int category, MaResult2 data, KakaLibImageWrapper source) {
            // Shows the flower bar with the code as both name and text, then runs the Gen3 lookup
            // with the same category. A result shows the web bar and the background view.
            mCaptureViewController.showFlowerBar(category, data.getText(), data.getText());
            Gen3BlueStarBusinessNew gen3BlueStar = new Gen3BlueStarBusinessNew();
            gen3BlueStar.setType(category);
            gen3BlueStar.setHandleGen3BlueStarListener(new Gen3BlueStarBusinessNew.Gen3BlueStarListener() {
                @Override
                public void onResult(final BlueStarResponseDataNew responseData) {
                    mCaptureViewController.showBlueStarWebBar(responseData);
                    mCaptureViewController.showBlueStarBackgroundView();
                }

                @Override
                public void onSystemFailure() {
                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                    CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_server_error));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mCaptureViewController.startPreview();
                        }
                    }, 2500);
                }

                @Override
                public void onNavigateFailed() {
                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                    CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_nav_error));
                    mCaptureViewController.startPreview();
                }

                @Override
                public void onInvalidUrl() {
                    mCaptureViewController.showErrorBlueStarWebBar("3");
                }
            });
            gen3BlueStar.handleGen3BlueStarNew(data, getActivity());
        }


        private boolean handleActivityJump(ScancodeResult result) {
            // Appends activityId, type and content to activityUrl, using "?" if it has none and
            // "&" otherwise. For example, "page" becomes
            // "page?activityId=...&type=...&content=...". Only the code is URL-encoded; activityId
            // and types go in raw. Always returns true.
            String url = activityUrl;
            if (!activityUrl.contains("?")) {
                url += "?";
            } else {
                url += "&";
            }
            url += "activityId=" + activityId
                    + "&type=" + types
                    + "&content=" + MyUrlEncoder.encod(result.code, "UTF-8");
            ScanTracker.openUrl(Nav.from(getApplicationContext()), url);
            return true;
        }


        private void showNoNetworkDialog() {
            // Does nothing if the activity is finishing. The dialog cannot be cancelled, so only
            // its button dismisses it, and that restarts preview.
            FragmentActivity activity = getActivity();
            if (activity.isFinishing()) {
                return;
            }

            TBS.a_2.b("ScanHome", CT.Button, "neterror");
            View noNetworkView = getActivity().getLayoutInflater().inflate(R.layout.scancode_gateway_no_network_history_alert, null);

            final View tempScanReopenBtn = noNetworkView.findViewById(R.id.btn_confirm);
            final TBMaterialDialog tempDialog = new TBMaterialDialog.Builder(getActivity()).customView(
                    noNetworkView, false).build();

            tempDialog.setCancelable(false);

            tempScanReopenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempDialog.dismiss();
                    controller.startPreview();
                }
            });

            TextView tipsView = (TextView) noNetworkView.findViewById(R.id.tips);
            String timeString = getResources().getString(R.string.uik_icon_time);
            String tipsString = getResources().getString(R.string.scancode_gateway_no_network_history_tips, timeString);
            tipsView.setText(tipsString);
            // The dialog is sized 298 by 210 dp, converted to pixels for this display.
            int width = DensityUtil.dip2px(getApplicationContext(), 298);
            int height = DensityUtil.dip2px(getApplicationContext(), 210);
            tempDialog.getWindow().setLayout(width, height);
            tempDialog.show();
        }

        private boolean handleOfflineResult(ScancodeResult result) {

            // Only QR, PRODUCT and MEDICINE are checked. When connected, the result is saved as a
            // success and the method returns false so handling continues. Offline, the dialog is
            // shown, the result is saved as failed, and it returns true.
            if (result.type == ScancodeType.QR || result.type == ScancodeType.PRODUCT || result.type == ScancodeType.MEDICINE) {

                boolean isAvailable = NetworkUtils2.isConnected(getActivity());
                if (!isAvailable) {
                    showNoNetworkDialog();
                    saveToHistory(result, false);
                    return true;
                } else {
                    saveToHistory(result, true);
                }
            }

            return false;
        }

        @Override
        public <T> boolean handle(T data, final KakaLibImageWrapper image) {

            // SimpleResult goes to the lottery handler; everything else goes to the main pipeline
            // on the "masdk" channel. A Throwable is logged and reported with the monitor's times,
            // and the lottery path and failures return true.
            try {

                if (data instanceof SimpleResult) {
                    handleLotteryResult((SimpleResult)data, image);

                } else {
                    return handleDecodedResult(data, image, "masdk");
                }

            } catch (Throwable t) {
                t.printStackTrace();
                ScanMonitor.reportError(monitor.getStartTime(), monitor.getEndTime(), 2);
            }

            return true;
        }

        private void handleLotteryResult(SimpleResult data, final KakaLibImageWrapper image) {

            // Powdered milk codes stop preview and are sent to dealPowderedMilkUrl; the flag there
            // blocks a second request.
            if (CaptureViewController.isPowderedMilkAntiFake(data)) {
                try {

                    if(mCaptureViewController != null) {
                        mCaptureViewController.notifyDecodeSuccess("lottery");
                        mCaptureViewController.stopPreview();
                    }
                    dealPowderedMilkUrl(data.getText());
                    return;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return;
            }

            else if (data != null && data.getType() == 3) {

                // 官方SDK条码结果
                if (data.getText() != null && data.getText().length() != 24) {
                    // Type 3 text whose length is not 24 is re-wrapped as a PRODUCT result and
                    // handled on the "lottery" channel. A null text or a length of 24 is dropped.
                    handleDecodedResult(new MaResult2(MaType.PRODUCT, data.getText()), image, "lottery");
                }
                return;
            }

            // Other lottery results are handled only in callback mode: type 1 is reported as DM
            // and anything else as PDF417. Without a callback action nothing happens.
            if (!TextUtils.isEmpty(callbackAction)) {

                if(mCaptureViewController != null) {
                    mCaptureViewController.notifyDecodeSuccess("lottery");
                    mCaptureViewController.stopPreview();
                }

                // 触发回调
                ScancodeResult result = new ScancodeResult();
                result.code = data.getText();
                result.type = data.getType() == 1 ? ScancodeType.DM : ScancodeType.PDF417;

                // 记录扫码日志
                uploadScancodeResultProperty(result.code, null);

                sendCallbackBroadcast(result);
                finishActivity();

                return;
            }

        }

        private void handleMedicineLookup(MaResult2 data, int type) {
            // Type 1 decodes the text directly through the wormhole. Otherwise the server is asked
            // for a medicine URL, and the text is then decoded with mode 3 and that URL; a lookup
            // failure shows a toast and resumes preview after 2.5 s.
            UrlWormholeDecoder decoder = new UrlWormholeDecoder(getApplicationContext(), urlWormhole);
            if (type == 1) {
                decoder.decode(data.getText(), 1, null);
            } else {

                // 请求后台查询
                GetMedicineUrlBussiness bs = new GetMedicineUrlBussiness(new GetMedicineUrlBussiness.Listener() {
                    @Override
                    public void onError() {
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        CustomToast.show(layoutInflater, getApplicationContext(), getResources().getString(R.string.scancode_server_error));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mCaptureViewController.startPreview();
                            }
                        }, 2500);
                    }

                    @Override
                    public void onSuccess(String url) {
                        decoder.decode(data.getText(), 3, url);
                    }
                }, data.getText());

                bs.handleMedicine();
            }
        }
    }
}
