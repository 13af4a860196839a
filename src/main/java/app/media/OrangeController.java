/*
 * Reads remote configuration switches and lists through RVProxy-supplied services and turns them
 * into booleans, counts, durations and URLs for a mini-app runtime. Most flags come from
 * RVConfigService.getConfig with a string default: default-on flags are disabled only by the exact
 * string "false", and default-off flags are enabled only by the exact string "true". Another group
 * is read from the "triver_common_config" map of IConfigProxy, where a missing map or an empty
 * value yields false. Per-app decisions match the app id and a template id against configured JSON
 * arrays, using blacklists, "all" entries and random percentage rollouts, and several return the e
 * helper's result early when e.i() is true.
 */
package app.media;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.utils.e;
import com.alibaba.triver.kit.api.utils.k;

import java.util.Map;
import java.util.Random;

public class OrangeController {
    /**
     * Fixed once when the class is initialised, so it holds one value in 0..99 for the life of the
     * process. Every call to isJsiWorkerAllowed compares this same number against the configured
     * percentage, so the rollout answer does not change from one call to the next.
     */
    public static final int ORANGE_JSI_WORKER_PRECENT_NUMBER = getRandomNumber(100);

    public static final String RENDER_PRELOAD_V_HOST = "https://hybrid.miniapp.example";

    /**
     * Returns a value in 0..max-1 from a fresh Random and reports it through the performance
     * tracker. Because this runs during static initialisation, the tracker proxy is looked up the
     * first time this class is touched.
     */
    private static int getRandomNumber(int max) {
        int randomNumber = new Random().nextInt(max);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Orange", "getRandom Number : " + randomNumber);
        return randomNumber;
    }

    /**
     * Default-on: any value other than exactly "false" keeps it enabled, including "False" or an
     * empty string, and a failing config lookup also falls through to true. The next two methods
     * follow the same rule.
     */
    public static boolean isResourceManagerV2Enabled() {
        try {
            String resourceManagerV2Enabled = RVProxy.get(RVConfigService.class).getConfig("enableUseResourceManagerV2", "true");
            return !"false".equals(resourceManagerV2Enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean isActivityBackKeyInterceptEnabled() {
        try {
            String backKeyInterceptEnabled = RVProxy.get(RVConfigService.class).getConfig("enableActivityBackKeyIntercept", "true");
            return !"false".equals(backKeyInterceptEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean isResourceManagerDownloadEnabled() {
        try {
            String resourceManagerDownloadEnabled = RVProxy.get(RVConfigService.class).getConfig("enableResourceManagerIsDownload", "true");
            return !"false".equals(resourceManagerDownloadEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns false for a null or exited app before any config is read. Otherwise only an exact
     * "false" disables the downgrade, and an exception leaves the initial true.
     */
    public static boolean canShopDowngradeToH5(App app) {
        if (app == null || app.isExited()) {
            return false;
        }
        boolean canShopDowngradeToH5 = true;
        try {
            String canShopDowngradeToH5Str = RVProxy.get(RVConfigService.class).getConfig("shopCanDowngradeToH5", "true");
            RVLogger.e("Triver shopCanDowngradeToH5 : " + canShopDowngradeToH5Str);
            canShopDowngradeToH5 = !"false".equals(canShopDowngradeToH5Str);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return canShopDowngradeToH5;
    }

    /**
     * Reads from the IConfigProxy group map rather than RVConfigService. Only an exact non-empty
     * "true" returns true; a null map, a missing key or an empty value returns false. The next
     * three methods, isBrandZoneInMainProcess and the group-map methods near the end use the same
     * rule with different keys.
     */
    public static boolean isAppInfoForceUpdateClosed() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String config = configMap.get("closeAppInfoForceUpdate");
            if (!TextUtils.isEmpty(config)) {
                return "true".equals(config);
            }
        }
        return false;
    }

    public static boolean isAppxUpdateClosed() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String config = configMap.get("closeAppxUpdate");
            if (!TextUtils.isEmpty(config)) {
                return "true".equals(config);
            }
        }
        return false;
    }

    public static boolean isAppInfoUpdateOptimizationClosed() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String config = configMap.get("closeAppInfoUpdateOptimization");
            if (!TextUtils.isEmpty(config)) {
                return "true".equals(config);
            }
        }
        return false;
    }

    public static boolean isInstanceOptimizationDowngraded() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String config = configMap.get("downgradeInstanceOptimization");
            if (!TextUtils.isEmpty(config)) {
                return "true".equals(config);
            }
        }
        return false;
    }

    /**
     * Returns false only when both ids are null; when one id is present, that id is checked
     * against its own list. For example, appId "a" with templateId null and an app list ["a"]
     * returns true even if the template list is missing.
     */
    public static boolean isBackgroundPlayEnabled(String appId, String templateId) {
        if (appId == null && templateId == null) {
            return false;
        }
        // This fixed app id is accepted before any config is read, so it bypasses both lists.
        if ("19764305".equals(appId)) {
            return true;
        }
        JSONArray enableBackGroundPlayList = RVProxy.get(RVConfigService.class).getConfigJSONArray("enableBackGroundPlayList");
        JSONArray enableBackGroundPlayTemplateList = RVProxy.get(RVConfigService.class).getConfigJSONArray("enableBackGroundPlayTemplateList");
        if (enableBackGroundPlayList == null && enableBackGroundPlayTemplateList == null) {
            return false;
        }
        if (enableBackGroundPlayList != null && enableBackGroundPlayList.contains(appId)) {
            return true;
        }
        if (enableBackGroundPlayTemplateList != null && enableBackGroundPlayTemplateList.contains(templateId)) {
            return true;
        }
        return false;
    }

    public static boolean isBrandZoneInMainProcess() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String config = configMap.get("brandZoneInMainProcess");
            if (!TextUtils.isEmpty(config)) {
                return "true".equals(config);
            }
        }
        return false;
    }

