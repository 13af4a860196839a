/*
 * Sets up the SDK once per gateway instance and records which pages and apps need authorization.
 * init starts the app-side gateway with the Application, binds each core service interface to its
 * implementation in ServiceManager, then registers WindVane, Weex, a DataHandler browser plugin
 * and the Windmill plugins. getInstance lazily creates one shared instance, and its isInit flag
 * turns repeated init calls into a log line. The static commit methods map page URLs to an appId
 * in ValueRegistry and store the LicenseList under that appId in LicenseListCache.
 */
package com.taobao.wopc;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.browser.webview.DataHandler;
import com.taobao.wopccore.auth.model.LicenseList;
import com.taobao.wopccore.service.IUserService;
import com.taobao.wopccore.service.ConfigService;
import com.taobao.wopccore.service.ImageLoader2;
import com.taobao.wopccore.service.LifecycleService;
import com.taobao.wopccore.service.NavService;
import com.taobao.wopccore.service.ScopeListProvider;
import com.taobao.wopccore.service.ServiceConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import app.media.AppInfoProvider;
import app.media.AuthDialogManager;
import app.media.ConfigValueProvider;
import app.media.LicenseListCache;
import app.media.ServiceManager;
import app.media.UrlNavigator;
import app.media.UserIdProvider;
import app.media.ValueRegistry;
import app.media.WeexImageLoader2;
import app.media.WindmillPluginRegistry;
import app.media.WopcLog;
import app.media.WopcRulesConfig;

/**
 * 调用初始化的方法入口
 *
 */
public class WopcSdkGateway implements Serializable {

    /**
     * Set on the first getInstance call. The public constructor can still create other gateways,
     * and each of those has its own isInit flag.
     */
    private static WopcSdkGateway mInstance;
    //标记是否初始化过
    private boolean isInit = false;
    private static final String TAG = "WopcSdkGateway";
    public WopcSdkGateway() {

    }

    /**
     * 单例方法
     * @return WopcSdkGateway
     */
    public static WopcSdkGateway getInstance() {
        // The field is copied into a local so the null check and the return use one reference. The
        // first call creates and stores a gateway, and later calls return that gateway.
        WopcSdkGateway instance = mInstance;
        if (null == instance) {
            instance = new WopcSdkGateway();
            mInstance = instance;
        }
        return instance;
    }

    /**
     * 初始化SDK
     * @param application Application上下文
     * @param extras 扩展字段 暂时用不到
     */
    public void init(Application application, HashMap<String, Object> extras) {

        // isInit belongs to this instance, so a second init on the same object only logs. The
        // extras map is never read in this method.
        if (!isInit) {

            // Runs first with the Application, before any of the service registrations and plugin
            // setup below.
            app.media.WopcSdkGateway.init(application);

            //注册运行时提供的各类接口的实现
            //APPInfo相关信息的提供
            ServiceManager.register(ServiceConfig.class, AppInfoProvider.class);
            //登录、加载组件提供
            ServiceManager.register(LifecycleService.class, AuthDialogManager.class);
            //导航操作的提供
            ServiceManager.register(NavService.class, UrlNavigator.class);
            //用户ID的提供
            ServiceManager.register(IUserService.class, UserIdProvider.class);
            //规则配置的提供
            ServiceManager.register(ScopeListProvider.class, WopcRulesConfig.class);
            //配置的提供
            ServiceManager.register(ConfigService.class, ConfigValueProvider.class);
            // Image loading provider for ImageLoader2.
            ServiceManager.register(ImageLoader2.class, WeexImageLoader2.class);
            //初始化WindVane
            app.media.WopcSdkGateway.registerWindVane();
            //初始化WeexSDK
            app.media.WopcSdkGateway.registerWeex();
            //注册发布控制器
            DataHandler.register(new WopcBrowserPlugin());
            // Windmill plugins are the last setup step, after the browser plugin is added to
            // DataHandler.
            WindmillPluginRegistry.registerPlugins();

            // The flag is set only after every registration returns. If any step throws, isInit
            // stays false and the next call runs the whole sequence again.
            isInit = true;
            WopcLog.logInfo(TAG, "wopc init");
        } else {
            WopcLog.logInfo(TAG, "wopc has inited");
        }

    }


    /**
     * 首先缓存targetUrl，appId，然后再putLicenseListCache
     * @param targetUrl 页面targetUrl
     * @param appId 应用appId
     * @param permissions LicenseList提权授权信息
     */
    public static void commitPageNeedAuth(String targetUrl, String appId, LicenseList permissions) {
        // The URL is written through putIfAbsent even when permissions is null, so a page can be
        // mapped to an appId without any license being cached.
        ValueRegistry.putIfAbsent(targetUrl, appId);
        // A null LicenseList skips the cache. Unlike commitAppNeedAuth, an empty appId is not
        // rejected here.
        if (permissions != null) {
            LicenseListCache.putLicense(appId, permissions);
        }
    }

    /**
     * 同上
     * @param targetUrls 页面targetUrl列表
     * @param appId 应用appId
     * @param permissions LicenseList提权授权信息
     */
    public static void commitPagesNeedAuth(List<String> targetUrls, String appId, LicenseList permissions) {
        // Every URL in the list is mapped to the same appId. An empty list maps nothing, but a
        // non-null license is still cached.
        for (String url : targetUrls) {
            ValueRegistry.putIfAbsent(url, appId);
        }
        if (permissions != null) {
            LicenseListCache.putLicense(appId, permissions);
        }
    }

    /**
     * 提权信息的缓存
     * @param appId 应用ID
     * @param permissions LicenseList授权信息
     */
    public static void commitAppNeedAuth(String appId, LicenseList permissions) {
        // Both checks must pass. A null or empty appId, or null permissions, leaves the cache
        // untouched.
        if (!TextUtils.isEmpty(appId) && permissions != null) {
            LicenseListCache.putLicense(appId, permissions);
        }
    }

    /**
     * Only logs. It resets neither isInit nor mInstance, so later init calls on the same instance
     * still just log.
     */
    public void destory() {
        WopcLog.logInfo(TAG, "destory()");
    }
    @Deprecated
    public void init() {

    }

    @Deprecated
    public static void initWeexModule() {

    }





}
