/*
 * Lazily created singleton that decides which web API names are known and which are granted. The
 * constructor registers a built-in list as known but not granted, then overlays entries from
 * ScopeListProvider.getScopeDescriptions. hasLicense reports whether a name is known, and
 * isLicensed whether it is known and granted, so callers can tell unknown names from denied ones.
 */
package app.media;

import com.taobao.wopccore.service.ScopeListProvider;

import java.util.HashMap;
import java.util.Map;

public class WebLicenseRegistry implements LicenseChecker {
    private static WebLicenseRegistry instance;
    /**
     * Maps an API name to its granted flag; the presence of a key alone means the name is
     * recognized.
     */
    private Map<String, Boolean> licenses;

    private WebLicenseRegistry() {
        licenses = new HashMap();
        // Built-ins all start as false: they pass hasLicense but fail isLicensed unless the
        // provider sets them to "true".
        licenses.put("g.alicdn.com", false);
        licenses.put("navigator.push", false);
        licenses.put("navigator.pop", false);
        licenses.put("location.reload", false);
        licenses.put("location.replace", false);
        licenses.put("navigationBar.show", false);
        licenses.put("navigationBar.hide", false);
        licenses.put("navigationBar.setTitle", false);
        licenses.put("navigationBar.setRightItem", false);
        licenses.put("navigationBar.setStyle", false);
        licenses.put("connection.getNetworkType", false);
        licenses.put("connection.getType", false);
        licenses.put("connection.getDownlinkMax", false);
        licenses.put("clipboard.setString", false);
        licenses.put("clipboard.getString", false);
        licenses.put("globalEvent.addEventListener", false);
        licenses.put("globalEvent.removeEventListener", false);
        licenses.put("dom.scrollToElement", false);
        licenses.put("dom.getComponentRect", false);
        licenses.put("picker.pickTime", false);
        licenses.put("picker.pickDate", false);
        licenses.put("picker.pick", false);
        licenses.put("animation.transition", false);
        licenses.put("timer.clearTimeout", false);
        licenses.put("timer.setTimeout", false);
        licenses.put("modal.toast", false);
        licenses.put("modal.alert", false);
        licenses.put("wxScreen.setOrientation", false);
        licenses.put("mask", false);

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
            // With no provider the constructor returns here, leaving only the built-ins and
            // logging nothing.
            if (null == contextProvider) {
                return;
            } else {
                Map<String, String> defaultLicenses = contextProvider.getScopeDescriptions();
                if (null != defaultLicenses && !defaultLicenses.isEmpty()) {
                    for (String key : defaultLicenses.keySet()) {
                        // Only the exact string "true" grants; "TRUE", "1" or null give false. A
                        // provider key that matches a built-in replaces its flag, so "modal.toast"
                        // -> "true" makes isLicensed("modal.toast") true.
                        licenses.put(key, "true".equals(defaultLicenses.get(key)));
                    }
                    WopcLog.logInfo("[WopcCache]", "orange get wopc_default_licenses success");
                } else {
                    WopcLog.logInfo("[WopcCache]", "orange get wopc_default_licenses error");
                }
            }
        } catch (Exception e) {
            // An exception partway through the loop keeps any entries already put, and the
            // registry is still built.
            WopcLog.logInfo("[WopcCache]", "orange get wopc_default_licenses error");
        }
    }

    /**
     * The first call runs the constructor, so provider data is read once; later calls reuse that
     * instance.
     */
    public static WebLicenseRegistry getInstance() {
        if (instance == null) {
            instance = new WebLicenseRegistry();
        }
        return instance;
    }

    @Override
    public boolean hasLicense(String plugin) {
        return licenses != null && licenses.containsKey(plugin);
    }

    @Override
    public boolean isLicensed(String plugin) {
        // containsKey is checked before get, so an unknown name returns false instead of unboxing
        // a null.
        return licenses != null && licenses.containsKey(plugin) && licenses.get(plugin);
    }
}
