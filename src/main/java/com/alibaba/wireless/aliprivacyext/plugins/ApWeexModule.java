package com.alibaba.wireless.aliprivacyext.plugins;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApWeexModule extends WXModule {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Result codes handed to PluginCore in success, parameter-error, failure order; the WindVane
     * plugin passes HY_ codes in the same positions.
     */
    public static final String RET_FAILED = "WX_FAILED";
    public static final String RET_PARAM_ERR = "WX_PARAM_ERR";
    public static final String RET_SUCCESS = "WX_SUCCESS";
    /**
     * Static, so it covers every module instance; it becomes true only after WXSDKEngine accepts
     * the registration without throwing.
     */
    private static AtomicBoolean hasRegistered = new AtomicBoolean(false);
    private PluginCore pluginCore = new PluginCore("WX_SUCCESS", "WX_PARAM_ERR", "WX_FAILED");

    /**
     * Synchronized so two concurrent callers cannot both pass the flag check and register twice. A
     * WXException is printed and leaves the flag false, so the next call retries; other exceptions
     * propagate to the caller.
     */
    public static synchronized void registerSelf() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerSelf.()V", new Object[0]);
        } else if (!hasRegistered.get()) {
            try {
                WXSDKEngine.registerModule("privacyManager", ApWeexModule.class);
                hasRegistered.set(true);
            } catch (WXException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the value of mWXSDKInstance.J() and the raw parameter string to PluginCore, wrapping
     * the two JS callbacks so success maps reach the first and error maps the second.
     */
    @JSMethod
    public void openAuthSettings(String str, final JSCallback jSCallback, final JSCallback jSCallback2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openAuthSettings.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, str, jSCallback, jSCallback2});
        } else {
            this.pluginCore.openAuthSettings(this.mWXSDKInstance.J(), str, new PluginCallback() {
                // Each anonymous callback class has its own dispatch field, separate from the
                // module's.
                public static transient volatile IpChange $ipChange;

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onSuccess(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (jSCallback != null) {
                        jSCallback.invoke(map);
                    }
                }

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onError(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (jSCallback2 != null) {
                        jSCallback2.invoke(map);
                    }
                }
            });
        }
    }

    /**
     * Same flow as openAuthSettings, calling PluginCore.requestAuthStatus; the result map reaches
     * JS unchanged through the callback that matches the outcome.
     */
    @JSMethod
    public void requestAuthStatus(String str, final JSCallback jSCallback, final JSCallback jSCallback2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestAuthStatus.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, str, jSCallback, jSCallback2});
        } else {
            this.pluginCore.requestAuthStatus(this.mWXSDKInstance.J(), str, new PluginCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onSuccess(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (jSCallback != null) {
                        jSCallback.invoke(map);
                    }
                }

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onError(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (jSCallback2 != null) {
                        jSCallback2.invoke(map);
                    }
                }
            });
        }
    }

    /**
     * Same wrapper shape for PluginCore.requestAuth; the three bridge methods differ only in which
     * PluginCore method they call, so any change to callback handling must be made in all three.
     */
    @JSMethod
    public void requestAuth(String str, final JSCallback jSCallback, final JSCallback jSCallback2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestAuth.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, str, jSCallback, jSCallback2});
        } else {
            this.pluginCore.requestAuth(this.mWXSDKInstance.J(), str, new PluginCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onSuccess(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (jSCallback != null) {
                        jSCallback.invoke(map);
                    }
                }

                @Override // com.alibaba.wireless.aliprivacyext.plugins.PluginCallback
                public void onError(Map<String, Object> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else if (jSCallback2 != null) {
                        jSCallback2.invoke(map);
                    }
                }
            });
        }
    }

    // Super-call dispatcher for hot patching; no super methods are handled
    public static Object ipc$super(ApWeexModule apWeexModule, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        // Every name reaches this throw, whose message carries the name, its hash code and this
        // class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/alibaba/wireless/aliprivacyext/plugins/ApWeexModule"));
    }
}
