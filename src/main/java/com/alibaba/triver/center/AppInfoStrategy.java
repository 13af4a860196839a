/*
 * Lists three ways to load app info, each carrying the string name used for it. getStrategy turns
 * such a name back into a value.
 */
package com.alibaba.triver.center;

import com.android.alibaba.ip.runtime.IpChange;

public enum AppInfoStrategy {
    ASYNC_LOAD("asyncLoad"),
    SYNC_LOAD("syncLoad"),
    NONE("localLoad");
    
    public static transient volatile IpChange $ipChange;
    private String name;

    private AppInfoStrategy(String name) {
        this.name = name;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : this.name;
    }

    public static AppInfoStrategy getStrategy(String name) {
        IpChange ipChange = $ipChange;
        // Only "syncLoad" yields SYNC_LOAD; anything else, including null, "asyncLoad" and
        // "localLoad", yields ASYNC_LOAD, so NONE is never returned here.
        return ipChange != null ? (AppInfoStrategy) ipChange.ipc$dispatch("getStrategy.(Ljava/lang/String;)Lcom/alibaba/triver/center/AppInfoStrategy;", new Object[]{name}) : "syncLoad".equals(name) ? SYNC_LOAD : ASYNC_LOAD;
    }
}
