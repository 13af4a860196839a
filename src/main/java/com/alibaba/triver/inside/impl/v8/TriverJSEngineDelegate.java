/*
 * Supplies the JS engine's Delegate with host services: the application context, config values,
 * the WebView core library path and cross-process locks, each fetched from RVProxy services or
 * WebViewCoreSoManager. Every method first reads the static $ipChange; when it holds an IpChange,
 * the call is forwarded to it with a signature string and the arguments, and that result is used
 * instead. An object returned by takeProcessLock is meant to be passed back to releaseProcessLock.
 */
package com.alibaba.triver.inside.impl.v8;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ProcessLock;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.jsengine.Delegate;
import com.alipay.mobile.jsengine.LogData;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.WebViewCoreSoManager;

public class TriverJSEngineDelegate extends Delegate {
    public static transient volatile IpChange $ipChange;
    private final String fallbackSoName = "libwebviewuc.so";
    private final String soName;

    /**
     * Picks the 64-bit library name only when the os.arch property equals aarch64, ignoring case;
     * every other architecture, and a missing property, gets the 32-bit name.
     */
    public TriverJSEngineDelegate() {
        if ("aarch64".equalsIgnoreCase(System.getProperty("os.arch"))) {
            this.soName = "libwebviewuc_64.so";
        } else {
            this.soName = "libwebviewuc.so";
        }
        RVLogger.d("AriverEngine:TriverJSEngineDelegate", "got soname: " + this.soName);
    }

    @Override
    public Context getContext() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this}) : RVProxy.get(RVEnvironmentService.class).getApplicationContext();
    }

    @Override
    public String getConfig(String str, String str2) {
        IpChange ipChange = $ipChange;
        // Both strings go unchanged to the config service registered with RVProxy, and its answer
        // is returned as is.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str, str2}) : RVProxy.get(RVConfigService.class).getConfig(str, str2);
    }

    @Override
    public String getWebViewCoreSoPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getWebViewCoreSoPath.()Ljava/lang/String;", new Object[]{this});
        }
        return WebViewCoreSoManager.getInstance().getSoPath();
    }

    @Override
    public void unzipWebViewCoreSo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unzipWebViewCoreSo.()V", new Object[]{this});
        }
    }

    @Override
    public Object takeProcessLock(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("takeProcessLock.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, str});
        }
        // Returns the held lock, or null when tryLock did not succeed.
        ProcessLock processLock = new ProcessLock(str);
        return processLock.tryLock() ? processLock : null;
    }

    @Override
    public void releaseProcessLock(Object obj) {
        // Only ProcessLock instances are unlocked; a null from a failed takeProcessLock, or any
        // other object, is ignored.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("releaseProcessLock.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else if (obj instanceof ProcessLock) {
            ((ProcessLock) obj).unlock();
        }
    }

    @Override
    public void log(LogData logData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("log.(Lcom/alipay/mobile/jsengine/LogData;)V", new Object[]{this, logData});
        }
    }
}
