/*
 * Holds the licensing table for bridge calls named as plugin.method. A lazily built singleton maps
 * each name to whether it is licensed. Built-in names start as known but unlicensed, and the
 * ScopeListProvider's scope labels are then laid over them. This lets the provider grant a
 * built-in name, add a new name, or register one as unlicensed. isKnown and isLicensed only read
 * the finished map.
 */
package app.core;

import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.service.ScopeListProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WindVaneLicenses implements LicenseChecker {
    private static WindVaneLicenses instance;
    /**
     * Name-to-flag map: false means registered but not granted, and a missing key means the name
     * is not registered at all.
     */
    private Map<String, Boolean> licenses;

    private WindVaneLicenses() {
        licenses = new HashMap<String, Boolean>();
        // Every built-in entry is false, so without provider data isLicensed returns false for
        // each of them while isKnown returns true.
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

        // WeexLicenses seeds these same names too, but each table keeps its own copy and flags, so
        // granting a name in one does not grant it in the other.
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

        // The provider lookup runs once, inside the constructor, so scope labels that change
        // afterwards have no effect on this instance.
        try {
            ScopeListProvider provider = ServiceManager.getService(ScopeListProvider.class);
            if (provider != null) {
                // Labels come from getScopeLabels, not from getScopeDescriptions as in
                // WeexLicenses, so the two tables can grant different names.
                Map<String, String> list = provider.getScopeLabels();
                if (list != null && !list.isEmpty()) {
                    Set<String> keys = list.keySet();
                    for (String key : keys) {
                        // Only the exact string "true" grants a name; "TRUE", "1" or a null value
                        // all store false. A provider key that matches a built-in overwrites its
                        // flag.
                        licenses.put(key, "true".equals(list.get(key)));
                    }
                    WopcLogger.debug("[WopcCache]", "orange get wopc_default_licenses success");
                } else {
                    WopcLogger.debug("[WopcCache]", "orange get wopc_default_licenses error");
                }
            }
        } catch (Exception e) {
            // If the provider throws partway through the loop, the entries already written stay,
            // so the table can hold only part of the overlay.
            WopcLogger.debug("[WopcCache]", "orange get wopc_default_licenses error");
        }

    }

    /**
     * The first call pays for building the table, including the provider call, and every later
     * call returns that same instance.
     */
    public static WindVaneLicenses getInstance() {
        if (instance == null) {
            instance = new WindVaneLicenses();
        }

        return instance;
    }

    @Override
    public boolean isKnown(String type) {
        // A name counts as known whenever it is present, whatever its flag, so a name the provider
        // sent with any value other than "true" is still known.
        return licenses != null && licenses.containsKey(type);
    }

    @Override
    public boolean isLicensed(String type) {
        // containsKey is checked before get, so unboxing never meets null for an unregistered
        // name. For example, "WVUIToast.toast" with no provider grant gives isKnown true and
        // isLicensed false.
        return licenses != null && licenses.containsKey(type) && licenses.get(type);
    }
}
