/*
 * Exposes an openChat bridge action to mini-program pages, run on the UI thread. It creates a
 * ConfirmOrderProxy through the extension point and answers NOT_FOUND when that yields null. The
 * lifecycle hooks are empty, and no permission is declared.
 */
package com.alibaba.triver.ebiz.api;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.ConfirmOrderProxy;

public class ChatBridgeExtension implements BridgeExtension{
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void openChat(@BindingRequest JSONObject params, @BindingNode(Page.class) final Page page, @BindingCallback final BridgeCallback callback) {
        ConfirmOrderProxy proxy = ExtensionPoint.as(ConfirmOrderProxy.class).create();
        if (proxy != null) {
            page.getPageContext().getActivity();
            new Object() {
            };
        } else {
            // A null proxy from create() is reported to the page as NOT_FOUND, and nothing else is
            // done.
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
