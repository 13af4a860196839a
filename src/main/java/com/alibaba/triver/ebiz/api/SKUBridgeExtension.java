/*
 * Exposes showSku and hideSku bridge actions to mini-program pages, both run on the UI thread.
 * Each one creates a ConfirmOrderProxy from the extension point on every call and sends NOT_FOUND
 * when create() returns null. hideSku is additionally marked @Remote. The lifecycle hooks are
 * empty, and no permission is declared.
 */
package com.alibaba.triver.ebiz.api;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.ConfirmOrderProxy;

public class SKUBridgeExtension implements BridgeExtension {

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void showSku(@BindingRequest JSONObject params, @BindingNode(Page.class) final Page page, @BindingApiContext ApiContext apiContext, @BindingCallback final BridgeCallback callback) {
        ConfirmOrderProxy proxy = ExtensionPoint.as(ConfirmOrderProxy.class).create();
        if (proxy != null) {
            apiContext.getActivity();
            new Object() {
            };
        } else {
            // When create() gives no proxy, the page receives NOT_FOUND and no SKU view is
            // involved.
            callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        }
    }

    @ActionFilter
    @Remote
    @ThreadType(ExecutorType.UI)
    public void hideSku(@BindingNode(Page.class) final Page page, @BindingCallback final BridgeCallback callback) {
        ConfirmOrderProxy proxy = ExtensionPoint.as(ConfirmOrderProxy.class).create();
        if (proxy != null) {
            RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            new Object() {
            };
        } else {
            // As in showSku, a null proxy is reported as NOT_FOUND.
            callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        }
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {

    }

    /**
     * Returning null means this extension declares no permission of its own.
     */
    @Override
    public Permission permit() {
        return null;
    }

}
