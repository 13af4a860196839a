/*
 * Turns a key and optional group into the single string under which a cache is stored, joining
 * them with "[#]". In debug builds it rejects user keys and groups that contain "system" or "[#]".
 * That keeps them from colliding with the system keys calcImplSystemKey builds for group
 * registries. Release builds skip each check.
 */
package com.taobao.message.kit.cache;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;

public class CacheStrategy {
    public static transient volatile IpChange $ipChange;

    public CacheStrategy() {
    }

    /**
     * Debug-only guard; a null key passes.
     */
    private void filterKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("filterKey.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            if (Env.isDebug()) {
                if (key != null && key.contains("system")) {
                    throw new IllegalArgumentException("[key] no support 'system'");
                }

                if (key != null && key.contains("[#]")) {
                    throw new IllegalArgumentException("[key] no support '[#]'");
                }
            }

        }
    }

    /**
     * Debug-only guard; a null group passes, which is the groupless case.
     */
    private void filterGroup(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("filterGroup.(Ljava/lang/String;)V", new Object[]{this, group});
        } else {
            if (Env.isDebug()) {
                if (group != null && group.contains("system")) {
                    throw new IllegalArgumentException("[key] no support 'system'");
                }

                if (group != null && group.contains("[#]")) {
                    throw new IllegalArgumentException("[group] no support '#'");
                }
            }

        }
    }

    /**
     * ("photo", null) gives "photo" and ("photo", "chat") gives "photo[#]chat". Without the debug
     * checks, key "a[#]b" with no group and key "a" with group "b" would both give "a[#]b".
     */
    public String calcImplKey(@NonNull String key, String group) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("calcImplKey.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, group});
        } else {
            this.filterKey(key);
            this.filterGroup(group);
            return group == null ? key : key + "[#]" + group;
        }
    }

    public String calcImplSystemKey(@NonNull String key, String group) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("calcImplSystemKey.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, group});
        } else {
            // The comparison is by value. In debug builds only a group equal to "system"
            // passes.
            if (Env.isDebug() && !"system".equals(group)) {
                throw new IllegalArgumentException("[group] system only use it - 'system'");
            } else {
                // initGroup passes "system", so group "chat" yields "chat[#]system". A null group
                // returns the key alone, which can happen only in release builds.
                return group == null ? key : key + "[#]" + group;
            }
        }
    }
}
