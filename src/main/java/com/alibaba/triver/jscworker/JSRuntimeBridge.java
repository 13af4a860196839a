/*
 * Bridges Java to a native JavaScriptCore runtime: a lazily created singleton loads the native
 * libraries once, then wraps native methods for app and plugin context creation, framework setup
 * and script execution. Per appId it keeps an import-scripts callback and an async JSAPI callback,
 * registered by initJSEngine; NativeFlushQueueImmediate and ImportScripts decode UTF-8 bytes and
 * route them to those callbacks. Library paths are found by swapping /cache for /lib in the app
 * cache directory, with the system search path as fallback. Every method first defers to $ipChange
 * when it is set.
 */
package com.alibaba.triver.jscworker;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSRuntimeBridge implements Serializable {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "JSRuntimeBridge";
    public static final int TYPE_EXECJS_ERROR = 1;
    public static final int TYPE_NATIVE_CRASH = 2;
    private static JSRuntimeBridge mJSRuntimeBridge = null;
    /**
     * Becomes true only after all three libraries load in the constructor; isBridgeInit reports
     * it.
     */
    public static boolean sInit = false;
    /**
     * Both maps are keyed by appId, filled by initJSEngine and read by NativeFlushQueueImmediate
     * and ImportScripts.
     */
    private Map<String, ImportScriptsCallback> mImportScriptsCallbacks = new HashMap();
    private Map<String, AsyncJsapiCallback> mAsyncJsapiCallbacks = new HashMap();

    private native int nativeCreateAppContext(String str, String str2, String str3);

    private native int nativeCreatePluginContext(String str, String str2, String str3, String str4);

    private native int nativeDestoryAppContext(String str);

    private native int nativeExecJsOnWorker(String str, String str2, JSCObject[] jSCObjectArr);

    private native int nativeInitAppFramework(String str, String str2, JSCObject[] jSCObjectArr);

    private native int nativeInitAppFrameworkImmediate(String str, String str2, JSCObject[] jSCObjectArr);

    private native int nativeInjectAppFramework(long j, String str, String str2);

    public static JSRuntimeBridge getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSRuntimeBridge) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/triver/jscworker/JSRuntimeBridge;", new Object[0]);
        }
        // Locking on the class stops concurrent first calls from building two instances, each of
        // which would run the library loading again.
        synchronized (JSRuntimeBridge.class) {
            if (mJSRuntimeBridge == null) {
                mJSRuntimeBridge = new JSRuntimeBridge();
            }
            return mJSRuntimeBridge;
        }
    }

    /**
     * Loads the libraries in a fixed order. The first failure stops the sequence and is logged to
     * RVMonitor and swallowed, leaving sInit false. The instance still exists, so callers must
     * check isBridgeInit before using the native methods, which cannot be linked otherwise.
     */
    private JSRuntimeBridge() {
        try {
            loadLocalLib("WTF");
            loadLocalLib("JavaScriptCore");
            loadLocalLib("tb_ariver_jsruntime");
            sInit = true;
        } catch (Throwable th) {
            RVProxy.get(RVMonitor.class).errorLog("Worker", "load JSC.so error", "Worker", "", "", null);
        }
    }

    /**
     * Registering the same appId again replaces both earlier callbacks.
     */
    public void initJSEngine(String appId, ImportScriptsCallback importScriptsCallback, AsyncJsapiCallback asyncJsapiCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initJSEngine.(Ljava/lang/String;Lcom/alibaba/triver/jscworker/b;Lcom/alibaba/triver/jscworker/a;)V", new Object[]{this, appId, importScriptsCallback, asyncJsapiCallback});
            return;
        }
        this.mImportScriptsCallbacks.put(appId, importScriptsCallback);
        this.mAsyncJsapiCallbacks.put(appId, asyncJsapiCallback);
    }

    public ImportScriptsCallback getImportScriptsCallback(String appId) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ImportScriptsCallback) ipChange.ipc$dispatch("getImportScriptsCallback.(Ljava/lang/String;)Lcom/alibaba/triver/jscworker/b;", new Object[]{this, appId}) : this.mImportScriptsCallbacks.get(appId);
    }

    public AsyncJsapiCallback getAsyncJsapiCallback(String appId) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (AsyncJsapiCallback) ipChange.ipc$dispatch("getAsyncJsapiCallback.(Ljava/lang/String;)Lcom/alibaba/triver/jscworker/a;", new Object[]{this, appId}) : this.mAsyncJsapiCallbacks.get(appId);
    }

    public int createPluginContext(String str, String str2, String str3, String str4) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("createPluginContext.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, str, str2, str3, str4})).intValue() : nativeCreatePluginContext(str, str2, str3, str4);
    }

    public int createAppContext(String str, String str2, String str3) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("createAppContext.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, str, str2, str3})).intValue() : nativeCreateAppContext(str, str2, str3);
    }

    public int injectAppFramework(long j, String str, String str2, String str3) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("injectAppFramework.(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, new Long(j), str, str2, str3})).intValue() : nativeInjectAppFramework(j, str, str2);
    }

    /**
     * The map entries are converted into key-tagged JSCObjects before the native call; a null map
     * reaches native code as null.
     */
    public int initAppFramework(String appId, String framework, String frameworkName, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("initAppFramework.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)I", new Object[]{this, appId, framework, frameworkName, map})).intValue();
        }
        String logMessage = "JSRuntimeBridge::execJsOnWorker: framework = " + framework + ", frameworkName=" + frameworkName;
        return nativeInitAppFramework(appId, framework, fromMapToWMLJSObjects(map));
    }

    /**
     * Same conversion as initAppFramework, but it calls the immediate native variant.
     */
    public int initAppFrameworkImmediate(String appId, String framework, String frameworkName, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("initAppFrameworkImmediate.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)I", new Object[]{this, appId, framework, frameworkName, map})).intValue();
        }
        String logMessage = "JSRuntimeBridge::execJsOnWorker: framework = " + framework + ", frameworkName=" + frameworkName;
        return nativeInitAppFrameworkImmediate(appId, framework, fromMapToWMLJSObjects(map));
    }

    public int execJsOnWorker(String appId, String str2, String str3, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("execJsOnWorker.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, appId, str2, str3, message})).intValue();
        }
        String logMessage = "JSRuntimeBridge::execJsOnWorker: " + str3 + ", " + message;
        // Only appId and message reach the engine. message is spliced unquoted into a call, so it must be
        // a valid JavaScript expression. Example: message = {"a":1} runs
        // AlipayJSBridge._invokeJS({"a":1}).
        return nativeInitAppFramework(appId, "AlipayJSBridge._invokeJS(" + message + ")", null);
    }

    /**
     * The native return code is discarded, so callers always get 0.
     */
    public int destroyAppContext(String appId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("destroyAppContext.(Ljava/lang/String;)I", new Object[]{this, appId})).intValue();
        }
        nativeDestoryAppContext(appId);
        return 0;
    }

    public void NativeFlushQueueImmediate(String appId, String str2, String str3, byte[] bArr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("NativeFlushQueueImmediate.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[B)V", new Object[]{this, appId, str2, str3, bArr});
            return;
        }
        // The bytes are decoded as UTF-8. appId must have been registered through initJSEngine;
        // otherwise the callback lookup yields null and the call throws.
        String message = new String(bArr, Charset.forName("UTF-8"));
        String logMessage = "JSRuntimeBridge::NativeFlushQueueImmediate: " + appId + ", " + str2 + ", " + str3 + ", " + message;
        // The flow log records appId and str3 with the decoded message before dispatch, so the
        // entry is written even if the callback lookup then fails.
        RVProxy.get(RVMonitor.class).flowLog("700010", "NativeFlushQueue:w2r:: " + message, "JSCWorker", appId, str3, null);
        getAsyncJsapiCallback(appId).onResult(str2, str3, message);
    }

    public void ImportScripts(String appId, byte[] bArr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ImportScripts.(Ljava/lang/String;[B)V", new Object[]{this, appId, bArr});
            return;
        }
        // Same decoding and registration rule as for flushed results. The decoded text goes to the
        // import callback for appId.
        String script = new String(bArr, Charset.forName("UTF-8"));
        String logMessage = "JSRuntimeBridge::ImportScripts: " + appId + ", " + script;
        RVProxy.get(RVMonitor.class).flowLog("700010", "ImportScripts:w2r:: " + script, "JSCWorker", appId, "", null);
        getImportScriptsCallback(appId).onImport(script);
    }

    public boolean isBridgeInit() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isBridgeInit.()Z", new Object[]{this})).booleanValue() : sInit;
    }

    /**
     * Writes the exception and its length to logcat, then raises an RV_JS_ERROR event whose
     * message carries the [JSC_JSError] prefix.
     */
    public void reportJSException(int i, String instanceId, String func, String exception, String str4) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("reportJSException.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(i), instanceId, func, exception, str4});
            return;
        }
        // exception must not be null, since its length is read first.
        Log.e(TAG, exception.length() + " reportJSException instanceId:" + instanceId + "func: " + func + "exception: " + exception);
        RVProxy.get(RVMonitor.class).error(null, "RV_JS_ERROR", "[JSC_JSError] " + exception, "reportJSException: " + exception, null, null);
    }

    /**
     * Wraps each map value in a JSCObject tagged with its key, in the map's iteration order. An
     * empty map yields an empty array and a null map yields null.
     */
    private JSCObject[] fromMapToWMLJSObjects(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSCObject[]) ipChange.ipc$dispatch("fromMapToWMLJSObjects.(Ljava/util/Map;)[Lcom/alibaba/triver/jscworker/JSCObject;", new Object[]{this, map});
        }
        if (map == null) {
            return null;
        }
        List arrayList = new ArrayList();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            JSCObject jSCObject = new JSCObject(entry.getValue());
            jSCObject.key = entry.getKey();
            arrayList.add(jSCObject);
        }
        return (JSCObject[]) arrayList.toArray(new JSCObject[arrayList.size()]);
    }

    /**
     * Builds <public Documents dir>/<package name>/windmill_jsc_crash/crash_dump.log and creates
     * the directory if it is missing; the log file itself is not created here. Returns an empty
     * string when no application context is available.
     */
    public static String getCrashFilePath() {
        String crashDir;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCrashFilePath.()Ljava/lang/String;", new Object[0]);
        }
        Context applicationContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if (applicationContext == null) {
            return "";
        }
        crashDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + applicationContext.getPackageName() + File.separator + "windmill_jsc_crash";
        File file = new File(crashDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return crashDir + File.separator + "crash_dump.log";
    }

    /**
     * Turns both an empty result from findSoPath and any exception it throws into null.
     * System.load in loadLocalLib then fails, which triggers the loadLibrary fallback.
     */
    private static String getLocalLibRealPath(String libName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getLocalLibRealPath.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{libName});
        }
        try {
            String findSoPath = findSoPath(libName);
            if (!TextUtils.isEmpty(findSoPath)) {
                return findSoPath;
            }
            Log.e(TAG, "findLibJscRealPath " + findSoPath);
            return null;
        } catch (Exception e) {
            Log.e(TAG, "getLibJScRealPath exception:", e);
            return null;
        }
    }

    /**
     * Derives the app's native library directory from its cache directory. Example: a cache dir of
     * /data/data/x/cache and libName WTF give /data/data/x/lib/libWTF.so. That path is returned
     * only if the file exists, otherwise null; an empty cache dir returns an empty string.
     */
    private static String findSoPath(String libName) {
        String soPath = null;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("findSoPath.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{libName});
        }
        String soFileName = "lib" + libName + ".so";
        String cacheDir = getCacheDir();
        if (TextUtils.isEmpty(cacheDir)) {
            Log.e(TAG, "Cache dir is null!");
            return "";
        }
        // indexOf must be above 0, so a path that starts with /cache is not rewritten, and replace
        // swaps every occurrence of /cache. When nothing is rewritten, soPath stays null and the
        // File constructor below throws, which getLocalLibRealPath catches.
        if (cacheDir.indexOf("/cache") > 0) {
            soPath = new File(cacheDir.replace("/cache", "/lib"), soFileName).getAbsolutePath();
        }
        Log.e(TAG, "soPath is " + soPath);
        if (new File(soPath).exists()) {
            Log.e(TAG, libName + " use lib so");
        } else {
            Log.e(TAG, "Can't find so " + libName);
            soPath = null;
        }
        return soPath;
    }

    /**
     * Returns null when the environment service has no application context.
     */
    private static String getCacheDir() {
        IpChange ipChange = $ipChange;
        String cacheDir = null;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCacheDir.()Ljava/lang/String;", new Object[0]);
        }
        Context applicationContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if (applicationContext != null) {
            cacheDir = applicationContext.getCacheDir().getPath();
        }
        return cacheDir;
    }

    /**
     * System.load needs the absolute path from getLocalLibRealPath. On any failure, including a
     * null path, it logs and retries with System.loadLibrary by bare name. If that also fails, the
     * error is rethrown to the constructor, which stops loading the remaining libraries.
     */
    private static void loadLocalLib(String libName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadLocalLib.(Ljava/lang/String;)V", new Object[]{libName});
            return;
        }
        try {
            System.load(getLocalLibRealPath(libName));
        } catch (Throwable th) {
            // fall back to the system library search path
            try {
                Log.e(TAG, "Load " + libName + " exception:", th);
                System.loadLibrary(libName);
            } catch (Throwable th2) {
                throw th2;
            }
        }
    }
}
