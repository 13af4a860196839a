/*
 * Base for plugins: each holds a serializable PluginData naming a main class, subclasses decide in
 * execute how that class is obtained, and initPlugin instantiates it and calls init with the
 * application and service from a.c() when it implements GodEyeInitializer. Methods that read a
 * static $ipChange forward to its ipc$dispatch instead when it is non-null.
 */
package com.taobao.tao.log.godeye.core.plugin.runtime;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.godeye.core.control.a;

import java.io.Serializable;

import app.core.GodEyeInitializer;

public abstract class Plugin {
    public static transient volatile IpChange $ipChange;
    public PluginData pluginData;

    public Plugin(PluginData pluginData) {
        this.pluginData = pluginData;
    }

    public abstract void execute() throws Exception;

    // Instantiates the given class and initializes it when it is a GodEyeInitializer.
    public void initPlugin(Class<?> cls) throws NoSuchMethodException, IllegalAccessException, InstantiationException {
        boolean z2 = true;
        // A null class, or one that does not implement GodEyeInitializer, is skipped silently with
        // no error.
        if (cls == null || !GodEyeInitializer.class.isAssignableFrom(cls)) {
            z2 = false;
        }
        // newInstance needs an accessible no-argument constructor; its failures propagate to the
        // caller.
        if (z2) {
            ((GodEyeInitializer) cls.newInstance()).init(a.c().getApplication(), a.c());
        }
    }

    public static class PluginData implements Serializable {
        public static transient volatile IpChange $ipChange;
        /**
         * Class name that MainClassPlugin loads; it stays null until set.
         */
        private String mainClass;

        public String getMainClass() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (String) ipChange.ipc$dispatch("getMainClass.()Ljava/lang/String;", new Object[]{this}) : this.mainClass;
        }

        public void setMainClass(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setMainClass.(Ljava/lang/String;)V", new Object[]{this, str});
            } else {
                this.mainClass = str;
            }
        }
    }
}
