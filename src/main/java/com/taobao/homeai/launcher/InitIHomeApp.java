/*
 * Runs the app's startup steps in a fixed order through init: network and PopLayer receivers,
 * main-process-only setup, UC parameters, watermark, home page and video playback. Two pieces of
 * static state come out of it: AppConfig.isPopLayerShowing, which the local broadcast receiver
 * keeps up to date, and hasClassLoader, which is set once BeanLoader has the application class
 * loader. In the main process it also hooks every successful network response so that AB
 * experiment data found in a response's extra block activates the server-side experiments.
 */
package com.taobao.homeai.launcher;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.rp.RPSDK;
import com.alibaba.ut.abtest.UTABEnvironment;
import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.internal.util.h;
import com.taobao.android.cmykit.liquid.network.BaseMtopFetcher;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.plugin.VideoLueExecutor;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.collection.common.CollectionGuide;
import com.taobao.homeai.foundation.base.LiteTaoActionBarOnActivityLifecycle;
import com.taobao.homeai.homepage.HomePageConfig;
import com.taobao.homeai.share.IHomeShareBizAdapter;
import com.taobao.homeai.share.IHomeShareEngine;
import com.taobao.homeai.transition.TransitionManager;
import com.taobao.homeai.utils.IHomeCommonOrangeUtil;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.litetao.network.NetStateChangeReceiver;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.tao.Globals;
import com.taobao.tao.homepage.launcher.task.PhenixInit;
import com.taobao.tao.log.TLog;

import app.media.BeanLoader;
import app.media.FullVideoTransitionAdapter;
import app.media.LiquidUeEngine;
import app.media.PlayerConfigurator;

import java.io.Serializable;
import java.util.HashMap;

public class InitIHomeApp implements Serializable {

    private final String TAG = "InitIHomeApp";

    /**
     * initReceiver runs in every process, but initApp returns early outside the main process, so
     * its share, AB test and class-loader setup are missing elsewhere while the steps after it
     * still run.
     */
    public void init(Application app, HashMap<String, Object> extras){
        initReceiver(app);
        initApp(app);

        initUCParams(app,extras);

        //初始化水印
        initWaterMark(app.getApplicationContext());

        //初始化首页
        initHomePage();

        //初始化视频播放参数
        initVideo(app);
    }

    /**
     * Stays false in any process where initApp returned early, and becomes true only after
     * BeanLoader has received the class loader.
     */
    public static boolean hasClassLoader = false;

