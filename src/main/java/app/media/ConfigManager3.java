/*
 * Ties version tracking together through one shared instance created by InstanceHolder. register()
 * hooks a CrashCaughtHandler into the crash reporter, registers the statistic, and installs the
 * update listener on ConfigCenter. From then on, each update goes through ConfigUpdateListener,
 * which stores the latest version text and calls reportVersion to commit it. CrashCaughtHandler
 * later reads that text back through getConfigVersion.
 */
package app.media;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.ConfigCenter;

public class ConfigManager3 {
    public static transient volatile IpChange $ipChange;
    /**
     * This is the same object installed as the global listener, so its lastHeaderInfo is what
     * getConfigVersion returns.
     */
    private ConfigUpdateListener configListener = new ConfigUpdateListener();
    private AppMonitorReporter2 monitor = new AppMonitorReporter2();

    private ConfigManager3() {
    }

    /**
     * The instance is built once, when InstanceHolder is first loaded, so every caller shares one
     * listener and one reporter.
     */
    public static synchronized ConfigManager3 getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return InstanceHolder.getInstance();
        }
        return (ConfigManager3) ipChange.ipc$dispatch("a.()Ltb/cmk;", new Object[0]);
    }

    /**
     * Returns "namespace^version" from the most recent update, or null before any update or when
     * the last update lacked a version.
     */
    public String getConfigVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.configListener.lastHeaderInfo;
        }
        return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
    }

    public void reportVersion(ConfigVersionInfo configVersionInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/cmn;)V", new Object[]{this, configVersionInfo});
        } else {
            this.monitor.commitVersion(configVersionInfo);
        }
    }

    public void register() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MotuCrashReporter.getInstance().setCrashCaughtListener(new CrashCaughtHandler());
            this.monitor.registerMonitor();
            // The listener is installed last, so updates arriving through it are committed only
            // after the statistic is registered.
            ConfigCenter.getInstance().setGlobalListener(this.configListener);
            return;
        }
        ipChange.ipc$dispatch("c.()V", new Object[]{this});
    }

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        private static ConfigManager3 instance = new ConfigManager3();

        public static ConfigManager3 getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return instance;
            }
            return (ConfigManager3) ipChange.ipc$dispatch("a.()Ltb/cmk;", new Object[0]);
        }
    }
}
