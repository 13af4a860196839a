/*
 * Answers the getAppToken bridge action by putting the value UTDevice.getUtdid returns for the
 * application context under the key appToken and sending it back through the callback. Every
 * method first reads the static $ipChange field. When that field is non-null, the call goes to its
 * ipc$dispatch with the method's signature string and arguments, and the body below is skipped.
 */
package com.alibaba.triver.alibaba.api;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.ut.device.UTDevice;

public class AliAppTokenBridgeExtension implements BridgeExtension {
    /**
     * Shared by all instances and read into a local once per call, so the null check and the
     * dispatch always see the same dispatcher even if the field changes meanwhile.
     */
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension
    public Permission permit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Permission) ipChange.ipc$dispatch("permit.()Lcom/alibaba/ariver/kernel/api/security/Permission;", new Object[]{this});
        }
        // With no dispatcher set, the extension reports a null permission.
        return null;
    }

    @ActionFilter
    public void getAppToken(@BindingParam("appName") String str, @BindingParam("appKey") String str2, @BindingCallback BridgeCallback bridgeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getAppToken.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, str, str2, bridgeCallback});
            return;
        }
        JSONObject jSONObject = new JSONObject();
        // The context comes from the RVEnvironmentService resolved through RVProxy, so a failed
        // lookup throws inside this try as well as a failing getUtdid.
        try {
            jSONObject.put("appToken", UTDevice.getUtdid(RVProxy.get(RVEnvironmentService.class).getApplicationContext()));
            bridgeCallback.sendJSONResponse(jSONObject, false);
        } catch (Exception unused) {
            // A failure is answered with bridge error code 5 and a fixed message instead of a JSON
            // body, so the caller still gets a response.
            bridgeCallback.sendBridgeResponse(BridgeResponse.newError(5, "get utdid fail"));
        }
    }

    @Override // com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onInitialized.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
        }
    }
}