    private void initReceiver(Application app){
        NetStateChangeReceiver.register(app);
        com.taobao.android.cmykit.network.NetStateChangeReceiver.register(app);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.poplayer.PopLayer.action.out.CLOSE");
        filter.addAction("com.alibaba.poplayer.PopLayer.action.out.DISPLAY");
        poplayerRecieve = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Starting from an empty string means a null intent, or a null action, fails the
                // DISPLAY match below and clears the flag.
                String action = "";
                if (intent != null) {
                    action = intent.getAction();
                }
                TLog.loge(TAG, "action：" + action);
                // Any action other than DISPLAY, CLOSE included, sets the flag to false.
                if ("com.alibaba.poplayer.PopLayer.action.out.DISPLAY".equals(action)) {
                    AppConfig.isPopLayerShowing = true;
                }else {
                    AppConfig.isPopLayerShowing = false;
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent through the local manager
        // in this process reach the receiver.
        LocalBroadcastManager.getInstance(app).registerReceiver(poplayerRecieve, filter);

        CollectionGuide.getInstance().showGuideIfNeeded();
    }

    /**
     * Set by initReceiver and kept as a field so the registered receiver instance is held by this
     * object.
     */
    private BroadcastReceiver poplayerRecieve = null;

    private void initApp(Application application){
        // Everything below runs only in the main process.
        if (! AppContextProvider.isMainProcess()) {
            return;
        }
        IHomeCommonOrangeUtil.getInstance().loadOrangeConfig();
        AppConfig.initDebugMode();

        ShareBizAdapter.getInstance().setAdapter(new IHomeShareBizAdapter());
        ShareBizAdapter.getInstance().setShareEngine(new IHomeShareEngine());

        clearTemplateData();
        initABTest();

        // The flag is raised right after the class loader is handed over, so it signals that the
        // loader is in place.
        BeanLoader.setClassLoader(application.getClassLoader());
        hasClassLoader = true;

        Globals.getApplication().registerActivityLifecycleCallbacks(new LiteTaoActionBarOnActivityLifecycle());

        //做网络监听
        initNetWorkChangeReceiver();

    }

    private void clearTemplateData(){
        HomePageConfig.initAndClearCaches();
    }

    private void initABTest() {
        // When h.a returns false, neither SDK is initialized and the response interceptor is never
        // added.
        if (!h.a(Globals.getApplication())) {
            return;
        }
        int envType = EnvironmentSwitcher.a();
        UTABEnvironment utEnv = UTABEnvironment.Product;
        RPSDK.RPSDKEnv rpEnv = RPSDK.RPSDKEnv.RPSDKEnv_ONLINE;
        // For example, envType 3 falls into the shared 2/3 case and picks Daily with
        // RPSDKEnv_DAILY, while a value such as 5 falls to default and keeps Product with
        // RPSDKEnv_ONLINE, the same as the initial values.
        switch (envType) {
            case 1:// 预发环境
                utEnv = UTABEnvironment.Prepare;
                rpEnv = RPSDK.RPSDKEnv.RPSDKEnv_PRE;
                break;
            case 2:
            case 3:// 日常环境
                utEnv = UTABEnvironment.Daily;
                rpEnv = RPSDK.RPSDKEnv.RPSDKEnv_DAILY;
                break;
            default:// 线上环境
                utEnv = UTABEnvironment.Product;
                rpEnv = RPSDK.RPSDKEnv.RPSDKEnv_ONLINE;
                break;
        }
        // UTABTest gets the chosen environment and the Pull method, and RPSDK gets the matching
        // environment on the next line.
        UTABTest.initialize(Globals.getApplication(), UTABTest.newConfigurationBuilder().a(true).a(utEnv).a(UTABMethod.Pull).a());
        RPSDK.initialize(rpEnv, Globals.getApplication());

        //接口返回extra中带有AB实验数据时激活服务端实验
        BaseMtopFetcher.addInterceptor(new BaseMtopFetcher.Interceptor2() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String json, boolean isCache) {
                // Cached responses and empty bodies are skipped, so only fresh network data
                // activates experiments.
                if (!isCache && !TextUtils.isEmpty(json)) {
                    try {
                        // For a body such as {"extra":{"ABTest":{"dataTracks":"t1"}}}, the string
                        // t1 is passed to UTABTest.activateServer.
                        JSONObject extraJson = JSONObject.parseObject(json).getJSONObject("extra");
                        // The instanceof check stops an ABTest value that is not an object, such
                        // as a plain string, from reaching getJSONObject, and in that case nothing
                        // is activated.
                        if (extraJson != null && extraJson.containsKey("ABTest") && extraJson.get("ABTest") instanceof JSONObject) {
                            JSONObject abTestJson = extraJson.getJSONObject("ABTest");
                            if (abTestJson.containsKey("dataTracks")) {
                                String dataTracks = abTestJson.getString("dataTracks");
                                UTABTest.activateServer(dataTracks);
                            }
                        }
                    } catch (Throwable e) {
                        // A parse failure is only logged as a warning, so a malformed body cannot
                        // break the request's success callback.
                        TLog.logw("ABTest", "activeServer", e);
                    }
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String json, boolean isCache) {
            }
        });
    }

    private void initNetWorkChangeReceiver() {
        // The one-argument callback records a network-connected event, and the no-argument
        // callback records a disconnect.
        NetStateChangeReceiver.a(new com.taobao.litetao.network.a_2() {
            @Override
            public void a(String errMsg) {
                TrackingUtils.trackNetConnected();
            }

            @Override
            public void a() {
                TrackingUtils.trackNetDisconnected();
            }
        });
    }

    /**
     * 初始化水印
     *
     * @param context
     */
    private void initWaterMark(Context context) {
        PhenixInit.initWaterMark(context);
    }

    /**
     * 初始化参数
     *
     * @param application
     */
    private void initUCParams(Application application, HashMap<String, Object> extras) {
        // A new InitUCParam is created on each call and receives the caller's extras map as it is.
        new InitUCParam().run(application, extras);
    }

    private void initVideo(Application application) {
        FullVideoTransitionAdapter adapter = new FullVideoTransitionAdapter();
        TransitionManager.getInstance().registerAdapter(adapter);

        // Video playback is configured with fixed cover, page, business, scene and duration
        // values.
        PlayerConfigurator.init(application).setCoverUrl("app_tangping")
                .setPageName("ihome_video")
                .setBizName("TBVideo")
                .setScene("Video")
                .setDuration(2);
        // The VideoLueExecutor singleton is registered under the key cache_video.
        LiquidUeEngine.getInstance().registerExecutor("cache_video", VideoLueExecutor.getInstance());
    }

    private void initHomePage(){
    }

}
