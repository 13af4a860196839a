/*
 * A ratio is sent as an action and data map to the curtain plugin, using the same keys
 * CurtainPlugin reads. Show and close requests go to the video editor module plugin with an action
 * and a module name. Show requests also carry a bundle, which may be null. showModule(name) is the
 * same as passing a null bundle.
 */
package app.media;

import android.os.Bundle;
import android.util.ArrayMap;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds command maps and sends them, through the host EditorViewModel, to the plugin with the given
 * name.
 */
public class CustomModuleSender {
    public static transient volatile IpChange $ipChange;

    /**
     * Every command goes through this host's sendCommand, so a null host makes each send throw
     * NullPointerException.
     */
    public EditorViewModel host;

    public CustomModuleSender(EditorViewModel host) {
        this.host = host;
    }

    /**
     * The array is put into the map without copying.
     */
    public void setBindRatio(int[] ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([I)V", new Object[]{this, ratio});
            return;
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put(PluginHandler2.ACTION, PluginHandler2.BIND_RATIO);
        map.put(PluginHandler2.DATA, ratio);
        host.sendCommand(PluginHandler2.PLUGIN_CURTAIN, map);
    }

    public void showModule(String moduleName, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/os/Bundle;)V", new Object[]{this, moduleName, bundle});
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A null bundle is still stored under MODULE_BUNDLE, which HashMap allows.
        params.put(PluginHandler2.ACTION, PluginHandler2.SHOWCUSTOMMODULE);
        params.put(PluginHandler2.MODULE_NAME, moduleName);
        params.put(PluginHandler2.MODULE_BUNDLE, bundle);
        host.sendCommand(PluginHandler2.PLUGIN_VIDEO_EDITOR_MODULE, params);
    }

    public void showModule(String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, moduleName});
        } else {
            showModule(moduleName, null);
        }
    }

    /**
     * Close requests carry only the action and the module name, with no bundle entry.
     */
    public void closeModule(String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, moduleName});
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put(PluginHandler2.ACTION, PluginHandler2.CLOSECUSTOMMODULE);
            params.put(PluginHandler2.MODULE_NAME, moduleName);
            host.sendCommand(PluginHandler2.PLUGIN_VIDEO_EDITOR_MODULE, params);
        }
    }
}
