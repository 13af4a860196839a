/*
 * Lazily created singleton that records which API names, written as Module.method, are known and
 * which are granted. The constructor registers a fixed list with every flag false, then overlays
 * entries from ScopeListProvider.getScopeLabels, granting only values equal to "true". hasLicense
 * checks that a name is known, and isLicensed also requires its flag to be true. It keeps its own
 * map, separate from WebLicenseRegistry's.
 */
package app.media;

import com.taobao.wopccore.service.ScopeListProvider;

import java.util.HashMap;
import java.util.Map;

public class WopcLicenseRegistry implements LicenseChecker {
    private static WopcLicenseRegistry instance;
    /**
     * A present key means the name is recognized, and its Boolean says whether it is granted.
     * Lookups use exact strings, so "AR.startScan" and "AR_Go.startScan" are different entries.
     */
    private Map<String, Boolean> licenses;

    private WopcLicenseRegistry() {
        licenses = new HashMap<>();

        // Every built-in below is put with false, so until the provider grants it, hasLicense is
        // true and isLicensed is false for it.
        licenses.put("Base.openWindow", false);
        licenses.put("WVNative.openWindow", false);
        licenses.put("WebAppInterface.setCustomPageTitle", false);
        licenses.put("WebAppInterface.setNaviBarHidden", false);
        licenses.put("WVMotion.listenGyro", false);
        licenses.put("WVUIToast.toast", false);
        licenses.put("WVNetwork.getNetworkType", false);
        licenses.put("WVMotion.listenBlow", false);
        licenses.put("WVMotion.stopListenBlow", false);
        licenses.put("WVNative.nativeBack", false);
        licenses.put("WVMotion.vibrate", false);
        licenses.put("WVMotion.listeningShake", false);
        licenses.put("WopcApiPlugin.phoneType", false);
        licenses.put("WopcApiPlugin.isSupport", false);
        licenses.put("WopcApiPlugin.shareClipBroad", false);

        licenses.put("WVUI.showLoadingBox", false);
        licenses.put("WVUIDialog.confirm", false);
        licenses.put("WVUI.hideLoadingBox", false);
        licenses.put("InteractVideoWVPlugin.openInteractVideo", false);
        licenses.put("InteractVideoWVPlugin.closeInteractVideo", false);
        licenses.put("AR_Go.scanOpenCamera", false);
        licenses.put("AR_Go.scanCloseCamera", false);
        licenses.put("AR_Go.startScan", false);
        licenses.put("AR_Go.screenshot", false);
        licenses.put("IdstWVPlugin.startACRListening", false);
        licenses.put("IdstWVPlugin.stopACRListening", false);

        // Each WVPopLayer method is a separate key, so granting one method does not grant the
        // others.
        licenses.put("WVPopLayer.display", false);
        licenses.put("WVPopLayer.close", false);
        licenses.put("WVPopLayer.navToUrl", false);
        licenses.put("WVPopLayer.info", false);
        licenses.put("WVPopLayer.setModalThreshold", false);
        licenses.put("WVPopLayer.increaseReadTimes", false);

        licenses.put("WVScreen.setOrientation", false);
        licenses.put("AR.scanOpenCamera", false);
        licenses.put("AR.startScan", false);
        licenses.put("AR.stopScan", false);
        licenses.put("AR.scanCloseCamera", false);
        licenses.put("AR.screenshot", false);
        licenses.put("AR.initModelTracker", false);
        licenses.put("AR.startModelTracking", false);
        licenses.put("AR.stopModelTracking", false);
        licenses.put("AR.destroyModelTracker", false);
        licenses.put("AR.getModelTrackingState", false);
        licenses.put("AR.initMarkerTracker", false);
        licenses.put("AR.startMarkerTracking", false);
        licenses.put("AR.stopMarkerTracking", false);
        licenses.put("AR.destroyMarkerTracker", false);
        licenses.put("AR.getMarkerTrackingState", false);

        licenses.put("SilenceHuDong.invoke", false);
        licenses.put("WVARSDK.resumeDetect", false);
        licenses.put("WVARSDK.pauseDetect", false);
        licenses.put("WVARSDK.resetDetect", false);
        licenses.put("WVARSDK.exitDetect", false);
        licenses.put("WVARSDK.setParameters", false);
        licenses.put("FacePlugin.imgDetect", false);
        licenses.put("FacePlugin.startCameraDetect", false);
        licenses.put("FacePlugin.stopCameraDetect", false);
        licenses.put("FacePlugin.takeCameraFrame", false);
        licenses.put("TidaDevice.checkDeviceModuleStatus", false);
        licenses.put("TidaDevice.requestToTurnOnModule", false);
        licenses.put("RP.liveness", false);
        licenses.put("TidaBeacon.startSearchBeacons", false);
        licenses.put("TidaBeacon.stopSearchBeacons", false);

        licenses.put("WVCameraPlugin.startCamera", false);
        licenses.put("WVCameraPlugin.stopCamera", false);
        licenses.put("WVCameraPlugin.showPreviewer", false);
        licenses.put("WVCameraPlugin.hidePreviewer", false);

        licenses.put("WopcNavPlugin.push", false);
        licenses.put("Base.isWindVaneSDK", false);
        // These rap* names also appear in WebLicenseRegistry, but the two maps are independent: a
        // grant read into one does not change the other.
        licenses.put("rapNav.push", false);
        licenses.put("rapNav.pop", false);
        licenses.put("rapNav.setTitle", false);
        licenses.put("rapNav.navigateToRap", false);
        licenses.put("rapCommon.isSnipCodeEnv", false);
        licenses.put("rapCommon.setSharedInfo", false);
        licenses.put("rapUI.showLoading", false);
        licenses.put("rapUI.hideLoading", false);
        licenses.put("rapSharedMemory.put", false);
        licenses.put("rapSharedMemory.get", false);


        //注册orange配置的默认插件权限
        try {
            ScopeListProvider contextProvider = ServiceManager.getService(ScopeListProvider.class);
            // No provider means an early return with just the built-ins and no log entry.
            if (null == contextProvider) {
                return;
            } else {
                Map<String, String> defaultLicenses = contextProvider.getScopeLabels();
                if (null != defaultLicenses && !defaultLicenses.isEmpty()) {
                    for (String key : defaultLicenses.keySet()) {
                        // Provider values overwrite built-ins or add new names. For example,
                        // "WVUIToast.toast" -> "true" grants it, while "false", "yes" or null set
                        // false.
                        licenses.put(key, "true".equals(defaultLicenses.get(key)));
                    }
                    WopcLog.logInfo("[WopcCache]", "orange get wopc_default_licenses success");
                } else {
                    // An empty or null label map is only logged; the built-ins stay as registered.
                    WopcLog.logInfo("[WopcCache]", "orange get wopc_default_licenses error");
                }
            }
        } catch (Exception e) {
            // Any exception keeps the entries already put, and construction still completes.
            WopcLog.logInfo("[WopcCache]", "orange get wopc_default_licenses error");
        }
    }

    /**
     * Construction, and with it the provider read, happens on the first call only; later calls
     * return that instance.
     */
    public static WopcLicenseRegistry getInstance() {
        if (instance == null) {
            instance = new WopcLicenseRegistry();
        }
        return instance;
    }

    @Override
    public boolean hasLicense(String plugin) {
        // True for any registered name, whatever its flag.
        return licenses != null && licenses.containsKey(plugin);
    }

    @Override
    public boolean isLicensed(String plugin) {
        // containsKey is checked first, so an unregistered name yields false rather than unboxing
        // null. For example, "Base.openWindow" is false until granted, and "foo.bar" is false
        // unless the provider adds it.
        return licenses != null && licenses.containsKey(plugin) && licenses.get(plugin);
    }
}
