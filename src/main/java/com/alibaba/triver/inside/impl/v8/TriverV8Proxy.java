/*
 * Gives the V8 worker what it needs to start: generateDelegate returns a new
 * TriverJSEngineDelegate on each call, and getV8JS reads the bootstrap script from the
 * workerjs_v8.js asset. Both methods defer to $ipChange when it is set.
 */
package com.alibaba.triver.inside.impl.v8;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.triver.triver_worker.v8worker.V8Proxy;
import com.alipay.mobile.jsengine.Delegate;
import com.android.alibaba.ip.runtime.IpChange;

public class TriverV8Proxy implements V8Proxy {
    public static transient volatile IpChange $ipChange;

    @Override
    public Delegate generateDelegate() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Delegate) ipChange.ipc$dispatch("generateDelegate.()Lcom/alipay/mobile/jsengine/Delegate;", new Object[]{this}) : new TriverJSEngineDelegate();
    }

    @Override
    public byte[] getV8JS() {
        IpChange ipChange = $ipChange;
        // The asset is read as text through the environment service's resources and turned back
        // into bytes with the platform default charset.
        return ipChange instanceof IpChange ? (byte[]) ipChange.ipc$dispatch("getV8JS.()[B", new Object[]{this}) : IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), "workerjs_v8.js").getBytes();
    }
}
