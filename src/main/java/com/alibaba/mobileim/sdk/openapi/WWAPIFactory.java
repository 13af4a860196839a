/*
 * A static factory that builds the API object for a context and app id and returns it as IWWAPI.
 * Each of the three overloads maps directly onto the WWAPIImpl constructor with the same extra
 * arguments, so callers never name the implementation class. When $ipChange is set, an overload
 * returns whatever ipc$dispatch gives back instead.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class WWAPIFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * Every call creates a new instance; nothing is cached here.
     */
    public static IWWAPI createWWAPI(Context context, String appId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new WWAPIImpl(context, appId);
        }
        return (IWWAPI) ipChange.ipc$dispatch("createWWAPI.(Landroid/content/Context;Ljava/lang/String;)Lcom/alibaba/mobileim/sdk/openapi/IWWAPI;", new Object[]{context, appId});
    }

    /**
     * The boolean goes straight to the WWAPIImpl constructor, unchanged.
     */
    public static IWWAPI createWWAPI(Context context, String appId, boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new WWAPIImpl(context, appId, flag);
        }
        return (IWWAPI) ipChange.ipc$dispatch("createWWAPI.(Landroid/content/Context;Ljava/lang/String;Z)Lcom/alibaba/mobileim/sdk/openapi/IWWAPI;", new Object[]{context, appId, new Boolean(flag)});
    }

    /**
     * Both extra and flag go straight to the WWAPIImpl constructor, unchanged.
     */
    public static IWWAPI createWWAPI(Context context, String appId, String extra, boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new WWAPIImpl(context, appId, extra, flag);
        }
        return (IWWAPI) ipChange.ipc$dispatch("createWWAPI.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Z)Lcom/alibaba/mobileim/sdk/openapi/IWWAPI;", new Object[]{context, appId, extra, new Boolean(flag)});
    }
}
