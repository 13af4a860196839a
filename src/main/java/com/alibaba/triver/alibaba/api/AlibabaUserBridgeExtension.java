/*
 * Returns the current account's nick, userId and avatar URL as JSON, read on each call from the
 * RVAccountService resolved through RVProxy. The getUserInfo bridge action delegates to the public
 * no-argument getUserInfo, which builds the object and can also be called directly. onInitialized
 * stores the application context in appContext, which nothing else here reads. Each method hands
 * off to the static $ipChange dispatcher when it is set.
 */
package com.alibaba.triver.alibaba.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class AlibabaUserBridgeExtension implements BridgeExtension {
    /**
     * These key constants match the literal keys written in getUserInfo, but that method uses the
     * literals, so changing a constant alone does not change the JSON.
     */
    public static final String ICON_URL_KEY = "iconUrl";
    public static final String NICK_KEY = "nick";
    public static final String USER_ID_KEY = "userId";
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until onInitialized runs without a dispatcher.
     */
    private Context appContext;

    @Override // com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension
    public Permission permit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Permission) ipChange.ipc$dispatch("permit.()Lcom/alibaba/ariver/kernel/api/security/Permission;", new Object[]{this});
        }
        return null;
    }

    @ActionFilter
    public void getUserInfo(@BindingCallback BridgeCallback bridgeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getUserInfo.(Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, bridgeCallback});
        } else {
            // When the builder catches an exception it returns null, and that null is passed on to
            // sendJSONResponse unchanged.
            bridgeCallback.sendJSONResponse(getUserInfo());
        }
    }

    @Override // com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onInitialized.()V", new Object[]{this});
        } else {
            this.appContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        }
    }

    @Override // com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
        }
    }

    public JSONObject getUserInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("getUserInfo.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        JSONObject jSONObject = null;
        try {
            // The account service is looked up again for each field; an exception from any lookup
            // or getter discards the partial object.
            jSONObject = new JSONObject();
            jSONObject.put("nick", RVProxy.get(RVAccountService.class).getNick());
            jSONObject.put("userId", RVProxy.get(RVAccountService.class).getUserId());
            jSONObject.put("iconUrl", RVProxy.get(RVAccountService.class).getUserAvatar());
            return jSONObject;
        } catch (Exception e) {
            Log.e("AlibabaUserBridgeExtension", "getUserInfo exception:", e);
            // The caller gets null rather than an object holding only some of the fields.
            return null;
        }
    }
}
