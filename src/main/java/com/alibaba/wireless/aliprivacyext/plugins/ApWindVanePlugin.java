/*
 * Exposes the same three privacy operations to WindVane pages as a plugin registered under
 * WVPrivacyManager. execute receives an action name and a raw parameter string, routes the three
 * known actions to private methods, and these pass the plugin's mContext and the string to a
 * per-instance PluginCore built with HY_ result codes. PluginCore answers through a PluginCallback
 * whose maps are turned into results by buildWVResultFromMap and sent through the
 * WVCallBackContext's success or error channel. Every method and anonymous callback first defers
 * to its own $ipChange field when it holds an IpChange.
 */
package com.alibaba.wireless.aliprivacyext.plugins;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.n;
import android.taobao.windvane.jsbridge.o;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApWindVanePlugin extends android.taobao.windvane.jsbridge.c {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Map key whose String value becomes the constructor argument in buildWVResultFromMap; every
     * other key is passed on separately.
     */
    public static final String KEY_RET = "ret";
    /**
     * Action names compared exactly, with equals, against the action string in execute.
     */
    public static final String METHOD_NAME_OPEN_SETTINGS = "openAuthSettings";
    public static final String METHOD_NAME_REQUEST_AUTH = "requestAuth";
    public static final String METHOD_NAME_REQUEST_STATUS = "requestAuthStatus";
    /**
     * Result codes passed to PluginCore in success, parameter-error, failure order, mirroring the
     * WX_ codes of the Weex module.
     */
    public static final String RET_FAILED = "HY_FAILED";
    public static final String RET_PARAM_ERR = "HY_PARAM_ERR";
    public static final String RET_SUCCESS = "HY_SUCCESS";
    /**
     * Static and shared by all plugin instances; set only after the registration call returns
     * without throwing.
     */
    private static AtomicBoolean hasRegistered = new AtomicBoolean(false);
    private PluginCore pluginCore = new PluginCore(RET_SUCCESS, RET_PARAM_ERR, RET_FAILED);

    /**
     * Synchronized so the check and set cannot interleave across threads. Any Throwable from
     * registration is swallowed with the flag still false, so nothing is reported here and a later
     * call retries.
     */
    public static synchronized void registerSelf() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerSelf.()V", new Object[0]);
        } else if (!hasRegistered.get()) {
            try {
                n.a("WVPrivacyManager", ApWindVanePlugin.class);
                hasRegistered.set(true);
            } catch (Throwable unused) {
            }
        }
    }

    public ApWindVanePlugin() {
    }

    /**
     * Returns true once a known action has been handed to its private method, and false for any
     * other action, including null, because equals is called on the constant. The reply to the
     * page travels later through wVCallBackContext, not through this return value.
     */
    @Override // android.taobao.windvane.jsbridge.c
    public boolean execute(String action, String params, WVCallBackContext wVCallBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, wVCallBackContext})).booleanValue();
        }
        if (METHOD_NAME_REQUEST_STATUS.equals(action)) {
            requestAuthStatus(params, wVCallBackContext);
            return true;
        } else if (METHOD_NAME_OPEN_SETTINGS.equals(action)) {
            openAuthSettings(params, wVCallBackContext);
            return true;
        } else if (!METHOD_NAME_REQUEST_AUTH.equals(action)) {
            return false;
        } else {
            requestAuth(params, wVCallBackContext);
            return true;
        }
    }

    /**
     * Success maps go to success and error maps to error, each converted by buildWVResultFromMap
     * first; a null callback context drops the reply.
     */
    private void requestAuthStatus(String params, final WVCallBackContext wVCallBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestAuthStatus.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, wVCallBackContext});
        } else {
            this.pluginCore.requestAuthStatus(this.mContext, params, new PluginCallback() {
                // Each anonymous callback class has its own dispatch field, separate from the
                // plugin's.
                public static transient volatile IpChange $ipChange;

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onSuccess(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (wVCallBackContext != null) {
                        // buildWVResultFromMap belongs to the enclosing plugin instance and is
                        // reached from the anonymous class through it.
                        wVCallBackContext.success(buildWVResultFromMap(map));
                    }
                }

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onError(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (wVCallBackContext != null) {
                        wVCallBackContext.error(buildWVResultFromMap(map));
                    }
                }
            });
        }
    }

    /**
     * Same flow as requestAuthStatus, calling PluginCore.openAuthSettings instead.
     */
    private void openAuthSettings(String params, final WVCallBackContext wVCallBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openAuthSettings.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, wVCallBackContext});
        } else {
            this.pluginCore.openAuthSettings(this.mContext, params, new PluginCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onSuccess(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (wVCallBackContext != null) {
                        wVCallBackContext.success(buildWVResultFromMap(map));
                    }
                }

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onError(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (wVCallBackContext != null) {
                        wVCallBackContext.error(buildWVResultFromMap(map));
                    }
                }
            });
        }
    }

    /**
     * Same flow for PluginCore.requestAuth; the three private methods differ only in the
     * PluginCore call, so changes to reply handling belong in all three.
     */
    private void requestAuth(String params, final WVCallBackContext wVCallBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestAuth.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, wVCallBackContext});
        } else {
            this.pluginCore.requestAuth(this.mContext, params, new PluginCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onSuccess(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (wVCallBackContext != null) {
                        wVCallBackContext.success(buildWVResultFromMap(map));
                    }
                }

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onError(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (wVCallBackContext != null) {
                        wVCallBackContext.error(buildWVResultFromMap(map));
                    }
                }
            });
        }
    }

    /**
     * Falls back to o.RET_FAIL when the map is null or has no ret value. Otherwise ret seeds a new
     * o and every other entry is passed to its a method; e.g. {ret=HY_SUCCESS, x=1} gives new
     * o("HY_SUCCESS") followed by a("x", 1).
     */
    private o buildWVResultFromMap(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (o) ipChange.ipc$dispatch("buildWVResultFromMap.(Ljava/util/Map;)Landroid/taobao/windvane/jsbridge/o;", new Object[]{this, map});
        }
        o oVar = o.RET_FAIL;
        if (map != null && map.get(KEY_RET) != null) {
            // The ret value is cast, so a ret that is not a String throws ClassCastException here.
            o oVar2 = new o((String) map.get(KEY_RET));
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Skipping ret keeps it from being passed a second time, since it already went
                // into the constructor.
                if (!KEY_RET.equals(entry.getKey())) {
                    oVar2.a(entry.getKey(), entry.getValue());
                }
            }
            return oVar2;
        }
        return oVar;
    }

    // Super-call dispatcher for hot patching; no super methods are handled
    public static Object ipc$super(ApWindVanePlugin apWindVanePlugin, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        // Every name reaches this throw, whose message carries the name, its hash code and this
        // class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/alibaba/wireless/aliprivacyext/plugins/ApWindVanePlugin"));
    }
}
