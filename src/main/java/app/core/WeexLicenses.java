/*
 * Decides, for API and module names, whether a name is registered and whether it is licensed,
 * using a lazily created singleton map from name to flag. The constructor first seeds built-in
 * names as registered but unlicensed. It then overlays entries from the ScopeListProvider's scope
 * descriptions, which can add new names or change the flag of existing ones. After construction
 * the map is only read.
 */
package app.core;

import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.service.ScopeListProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WeexLicenses implements LicenseChecker {
    private static WeexLicenses instance;
    /**
     * Maps a name to its licensed flag: a key present with false means known but not licensed, and
     * an absent key means unknown.
     */
    private Map<String, Boolean> licenses;

    private WeexLicenses() {
        licenses = new HashMap<String, Boolean>();

        licenses.put("g.alicdn.com", false);

        // navigator
        licenses.put("navigator.push", false);
        licenses.put("navigator.pop", false);

        // location
        licenses.put("location.reload", false);
        licenses.put("location.replace", false);

        // navigationBar
        licenses.put("navigationBar.show", false);
        licenses.put("navigationBar.hide", false);
        licenses.put("navigationBar.setTitle", false);
        licenses.put("navigationBar.setRightItem", false);
        licenses.put("navigationBar.setStyle", false);

        // connection
        licenses.put("connection.getNetworkType", false);
        licenses.put("connection.getType", false);
        licenses.put("connection.getDownlinkMax", false);

        // clipboard
        licenses.put("clipboard.setString", false);
        licenses.put("clipboard.getString", false);

        // globalEvent
        licenses.put("globalEvent.addEventListener", false);
        licenses.put("globalEvent.removeEventListener", false);

        //dom
        licenses.put("dom.scrollToElement", false);
        licenses.put("dom.getComponentRect", false);

        // picker
        licenses.put("picker.pickTime", false);
        licenses.put("picker.pickDate", false);
        licenses.put("picker.pick", false);

        // animation
        licenses.put("animation.transition", false);

        // timer
        licenses.put("timer.clearTimeout", false);
        licenses.put("timer.setTimeout", false);

        // modal
        licenses.put("modal.toast", false);
        licenses.put("modal.alert", false);

        // wxScreen
        licenses.put("wxScreen.setOrientation", false);

        //mask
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

        // Provider entries are applied after the built-ins, so they win on any conflict. Any value
        // other than exactly "true" stores false.
        try {
            ScopeListProvider provider = ServiceManager.getService(ScopeListProvider.class);
            if (provider != null) {
                Map<String, String> list = provider.getScopeDescriptions();
                if (list != null && !list.isEmpty()) {
                    Set<String> keys = list.keySet();
                    for (String key : keys) {
                        // For example, {"modal.toast":"true", "foo.bar":"yes"} makes modal.toast
                        // licensed and adds foo.bar as known but unlicensed.
                        licenses.put(key, "true".equals(list.get(key)));
                    }
                    WopcLogger.debug("[WopcCache]", "orange get wopc_default_licenses success");
                } else {
                    WopcLogger.debug("[WopcCache]", "orange get wopc_default_licenses error");
                }
            }
        } catch (Exception e) {
            // If the provider throws partway through the loop, the map keeps the built-ins plus
            // the provider entries already written.
            WopcLogger.debug("[WopcCache]", "orange get wopc_default_licenses error");
        }
    }

    /**
     * The first call builds the map, including the provider lookup. Later calls return the same
     * instance, so later provider changes are not seen.
     */
    public static WeexLicenses getInstance() {
        if (instance == null) {
            instance = new WeexLicenses();
        }

        return instance;
    }

    @Override
    public boolean isKnown(String type) {
        return licenses != null && licenses.containsKey(type);
    }

    @Override
    public boolean isLicensed(String type) {
        // containsKey is checked first, so get is never unboxed for an unknown name.
        return licenses != null && licenses.containsKey(type) && licenses.get(type);
    }
}
