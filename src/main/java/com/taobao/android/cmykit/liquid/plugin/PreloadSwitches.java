/*
 * Keeps a per-Context on/off flag in one shared instance. Contexts are keyed by
 * System.identityHashCode, so the flag follows the object and not equals. isEnabled returns true
 * for a Context never set, and setEnabled overwrites any earlier value.
 */
package com.taobao.android.cmykit.liquid.plugin;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.android.alibaba.ip.runtime.IpChange;

public class PreloadSwitches {

    public static transient volatile IpChange $ipChange;
    /**
     * Initial capacity is 20 and grows as needed; entries are never removed.
     */
    private SparseBooleanArray enabledByContext = new SparseBooleanArray(20);

    public static PreloadSwitches getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PreloadSwitches) ipChange.ipc$dispatch("a.()Lcom/taobao/android/cmykit/liquid/plugin/b;", new Object[0]);
        }
        return Holder.getInstance();
    }

    public void setEnabled(Context context, boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Z)V", new Object[]{this, context, new Boolean(enabled)});
        } else
            this.enabledByContext.put(System.identityHashCode(context), enabled);
    }

    public boolean isEnabled(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{this, context})).booleanValue();
        }
        return this.enabledByContext.get(System.identityHashCode(context), true);
    }

    /**
     * The instance is built when Holder is first initialized, which the JVM does once, on first
     * use.
     */
    public static class Holder {

        public static transient volatile IpChange $ipChange;
        private static final PreloadSwitches instance = new PreloadSwitches();

        public static PreloadSwitches getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PreloadSwitches) ipChange.ipc$dispatch("a.()Lcom/taobao/android/cmykit/liquid/plugin/b;", new Object[0]);
            }
            return instance;
        }
    }
}
