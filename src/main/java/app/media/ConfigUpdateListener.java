/*
 * Receives configuration updates and turns the namespace and its "configVersion" entry into a
 * ConfigVersionInfo. It keeps the resulting "namespace^version" text for the crash handler and the
 * native crash header, then reports it through ConfigManager3.
 */
package app.media;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.d;

import java.util.Map;

public class ConfigUpdateListener implements d {
    public static transient volatile IpChange $ipChange;
    /**
     * Holds only the latest update across all namespaces; each update overwrites it, with null
     * when the version is absent.
     */
    public String lastHeaderInfo = null;

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Updates with a null namespace or map are dropped without changing the stored text or
            // reporting anything.
            if (namespace != null && map != null) {
                ConfigVersionInfo configVersionInfo = new ConfigVersionInfo();
                configVersionInfo.namespace = namespace;
                configVersionInfo.version = map.get("configVersion");
                this.lastHeaderInfo = configVersionInfo.toString();
                String headerInfo = this.lastHeaderInfo;
                if (headerInfo != null) {
                    MotuCrashReporter.getInstance().addNativeHeaderInfo(ConfigVersionInfo.configName, headerInfo);
                }
                ConfigManager3.getInstance().reportVersion(configVersionInfo);
            }
        } else {
            ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, namespace, map});
        }
    }
}
