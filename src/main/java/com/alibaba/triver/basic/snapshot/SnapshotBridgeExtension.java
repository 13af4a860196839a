/*
 * Provides a saveSnapshot bridge action that runs on the IO executor and passes a page's snapshot
 * string to RVSnapshotUtils for the given app. A call with an empty page path is rejected as an
 * invalid parameter. Every method first checks the static $ipChange hook. When the hook is set,
 * the method hands its name, signature and arguments to it and returns the hook's result instead
 * of running its own body. Without the hook, the lifecycle methods do nothing and permit returns
 * null.
 */
package com.alibaba.triver.basic.snapshot;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.snapshot.RVSnapshotUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class SnapshotBridgeExtension implements BridgeExtension {

    /**
     * Each method reads this into a local once, so a single call sees one value even if the field
     * is reassigned meanwhile; volatile makes such a write visible to other threads.
     */
    public static transient volatile IpChange $ipChange;

    @ActionFilter
    @ThreadType(ExecutorType.IO)
    @AutoCallback
    public BridgeResponse saveSnapshot(@BindingNode(App.class) App app, @BindingParam("snapshot") String snapshot, @BindingParam("pagePath") String pagePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BridgeResponse) ipChange.ipc$dispatch("saveSnapshot.(Lcom/alibaba/ariver/app/api/App;Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeResponse;", new Object[]{this, app, snapshot, pagePath});
        } else if (!TextUtils.isEmpty(pagePath)) {
            RVSnapshotUtils.saveSnapshot(app, snapshot, pagePath);
            return BridgeResponse.SUCCESS;
        } else {
            RVLogger.e("AriverAPI:SnapshotBridgeExtension", "saveSnapshot pagePath is null");
            // The caller gets INVALID_PARAM instead of SUCCESS, and the log entry is the only
            // other trace of the failure.
            return BridgeResponse.INVALID_PARAM;
        }
    }

    @Override
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onInitialized.()V", new Object[]{this});
        }
    }

    @Override
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
        }
    }

    @Override
    public Permission permit() {
        IpChange ipChange = $ipChange;
        // With no hook set, the result is null rather than a Permission object.
        return ipChange != null ? (Permission) ipChange.ipc$dispatch("permit.()Lcom/alibaba/ariver/kernel/api/security/Permission;", new Object[]{this}) : null;
    }
}
