package com.alibaba.triver.alibaba.api.ucc;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Bridge extension for the UCC account binding (written from its callers: AlibabaManifest
 * registers it; its calls are held by $2, with the API context, for a bind, and by $3 for an
 * unbind). A call needs the signed-in account; the binding itself is done by the UCC SDK, which
 * the app does not carry, so a signed-in call is answered that the binding is unavailable.
 */
public class UccBridgeExtension implements BridgeExtension {
    public static transient volatile IpChange $ipChange;

    @Override
    public Permission permit() {
        return null;
    }

    @ActionFilter
    public void uccBind(@BindingRequest JSONObject jsonObject, @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {
        UccBridgeExtension$2 call = new UccBridgeExtension$2(this, jsonObject, apiContext, callback);
        answer(call.jsonObject, call.callback);
    }

    @ActionFilter
    public void uccUnbind(@BindingRequest JSONObject jsonObject, @BindingCallback BridgeCallback callback) {
        UccBridgeExtension$3 call = new UccBridgeExtension$3(this, jsonObject, callback);
        answer(call.jsonObject, call.callback);
    }

    private void answer(JSONObject jsonObject, BridgeCallback callback) {
        if (callback == null) {
            return;
        }
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.getString("site"))) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        RVAccountService accountService = RVProxy.get(RVAccountService.class);
        if (accountService == null || TextUtils.isEmpty(accountService.getUserId())) {
            callback.sendBridgeResponse(BridgeResponse.newError(11, "not login"));
            return;
        }
        callback.sendBridgeResponse(BridgeResponse.newError(3, "ucc service unavailable"));
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
