/*
 * Reports whether the app's scene params mark it as embedInWeex, replying through the callback
 * with a JSON object whose embedInWeex field is true or false. The App is supplied by the bridge
 * binding, and the flag is read from its scene params on every call, so nothing is cached. As in
 * the other extensions here, every method first defers to the static $ipChange dispatcher when it
 * is set.
 */
package com.alibaba.triver.alibaba.api;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class EmbedInWeexBridgeExtension implements BridgeExtension {
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension
    public Permission permit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Permission) ipChange.ipc$dispatch("permit.()Lcom/alibaba/ariver/kernel/api/security/Permission;", new Object[]{this});
        }
        // Without a dispatcher the permission is null.
        return null;
    }

    @ActionFilter
    public void embedInWeex(@BindingNode(App.class) App app, @BindingCallback BridgeCallback bridgeCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("embedInWeex.(Lcom/alibaba/ariver/app/api/App;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, app, bridgeCallback});
            return;
        }
        JSONObject jSONObject = new JSONObject();
        // Any value that getBoolean does not report as true becomes an explicit false, so the
        // reply always contains the embedInWeex key.
        if (app.getSceneParams().getBoolean("embedInWeex")) {
            jSONObject.put("embedInWeex", true);
        } else {
            jSONObject.put("embedInWeex", false);
        }
        bridgeCallback.sendJSONResponse(jSONObject);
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
