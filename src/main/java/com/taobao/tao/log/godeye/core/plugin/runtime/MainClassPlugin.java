/*
 * Runs a plugin by loading the class named in its PluginData with Class.forName and passing it to
 * initPlugin, unless a non-null static $ipChange takes the call.
 */
package com.taobao.tao.log.godeye.core.plugin.runtime;

import com.android.alibaba.ip.runtime.IpChange;

public class MainClassPlugin extends Plugin {
    public static transient volatile IpChange $ipChange;

    public MainClassPlugin(Plugin.PluginData pluginData) {
        super(pluginData);
    }

    @Override
    public void execute() throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // An unknown class name makes Class.forName throw, and execute passes that exception
            // to its caller.
            initPlugin(Class.forName(this.pluginData.getMainClass()));
        }
    }
}