    /**
     * Checks run in this order: when e.i() is true, the e.c() result wins outright; then null ids,
     * the app blacklist, the template list, the app list, and finally a random roll against
     * renderPreloadRate. Any exception in the list or rate lookups yields false.
     */
    public static boolean isRenderPreloadEnabled(String appId, String templateId) {
        if (e.i()) {
            return e.c();
        }
        if (appId == null && templateId == null) {
            return false;
        }
        // The blacklist is checked outside the try and before the allow lists, so a blacklisted
        // app is refused even when a list contains "all" or the app would win the percentage roll.
        // isRenderPreloadBlacklisted catches its own config errors.
        if (isRenderPreloadBlacklisted(appId)) {
            return false;
        }
        try {
            JSONArray enableRenderPreloadAppIds = RVProxy.get(RVConfigService.class).getConfigJSONArray("enableRenderPreloadAppIdList");
            JSONArray enableRenderPreloadTemplateIdList = RVProxy.get(RVConfigService.class).getConfigJSONArray("enableRenderPreloadTemplateList");
            if (enableRenderPreloadTemplateIdList != null) {
                if (enableRenderPreloadTemplateIdList.contains(templateId)) {
                    return true;
                }
                // An "all" entry in either list enables preload for every app that gets this far.
                if (enableRenderPreloadTemplateIdList.contains("all")) {
                    return true;
                }
            }
            if (enableRenderPreloadAppIds != null) {
                if (enableRenderPreloadAppIds.contains(appId)) {
                    return true;
                }
                if (enableRenderPreloadAppIds.contains("all")) {
                    return true;
                }
            }
            // An empty rate is treated as "0". A non-numeric rate makes Integer.valueOf throw, and
            // the catch turns that into false.
            String percentStr = RVProxy.get(RVConfigService.class).getConfig("renderPreloadRate", "0");
            if (TextUtils.isEmpty(percentStr)) {
                percentStr = "0";
            }
            int percent = Integer.valueOf(percentStr);
            int random = new Random().nextInt(100);
            // random is 0..99, so random + 1 is 1..100 and the test passes for exactly percent of
            // the 100 outcomes. With percent 30, rolls 0..29 pass and rolls 30..99 fail; 0 never
            // passes, and 100 or more always passes. The roll is fresh on each call, unlike the
            // JSI worker percentage.
            if (percent >= random + 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Always returns a new non-null array. When the config array is null, addAll throws and the
     * catch leaves the result empty.
     */
    public static JSONArray getShopUrlHashParams(){
        JSONArray result = new JSONArray();
        try {
            JSONArray list = RVProxy.get(RVConfigService.class).getConfigJSONArray("shopUrlHashParam");
            result.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Default-off: only an exact "true" enables template JS, and a failing lookup returns false.
     */
    public static boolean isTemplateJsEnabled() {
        try {
            String shopJsEnabled = RVProxy.get(RVConfigService.class).getConfig("openTemplateJs", "false");
            RVLogger.e("Triver openTemplateJs : " + shopJsEnabled);
            return "true".equals(shopJsEnabled);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * When e.i() is true, the e.e() result is returned. Otherwise the app id must appear in
     * enablePrefetchJsAppList; a missing list or a lookup error gives false, and no "all" entry is
     * recognised here.
     */
    public static boolean isPrefetchJsEnabled(String appId) {
        if (e.i()) {
            return e.e();
        }
        boolean isLoadAppJsFromH5 = false;
        try {
            JSONArray enablePrefetchJsAppList = RVProxy.get(RVConfigService.class).getConfigJSONArray("enablePrefetchJsAppList");
            if (enablePrefetchJsAppList != null && enablePrefetchJsAppList.contains(appId)) {
                isLoadAppJsFromH5 = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLoadAppJsFromH5;
    }

    /**
     * Default-on, and it also returns true on an exception, so isolation stays on unless the
     * config says exactly "false".
     */
    public static boolean isPluginAppStorageIsolationEnabled() {
        try {
            String enablePluginAppStorageIsolation = RVProxy.get(RVConfigService.class).getConfig("enablePluginAppStorageIsolation", "true");
            RVLogger.e("Triver enablePluginAppStorageIsolation : " + enablePluginAppStorageIsolation);
            return !"false".equals(enablePluginAppStorageIsolation);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Follows the same default-on rule; the raw value is logged before it is interpreted.
     */
    public static boolean isInitEngineEnabled(){
        boolean isInitEngineEnabled = true;
        try{
            String initEngineEnabledstr = RVProxy.get(RVConfigService.class).getConfig("enableInitEngine", "true");
            RVLogger.e("Triver enableInitEngine : " + initEngineEnabledstr);
            isInitEngineEnabled = !"false".equals(initEngineEnabledstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInitEngineEnabled;
    }

    /**
     * Requires a live app with a non-empty id and an AppModel. The id that gets checked is the one
     * from AppModel, not from the App. The app list is checked before the template list, and a hit
     * in either returns true.
     */
    public static boolean isNsrWhiteListed(App app){
        if (app == null || app.isExited() || TextUtils.isEmpty(app.getAppId())) {
            return false;
        }
        AppModel appModel = app.getData(AppModel.class);
        if (appModel == null){
            return false;
        }
        TemplateConfigModel templateConfigModel = null;
        if (appModel.getAppInfoModel() != null) {
            templateConfigModel = appModel.getAppInfoModel().getTemplateConfig();
        }
        String appId = appModel.getAppId();
        // Without a template config the template id becomes an empty string, so normally only the
        // app list can match.
        String templateId = templateConfigModel != null ? templateConfigModel.getTemplateId():"";

        JSONArray whiteListedApp = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_nsrWhiteList");
        JSONArray whiteListedTemplate = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_nsrWhiteListTemplateId");
        if ((whiteListedApp != null && whiteListedApp.contains(appId))){
            RVLogger.d("TROrangeController", "ta_nsrWhiteList hit, appId: " + appId);
            return true;
        }
        if ((whiteListedTemplate != null && whiteListedTemplate.contains(templateId))){
            RVLogger.d("TROrangeController", "ta_nsrWhiteListTemplateId hit, appId: " + templateId);
            return true;
        }
        return false;
    }

    /**
     * Has the same preconditions and id lookup as isNsrWhiteListed, but which lists are used
     * depends on whether the launch came through the appx route.
     */
    public static boolean isSnapshotEnabled(App app){
        if (app == null || app.isExited() || TextUtils.isEmpty(app.getAppId())) {
            return false;
        }
        AppModel appModel = app.getData(AppModel.class);
        if (appModel == null){
            return false;
        }
        // As in isNsrWhiteListed, a missing app info model leaves the template config null.
        TemplateConfigModel templateConfigModel = null;
        if (appModel.getAppInfoModel() != null) {
            templateConfigModel = appModel.getAppInfoModel().getTemplateConfig();
        }
        String appId = appModel.getAppId();
        String templateId = templateConfigModel != null ? templateConfigModel.getTemplateId():"";

        // The start param must equal "YES", ignoring case. A missing param gives false here, and
        // the regular lists are used instead.
        boolean isAppXRequest = "YES".equalsIgnoreCase(BundleUtils.getString(app.getStartParams(), "appxRouteFramework"));
        if (isAppXRequest) {
            // On the appx route only this one list is consulted, and it accepts "all" as well as
            // the app id. The regular blacklist and the template list are not read in this branch.
            JSONArray appxWhiteListedApp = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_snapshotWhiteList_appxng");
            if (appxWhiteListedApp != null && (appxWhiteListedApp.contains("all") || appxWhiteListedApp.contains(appId))) {
                RVLogger.d("TROrangeController", "ta_snapshotWhiteList_appxng hit, appId: " + appId);
                return true;
            }
        } else {
            JSONArray whiteListedApp = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_snapshotWhiteList");
            JSONArray whiteListedTemplate = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_snapshotWhiteListTemplateId");
            JSONArray blackListedApp = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_snapshotBlackList");
            // The blacklist is checked first, so an app listed both here and in a whitelist gets
            // false.
            if ((blackListedApp != null && blackListedApp.contains(appId))){
                RVLogger.d("TROrangeController", "ta_snapshotBlackList hit, appId: " + appId);
                return false;
            }
            if ((whiteListedApp != null && whiteListedApp.contains(appId))){
                RVLogger.d("TROrangeController", "ta_snapshotWhiteList hit, appId: " + appId);
                return true;
            }
            if ((whiteListedTemplate != null && whiteListedTemplate.contains(templateId))){
                RVLogger.d("TROrangeController", "ta_snapshotWhiteListTemplateId hit, appId: " + templateId);
                return true;
            }
        }
        return false;
    }

    public static boolean isWVJSBridgeEnabled() {
        try {
            String enableWVJSBridgeStr = RVProxy.get(RVConfigService.class).getConfig("enableWVJSBridgeEnable", "false");
            RVLogger.e("Triver enableWVJSBridgeEnable : " + enableWVJSBridgeStr);
            return "true".equals(enableWVJSBridgeStr);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns 26 when the value is empty. A non-numeric value makes parseInt throw, and the catch
     * keeps 26; zero and negative values are passed through unchanged.
     */
    public static int getShopFetchRetryCount() {
        int retryCount = 26;
        try {
            String retryCountStr = RVProxy.get(RVConfigService.class).getConfig("shopFetchRetryCount", "26");
            if (!TextUtils.isEmpty(retryCountStr)) {
                retryCount = Integer.parseInt(retryCountStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retryCount;
    }

    public static boolean isTbStylePickerEnabled() {
        boolean isTbStylePickerEnabled = true;
        try {
            String tbStylePickerEnabledstr = RVProxy.get(RVConfigService.class).getConfig("useTbStylePicker", "true");
            RVLogger.e("Triver useTbStylePicker : " + tbStylePickerEnabledstr);
            isTbStylePickerEnabled = !"false".equals(tbStylePickerEnabledstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTbStylePickerEnabled;
    }

    /**
     * The built-in URL is passed as the config default, so it is returned both when the key is
     * absent and when the lookup throws.
     */
    public static String getDowngradeShopUrl() {
        String url = "https://market.shop.example/apps/market/shop/weex_v2.html?wh_weex=true&wx_navbar_hidden=true&wx_navbar_transparent=true";
        try {
            url = RVProxy.get(RVConfigService.class).getConfig("downgradeShopUrl", url);
            RVLogger.e("Triver getDowngradeShopUrl : " + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * The value is logged as a second argument rather than concatenated. A non-numeric or null
     * value makes parseInt throw, and the Throwable catch keeps 10000.
     */
    public static int getWhiteScreenTime() {
        int time = 10000;
        try {
            String timeStr = RVProxy.get(RVConfigService.class).getConfig("whiteScreenTime", "10000");
            RVLogger.e("Triver whiteScreenTime: ", timeStr);
            time = Integer.parseInt(timeStr);
        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return time;
    }

    /**
     * When e.i() is true, e.b() decides. Otherwise the flag is default-on and disabled only by an
     * exact "false".
     */
    public static boolean isDataPreloadEnabled() {
        if (e.i()) {
            return e.b();
        }
        boolean isTbDataPreloadAllowed = true;
        try {
            String isTbDataPreloadAllowedStr = RVProxy.get(RVConfigService.class).getConfig("enableDataPreload", "true");
            isTbDataPreloadAllowed = !"false".equals(isTbDataPreloadAllowedStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTbDataPreloadAllowed;
    }

    /**
     * Default-on with the same exact "false" rule. Unlike isDataPreloadEnabled, it has no e.i()
     * override.
     */
    public static boolean isSnapshotRenderPreloadEnabled() {
        boolean isSnapshotRenderPreloadEnabled = true;
        try {
            String snapshotRenderPreloadEnabledStr = RVProxy.get(RVConfigService.class).getConfig("enableSnapshotRenderPreload", "true");
            isSnapshotRenderPreloadEnabled = !"false".equals(snapshotRenderPreloadEnabledStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSnapshotRenderPreloadEnabled;
    }

    /**
     * When e.i() is true, the e.g() result is returned directly and the blacklist below is
     * skipped. Otherwise the flag compares "false" ignoring case, so "FALSE" disables it, unlike
     * most flags here.
     */
    public static boolean isTbVideoSdkEnabled(App app) {
        if(e.i()){
            return e.g();
        }
        boolean isTbVideoEnabled = true;
        try {
            String tbVideoStr = RVProxy.get(RVConfigService.class).getConfig("useTBVideoSDK", "true");
            RVLogger.e("Triver useTBVideoSDK: ", tbVideoStr);
            isTbVideoEnabled = !"false".equalsIgnoreCase(tbVideoStr);
        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        // The blacklist is applied after the flag, so a blacklisted app gets false even when the
        // SDK flag is on.
        if (isTbVideoSdkBlacklisted(app)) {
            return false;
        }
        return isTbVideoEnabled;
    }

    /**
     * A null app is never blacklisted. The app id is matched against the app list, and the value
     * from k.b(app) against the template list.
     */
    public static boolean isTbVideoSdkBlacklisted(App app) {
        if (app == null) {
            return false;
        }
        String appId = app.getAppId();
        String templateId = k.b(app);

        JSONArray blackAppIdList = RVProxy.get(RVConfigService.class).getConfigJSONArray("tbVideoSDKBlackListAppId");
        JSONArray blackTemplateIdList = RVProxy.get(RVConfigService.class).getConfigJSONArray("tbVideoSDKBlackListTemplateId");
        JSONArray blackAppIdArray = orEmptyArray(blackAppIdList);
        JSONArray blackTemplateIdArray = orEmptyArray(blackTemplateIdList);

        // If the app list is missing, or configured but empty, it ends up holding only the fixed
        // id. Configuring any non-empty list therefore replaces that default entry rather than
        // adding to it.
        if (blackAppIdArray.isEmpty()) {
            // Default entry when no app id blacklist is configured
            blackAppIdArray.add("19764305");
        }

        if (blackAppIdArray.contains(appId)) {
            return true;
        }
        if (blackTemplateIdArray.contains(templateId)) {
            return true;
        }
        return false;
    }

    /**
     * Default-on with the exact "false" rule.
     */
    public static boolean isMainProcessFallbackEnabled() {
        boolean isMainProcessFallbackEnabled = true;
        try {
            String backToMainProcStr = RVProxy.get(RVConfigService.class).getConfig("enableUseMainProcessWhenSubProcessNotReady", "true");
            RVLogger.e("Triver enableUseMainProcessWhenSubProcessNotReady : " + backToMainProcStr);
            isMainProcessFallbackEnabled = !"false".equals(backToMainProcStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMainProcessFallbackEnabled;
    }

    public static boolean isWorkerCodePreloadEnabled() {
        if (e.i()) {
            return e.d();
        }
        boolean enabled = true;
        try {
            String enabledStrJava = RVProxy.get(RVConfigService.class).getConfig("enableWorkerCodePreload", "true");
            enabled = !"false".equals(enabledStrJava);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * The config default is "false", which yields false. Any other value, including "true" or an
     * empty string, yields true, and if the lookup throws, the initial true is returned.
     */
    public static boolean isMtopShopFetchCacheEnabled() {
        boolean isMtopCacheEnabled = true;
        try{
            String mtopCacheEnabledstr = RVProxy.get(RVConfigService.class).getConfig("openMtopShopFetchCache", "false");
            RVLogger.e("Triver openMtopShopFetchCache : " + mtopCacheEnabledstr);
            isMtopCacheEnabled = !"false".equals(mtopCacheEnabledstr);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return isMtopCacheEnabled;
    }

    /**
     * Only String entries are compared, using exact equals against the app id, so numeric entries
     * in the list never match. There is no "all" entry, and a null app or any error returns false.
     */
    public static boolean isNativeCanvasCommandBufferEnabled(App app) {
        if (app == null) {
            return false;
        }
        try {
            JSONArray nativeCanvasCommandBufferAppIdList = RVProxy.get(RVConfigService.class)
                .getConfigJSONArray("tiny_nativeCanvasUseCommandBuffer");
            if (nativeCanvasCommandBufferAppIdList != null && nativeCanvasCommandBufferAppIdList.size() > 0) {
                for (int i = 0; i < nativeCanvasCommandBufferAppIdList.size(); i++) {
                    if (nativeCanvasCommandBufferAppIdList.get(i) instanceof String) {
                        if (((String)nativeCanvasCommandBufferAppIdList.get(i)).equals(app.getAppId())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Returns the configured array as it is, or null when the key is absent or the lookup throws,
     * so callers must handle null.
     */
    public static JSONArray getResourceDomainWhiteList() {
        JSONArray array = null;
        try {
            array = RVProxy.get(RVConfigService.class).getConfigJSONArray("resourceDomainWhiteList");
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        return array;
    }

    /**
     * Reads the key "openSrcDomainCheckNew" but logs it under a shorter label. Default-on with the
     * exact "false" rule.
     */
    public static boolean isOpenSrcDomainCheckEnabled(){
        boolean isOpenSrcDomainCheckEnabled = true;
        try {
            String openSrcDomainCheckStr = RVProxy.get(RVConfigService.class).getConfig("openSrcDomainCheckNew", "true");
            RVLogger.e("Triver openSrcDomainCheck : " + openSrcDomainCheckStr);
            isOpenSrcDomainCheckEnabled = !"false".equals(openSrcDomainCheckStr);
        } catch (Exception e){
            RVLogger.w(Log.getStackTraceString(e));
        }
        return isOpenSrcDomainCheckEnabled;
    }

    /**
     * Default-off: only an exact "true" enables it, and errors return false.
     */
    public static boolean isComponentJsPreReleaseEnabled(){
        boolean isComponentJsPreReleaseEnabled = false;
        try {
            String isComponentJsPreReleaseStr = RVProxy.get(RVConfigService.class).getConfig("isComponentJsPreRelease", "false");
            RVLogger.e("Triver isComponentJsPreRelease : " + isComponentJsPreReleaseStr);
            isComponentJsPreReleaseEnabled = "true".equals(isComponentJsPreReleaseStr);
        } catch (Exception e){
            RVLogger.w(Log.getStackTraceString(e));
        }
        return isComponentJsPreReleaseEnabled;
    }

    /**
     * Default-on, but "false" is compared ignoring case, so "False" also disables it.
     */
    public static boolean isDownloadMd5Enabled() {
        boolean isDownloadMd5Enabled = true;
        try {
            String isDownloadMd5EnabledStr = RVProxy.get(RVConfigService.class).getConfig("isDownloadUsingMd5", "true");
            RVLogger.e("Triver isDownloadUsingMd5: ", isDownloadMd5EnabledStr);
            isDownloadMd5Enabled = !"false".equalsIgnoreCase(isDownloadMd5EnabledStr);
        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return isDownloadMd5Enabled;
    }

    /**
     * Reads only the start params, not remote config. gpuAccelerate takes precedence: when it is
     * present, enableSkia is ignored even if it is true. Boolean.valueOf accepts "true" in any
     * case and treats all other text as false; a null value makes toString throw, which is caught
     * and leaves false.
     */
    public static boolean isNativeCanvasEnabled(Bundle startParams) {
        if(startParams == null) {
            return false;
        }
        boolean enabled = false;
        try {
            if (startParams.containsKey("gpuAccelerate")) {
                enabled = Boolean.valueOf(startParams.get("gpuAccelerate").toString());
            } else if (startParams.containsKey("enableSkia")) {
                enabled = Boolean.valueOf(startParams.get("enableSkia").toString());
            }
        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        if (enabled) {
            RVLogger.e("Triver Use Native Canvas");
        } else {
            RVLogger.e("Triver Use Web Canvas");
        }

        return enabled;
    }
    /**
     * When e.i() is true, the e.f() result wins. Otherwise the flag is default-on with the exact
     * "false" rule; isJsiWorkerAllowed calls this first.
     */
    public static boolean isJsiWorkerEnabled() {
        if (e.i()) {
            return e.f();
        }
        boolean enabled = true;

        try {
            String enabledStr = RVProxy.get(RVConfigService.class).getConfig("enableJSIWorker", "true");
            enabled = !"false".equals(enabledStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }

    /**
     * Default-off: only an exact "true" enables JSC fallback.
     */
    public static boolean isJscFallbackEnabled() {
        boolean enabled = false;
        try {
            String enabledStr = RVProxy.get(RVConfigService.class).getConfig("enableJSCFallback", "false");
            enabled = "true".equals(enabledStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Expects a non-null app, because the id is read directly. Missing lists become empty, so an
     * app is blacklisted only by an explicit app id or template match. Unlike isJsiWorkerAllowed,
     * there is no e.i() override and no global flag check here.
     */
    public static boolean isJsiWorkerBlacklisted(App app) {
        JSONArray blackAppIdList = RVProxy.get(RVConfigService.class).getConfigJSONArray("jsiWorkerAppIdBlackList");
        JSONArray blackTemplateIdList = RVProxy.get(RVConfigService.class).getConfigJSONArray("jsiWorkerTemplateBlackList");
        JSONArray blackAppIdArray = orEmptyArray(blackAppIdList);
        JSONArray blackTemplateIdArray = orEmptyArray(blackTemplateIdList);

        String appId = app.getAppId();
        String templateId = k.b(app);

        if (blackAppIdArray.contains(appId)) {
            return true;
        }
        if (blackTemplateIdArray.contains(templateId)) {
            return true;
        }

        return false;
    }

    /**
     * Checks run in this order: the e.i() override, the global JSI worker flag, a null app, the
     * two blacklists, the percentage rollout, then the app and template whitelists and their "all"
     * entries. Blacklists therefore beat both the rollout and the whitelists.
     */
    public static boolean isJsiWorkerAllowed(App app) {
        if (e.i()) {
            return e.f();
        }
        if (!isJsiWorkerEnabled()) {
            return false;
        }
        if (app == null) {
            return false;
        }
        JSONArray whiteAppIdList = RVProxy.get(RVConfigService.class).getConfigJSONArray("jsiWorkerAppIdList");
        JSONArray whiteTemplateIdList = RVProxy.get(RVConfigService.class).getConfigJSONArray("jsiWorkerTemplateList");
        JSONArray blackAppIdList = RVProxy.get(RVConfigService.class).getConfigJSONArray("jsiWorkerAppIdBlackList");
        JSONArray blackTemplateIdList = RVProxy.get(RVConfigService.class).getConfigJSONArray("jsiWorkerTemplateBlackList");
        JSONArray whiteAppIdArray = orEmptyArray(whiteAppIdList);
        JSONArray whiteTemplateIdArray = orEmptyArray(whiteTemplateIdList);
        JSONArray blackAppIdArray = orEmptyArray(blackAppIdList);
        JSONArray blackTemplateIdArray = orEmptyArray(blackTemplateIdList);

        String appId = app.getAppId();
        String templateId = k.b(app);

        if (blackAppIdArray.contains(appId)) {
            return false;
        }
        if (blackTemplateIdArray.contains(templateId)) {
            return false;
        }
        // The percentage has no default, so when the key is absent the rollout step is skipped
        // entirely. A non-numeric value leaves weight at -1; the 0..99 fixed number is never below
        // -1, so the rollout grants nothing.
        String weightStr = RVProxy.get(RVConfigService.class).getConfig("jsiWorkerPercent", null);
        if (weightStr != null) {
            int weight = -1;
            try {
                weight = Integer.parseInt(weightStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With weight 30, fixed numbers 0..29 pass, so about 30% of processes get the worker.
            // Because the number is fixed per process, that process answers the same way for every
            // app that reaches this check.
            if (ORANGE_JSI_WORKER_PRECENT_NUMBER < weight) {
                return true;
            }
        }
        if (whiteAppIdArray.contains(appId)) {
            return true;
        }
        if (whiteTemplateIdArray.contains(templateId)) {
            return true;
        }

        if (whiteAppIdArray.contains("all")) {
            return true;
        }
        if (whiteTemplateIdArray.contains("all")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the given array itself when it is non-null, and a new empty array otherwise. Callers
     * can then call contains or isEmpty without null checks.
     */
    @NonNull
    public static JSONArray orEmptyArray(JSONArray array) {
        if (array == null) {
            return new JSONArray();
        } else {
            return array;
        }
    }

    /**
     * A null app counts as blocked. A non-null app is judged on its start params alone, using the
     * two checks below.
     */
    public static boolean isBlockedStartParams(App app) {
        if (app == null) {
            return true;
        }
        Bundle startParams = app.getStartParams();
        // True when the start params request native canvas or wasm
        if (isNativeCanvasEnabled(startParams)) {
            return true;
        }
        return isWasmEnabled(startParams);
    }

    /**
     * Copies the configured list into a new array, so a missing list or a lookup error simply
     * means nothing is blacklisted.
     */
    public static boolean isRenderPreloadBlacklisted(String appId) {
        JSONArray blacklist = new JSONArray();
        try {
            JSONArray result = RVProxy.get(RVConfigService.class).getConfigJSONArray("renderPreloadBlackList");
            if (result != null) {
                blacklist.addAll(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return blacklist.contains(appId);
    }

    /**
     * All steps run inside one Throwable catch. A null app or null scene params therefore ends as
     * false, unless allUseJSCWorker has already returned true.
     */
    public static boolean isJscWorkerEnabled(App app) {
        boolean isJscWorkerEnabled = false;
        try {
            String isAllUseJSCWorkerStr = RVProxy.get(RVConfigService.class).getConfig("allUseJSCWorker", "");
            // Normalises the value through parseBoolean, so the empty default, and anything other
            // than "true" in any case, becomes "false".
            isAllUseJSCWorkerStr = String.valueOf(Boolean.parseBoolean(isAllUseJSCWorkerStr));
            RVLogger.e("Triver allUseJSCWorker: ", isAllUseJSCWorkerStr);
            isJscWorkerEnabled = Boolean.parseBoolean(isAllUseJSCWorkerStr);
            if (isJscWorkerEnabled) {
                return isJscWorkerEnabled;
            }
            String useJSCWorker = RVProxy.get(RVConfigService.class).getConfig("useJSCWorker", "");
            RVLogger.e("Triver useJSCWorker: ", useJSCWorker);
            // useJSCWorker may hold one id or a comma-separated list. For "111,222" and app id
            // "222", the whole-string compare fails and the split loop matches the second item.
            // Items are not trimmed, so "111, 222" would not match "222".
            if (!TextUtils.isEmpty(useJSCWorker)) {
                if (TextUtils.equals(useJSCWorker, app.getAppId())) {
                    isJscWorkerEnabled = true;
                } else {
                    for (String appId : useJSCWorker.split(",")) {
                        if (TextUtils.equals(appId, app.getAppId())) {
                            isJscWorkerEnabled = true;
                            break;
                        }
                    }
                }
            }

            boolean shopUseJsc;
            try {
                String shopUseJSCStr = RVProxy.get(RVConfigService.class).getConfig("shopUseJSC", "false");
                shopUseJsc = Boolean.parseBoolean(shopUseJSCStr);
            } catch (Exception e) {
                shopUseJsc = false;
            }
            // Independently of the id checks, when shopUseJSC is true, an app whose scene params
            // carry embedInWeex true is switched to the JSC worker. This step can only turn the
            // result on, never off.
            if (shopUseJsc) {
                boolean isShopScene = app.getSceneParams().getBoolean("embedInWeex");
                if (isShopScene) {
                    isJscWorkerEnabled = true;
                }
            }

        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        return isJscWorkerEnabled;
    }

    /**
     * Default-on with the exact "false" rule; the next three methods follow the same pattern.
     */
    public static boolean isShopNewLifeCycleEnabled() {
        boolean isShopNewLifeCycleEnabled = true;
        try{
            String shopNewLifeCycleEnabledStr = RVProxy.get(RVConfigService.class).getConfig("enableShopNewLifeCycle", "true");
            isShopNewLifeCycleEnabled = !"false".equals(shopNewLifeCycleEnabledStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShopNewLifeCycleEnabled;
    }

    public static boolean isUtAllInActivityEnabled() {
        boolean isUtAllInActivityEnabled = true;
        try{
            String enableUtAllInActivityEnabledStr = RVProxy.get(RVConfigService.class).getConfig("enableUTAllInActivity", "true");
            isUtAllInActivityEnabled = !"false".equals(enableUtAllInActivityEnabledStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUtAllInActivityEnabled;
    }

    public static boolean isMiniDetailTransitionEnabled() {
        boolean isMiniDetailTransitionEnabled = true;
        try {
            String miniDetailTransitionEnabledStr = RVProxy.get(RVConfigService.class).getConfig("enableMiniDetailTransition", "true");
            isMiniDetailTransitionEnabled = !"false".equals(miniDetailTransitionEnabledStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMiniDetailTransitionEnabled;
    }

    public static boolean isTraceLogEnabled() {
        boolean traceLog = true;
        try {
            String traceLogStr = RVProxy.get(RVConfigService.class).getConfig("enableTraceLog", "true");
            traceLog = !"false".equals(traceLogStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return traceLog;
    }

    /**
     * The global nativeInput flag is compared ignoring case, and the app id is looked up in
     * nativeInputWhiteList only when that flag is off. If the app is null, the lookup throws
     * inside the try and the Throwable catch returns false.
     */
    public static boolean isNativeInputEnabled(App app) {
        boolean isNativeInputEnabled = false;
        try {
            String isEnableStr = RVProxy.get(RVConfigService.class).getConfig("nativeInput", "false");
            RVLogger.e("Triver nativeInput: ", isEnableStr);
            isNativeInputEnabled = "true".equalsIgnoreCase(isEnableStr);

            if (!isNativeInputEnabled) {
                JSONArray whiteList = getNativeInputWhiteList();
                String appId = app.getAppId();
                isNativeInputEnabled = whiteList != null && whiteList.contains(appId);
            }

        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return isNativeInputEnabled;
    }

    public static JSONArray getNativeInputWhiteList() {
        JSONArray array = null;
        try {
            array = RVProxy.get(RVConfigService.class).getConfigJSONArray("nativeInputWhiteList");
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        return array;
    }

    /**
     * The config default is "true", so it is enabled when the key is missing. Any value other than
     * "true" (ignoring case) disables it, and a lookup error returns false.
     */
    public static boolean isVConsoleEnabled() {
        boolean isEnabled = false;
        try {
            String enableVConsole = RVProxy.get(RVConfigService.class).getConfig("enableVConsole", "true");
            RVLogger.e("Triver enableVConsole: ", enableVConsole);
            if ("true".equalsIgnoreCase(enableVConsole)) {
                isEnabled = true;
            }
        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        return isEnabled;
    }

    /**
     * Reads only the enableWasm start param. Boolean.valueOf treats "TRUE" as true and any other
     * text as false, and a null value is caught and gives false.
     */
    public static boolean isWasmEnabled(Bundle queries) {
        if (queries == null) {
            return false;
        }
        boolean enabled = false;
        try {
            if (queries.containsKey("enableWasm")) {
                enabled = Boolean.valueOf(queries.get("enableWasm").toString());
            }
        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        if (enabled) {
            RVLogger.e("Triver Use Wasm");
        }

        return enabled;
    }

    /**
     * Returns null when the bundle is null or when wasmDeps is missing, empty or null. Otherwise
     * only the outer whitespace is trimmed before splitting, so " a, b " gives ["a", " b"] and
     * entries can keep inner spaces.
     */
    public static String[] getWasmDeps(Bundle queries) {
        if (queries == null) {
            return null;
        }
        String deps = null;
        try {
            if (queries.containsKey("wasmDeps")) {
                deps = queries.get("wasmDeps").toString();
                if (!TextUtils.isEmpty(deps)) {
                    return deps.trim().split(",");
                }
            }
        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Uses the same fallback as getWhiteScreenTime: 10000 when the value is missing or
     * non-numeric.
     */
    public static int getWaitUCInitTime() {
        int time = 10000;
        try {
            String timeStr = RVProxy.get(RVConfigService.class).getConfig("waitUCInitTime", "10000");
            RVLogger.e("Triver waitUCInitTime: ", timeStr);
            time = Integer.parseInt(timeStr);
        } catch (Throwable e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return time;
    }

    /**
     * Default-off: only an exact "true" enables it.
     */
    public static boolean isArEnabled() {
        boolean isArEnabled = false;
        try {
            String isEnableArStr = RVProxy.get(RVConfigService.class).getConfig("enableAr", "false");
            RVLogger.e("Triver enableAr : " + isEnableArStr);
            isArEnabled = "true".equals(isEnableArStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isArEnabled;
    }

    /**
     * Default-on with the exact "false" rule.
     */
    public static boolean isShopUserTrackCompatibilityEnabled() {
        boolean enabled = true;
        try {
            String enabledStr = RVProxy.get(RVConfigService.class).getConfig("enableShopUserTrackCompatibility", "true");
            enabled = !"false".equals(enabledStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Uses the "triver_common_config" group map, like isAppInfoForceUpdateClosed; the next two
     * methods do the same.
     */
    public static boolean isCdnRequestDowngradeClosed() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String config = configMap.get("closeCdnRequestDowngrade");
            if (!TextUtils.isEmpty(config)) {
                return "true".equals(config);
            }
        }
        return false;
    }

    public static boolean isShopSingleInstanceOpened() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String config = configMap.get("openShopSingleInstance");
            if (!TextUtils.isEmpty(config)) {
                return "true".equals(config);
            }
        }
        return false;
    }

    public static boolean isSyncCdnRequestDowngraded() {
        Map<String, String> configMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configMap != null) {
            String config = configMap.get("drowngradeSyncCdnRequest");
            if (!TextUtils.isEmpty(config)) {
                return "true".equals(config);
            }
        }
        return false;
    }

    /**
     * Forbidden by default: only an exact "false" allows it, and an error keeps it forbidden.
     */
    public static boolean isZCacheIpcForbidden() {
        boolean forbidden = true;
        try {
            String forbiddenStr = RVProxy.get(RVConfigService.class).getConfig("forbidZCacheIPC_v2", "true");
            forbidden = !"false".equals(forbiddenStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return forbidden;
    }

    /**
     * The config value is a slash-separated list picked by index. index must be 0..2, because the
     * built-in default is read before the try and an out-of-range index there throws to the
     * caller.
     */
    public static int getDowngradeWeexShopDuration(int index) {
        int duration = Integer.valueOf("6/8/9".split("/")[index]);
        try {
            String durationStr = RVProxy.get(RVConfigService.class).getConfig("downgradeWeexShopDuration", "6/8/9");
            // If the configured list is too short for index or has a non-numeric element, the
            // exception is caught and the built-in value stays. For config "5/7", index 1 gives 7,
            // while index 2 falls back to the default 9.
            duration = Integer.valueOf(durationStr.split("/")[index]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }
}
