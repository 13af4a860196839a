/*
 * Supplies the JS engine with its environment: the application context and config values from
 * services looked up through RVProxy, the web view core library path, and a named cross-process
 * lock. The constructor picks the 64-bit library file name only when the os.arch property is
 * aarch64, and logs the choice. Each overridden method forwards to ipc$dispatch when the static
 * $ipChange field is set. Otherwise unzipWebViewCoreSo and log do nothing. releaseProcessLock
 * takes back the object that takeProcessLock returned.
 */
package com.alipay.mobile.jsengine;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ProcessLock;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.WebViewCoreSoManager;

public class DefaultJSEngineDelegate extends Delegate {
    public static transient volatile IpChange $ipChange;
    /**
     * Always the 32-bit library name, whatever the architecture.
     */
    private final String defaultSoName;
    private final String soName;

    public DefaultJSEngineDelegate() {
        String resolvedName;
        this.defaultSoName = "libwebviewuc.so";
        // Compared ignoring case. Any other value, including a null property, selects the 32-bit
        // name.
        if ("aarch64".equalsIgnoreCase(System.getProperty("os.arch"))) {
            resolvedName = "libwebviewuc_64.so";
        } else {
            resolvedName = "libwebviewuc.so";
        }
        this.soName = resolvedName;
        RVLogger.d("AriverEngine:TriverJSEngineDelegate", "got soname: " + this.soName);
    }

    @Override // com.alipay.mobile.jsengine.Delegate
    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this});
        }
        return RVProxy.get(RVEnvironmentService.class).getApplicationContext();
    }

    @Override // com.alipay.mobile.jsengine.Delegate
    public String getConfig(String key, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defaultValue});
        }
        return RVProxy.get(RVConfigService.class).getConfig(key, defaultValue);
    }

    @Override // com.alipay.mobile.jsengine.Delegate
    public String getWebViewCoreSoPath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getWebViewCoreSoPath.()Ljava/lang/String;", new Object[]{this});
        }
        // The path comes from the WebViewCoreSoManager singleton; this delegate neither checks nor
        // prepares the file.
        return WebViewCoreSoManager.getInstance().getSoPath();
    }

    @Override // com.alipay.mobile.jsengine.Delegate
    public void unzipWebViewCoreSo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unzipWebViewCoreSo.()V", new Object[]{this});
        }
    }

    /**
     * Returns the ProcessLock when tryLock took the named lock, or null otherwise.
     */
    @Override // com.alipay.mobile.jsengine.Delegate
    public Object takeProcessLock(String name) {
        // The returned Object hides the ProcessLock type from Delegate callers, so it must be
        // handed back unchanged to releaseProcessLock.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("takeProcessLock.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, name});
        }
        ProcessLock processLock = new ProcessLock(name);
        return processLock.tryLock() ? processLock : null;
    }

    @Override // com.alipay.mobile.jsengine.Delegate
    public void releaseProcessLock(Object lock) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("releaseProcessLock.(Ljava/lang/Object;)V", new Object[]{this, lock});
        } else if (lock instanceof ProcessLock) {
            ((ProcessLock) lock).unlock();
        }
    }

    @Override // com.alipay.mobile.jsengine.Delegate
    public void log(LogData logData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("log.(Lcom/alipay/mobile/jsengine/LogData;)V", new Object[]{this, logData});
        }
    }
}
