/*
 * Keeps one embedded JS engine and runs nearly all work on it through a single Handler thread
 * named "JSI", which checkInitHandler creates on first use. initialize builds the engine straight
 * away when the WebView core's so file exists; otherwise it waits for the UC core prepared
 * callback. createNewContext needs mJSEngine to be set by then. Each new context gets browser-like
 * globals (window, navigator, location, document, console, alert, MPJSCoreCall, __js_data__), so
 * customService must be assigned first. Three maps keyed by the value of the context's f() hold
 * recycled values, addEventListener callbacks and events fired before a listener existed, and
 * disposeJSContext empties them for one context.
 */
package com.taobao.message.kit.jsi.manage

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.taobao.windvane.extra.uc.h
import android.util.Log
import com.alibaba.jsi.standard.c
import com.alibaba.jsi.standard.d
import com.alibaba.jsi.standard.js.JSFunction
import com.alibaba.jsi.standard.js.JSString
import com.alibaba.jsi.standard.js.a_2
import com.alibaba.jsi.standard.js.w
import com.alibaba.jsi.standard.js.y
import com.taobao.message.kit.config.ConfigCenterManager
import com.taobao.message.kit.jsi.api.IJSICustomService
import com.taobao.message.kit.jsi.bean.JSICallback
import com.taobao.message.kit.util.ApplicationBuildInfo
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.TextUtils
import java.io.File
import java.net.URI
import app.media.WVCore

object JSIManager {
    private const val TAG = "cbq@jsi"

    /**
     * Config key read by the appName getter; DEFAULT_APP_NAME "TB" is what Env.getDefaultConfig is
     * given as the fallback.
     */
    private const val KEY_APP_NAME = "JSI_APPNAME"
    private const val DEFAULT_APP_NAME = "TB"
    /**
     * Marker searched for in the WebView core so path; initEngine derives the jsiSoPath entry by
     * replacing it with "libjsi".
     */
    private const val WVUC_SO_PATH = "libwebviewuc"

    /**
     * Handler on the "JSI" thread, set once by checkInitHandler and reused for every post in this
     * object.
     */
    private var mJSHandler: Handler? = null
    /**
     * Shared engine, null until the block posted by initEngine succeeds; DisposeEngineTask and
     * disposeJSContext also read it.
     */
    internal var mJSEngine: d? = null

    // 创建context的编号，用于给context命名
    internal var mNum: Int = 0

    /**
     * Must be assigned before any context is initialized, because initializeContext calls
     * registerJSFunc and MPJSCoreCall calls callOpenAPI on it; an unassigned access inside
     * initializeContext is caught there and only logged.
     */
    lateinit var customService: IJSICustomService

    /**
     * The userAgent getter builds this only while it is empty, so a value assigned from outside is
     * used as is.
     */
    var mUserAgent: String? = null

    // 按jsi context id缓存的JS值，释放context时一并释放
    internal val recycleCache = HashMap<Long, HashSet<w>>(8)
    // addEventListener的回调需要缓存起来，因为需要主动回调
    internal val callbackCache = HashMap<Long, HashMap<String, JSFunction>>(4)
    // 尚未监听时收到的事件
    internal val eventsCache = HashMap<String, HashSet<w>>(4)

    // jsi是否初始化完毕
    internal var mInit = false

    // 初始化JS引擎
    internal fun initEngine(ctx: Context, cb: JSICallback<d>) {
        // The handler is created first so the check below can report a missing one; when an engine
        // already exists this returns without calling cb.
        checkInitHandler()
        if (mJSEngine != null) {
            return
        }

        MessageLog.e(TAG, "initialize JSI")
        // JS解析器运行在独占线程JSI上
        val jsHandler = mJSHandler
        if (jsHandler == null) {
            MessageLog.e(TAG, "initialize JSI mJSHandler == null")
            cb.onFail("001", "HANDLER_NOT_EXIST")
            return
        }

        // So loading and engine creation run on the JSI thread, and cb is called from there.
        jsHandler?.post {
            try {
                val jsiConfig = Bundle()
                val soPath = WVCore.getInstance().soPath
                // A null soPath throws at !!, and the catch below turns that into onFail("002").
                MessageLog.e(TAG, "soPath = " + soPath!!)
                // indexOf > 0 requires the marker after the first character; for
                // /data/x/libwebviewuc.so the bundle gets jsiSoPath /data/x/libjsi.so plus the
                // original path as jsEngineSoPath, otherwise it stays empty.
                if (soPath.indexOf(WVUC_SO_PATH) > 0) {
                    jsiConfig.putString("jsiSoPath", soPath.replace(WVUC_SO_PATH, "libjsi"))
                    jsiConfig.putString("jsEngineSoPath", soPath)
                }

                // d.a receives the so bundle before d.b builds the engine with its own
                // name/version bundle.
                d.a(ctx, jsiConfig)
                val engineConfig = Bundle()
                engineConfig.putString("name", "message") // 自己定义
                engineConfig.putString("version", "1.0") // 自己定义
                mJSEngine = d.b(Env.getApplication(), engineConfig)
                mJSEngine?.b(true)

                // mInit is set before onSuccess, so an initialize call made from inside the
                // callback already sees it.
                mInit = true
                cb.onSuccess(mJSEngine!!)
                MessageLog.e(TAG, "JSEngine.loadSo Finish")
            } catch (e: Throwable) {
                MessageLog.e(TAG, "JSEngine.loadSo Exception : " + Log.getStackTraceString(e))
                cb.onFail("002", "EXCEPTION_HAPPENED")
            }
        }
    }

    /**
     * 创建JS运行支持
     *
     * @param ctx  上下文
     * @param type 场景类型，用来给context命名
     * @param url  地址
     */
    fun createNewContext(ctx: Context, type: String, url: String, cb: JSICallback<c>, ext: Map<String, String> = emptyMap()) {
        // Fails with 001 only when no handler exists; every other outcome is reported from the JSI
        // thread.
        checkInitHandler()
        if (mJSHandler == null) {
            cb.onFail("001", "HANDLER_NOT_EXIST")
            return
        }

        mJSHandler?.post {
            try {
                // With no engine yet, let yields null and !! throws, so the caller gets
                // onFail("002") instead of a context.
                val jsCtx = mJSEngine?.let {
                    mNum = mNum + 1
                    it.a("{$type}_${mNum}_${System.currentTimeMillis()}")
                }!!
                // The onReload listener reruns initializeContext with the same url and ext, so the
                // globals are installed again on reload; disposeJSContext replaces it with null
                // when FIX_JSI_LEAK is "1".
                jsCtx.a(object : com.alibaba.jsi.standard.a_2 {
                    override fun onReload(jsiCtx: c) {
                        initializeContext(ctx, jsiCtx, url, ext)
                    }
                })
                // Globals are installed before onSuccess, so the caller can run scripts on the
                // context at once.
                initializeContext(ctx, jsCtx, url, ext)
                cb.onSuccess(jsCtx)
            } catch (e: Throwable) {
                MessageLog.e(TAG, Log.getStackTraceString(e))
                cb.onFail("002", "EXCEPTION_HAPPENED")
            }
        }
    }

    /**
     * On success the callback receives the scope object created for this run, and b() is not
     * called on it here; exitScope is the matching way to call b() on it later.
     */
    fun excuteJS(jsCtx: c, source: String, file: String, callback: JSICallback<com.alibaba.jsi.standard.js.c>) {
        checkInitHandler()
        if (mJSHandler == null) {
            MessageLog.e(TAG, "executeJS mJSHandler == null")
            callback.onFail("001", "HANDLER_NOT_EXIST")
            return
        }

        mJSHandler?.post {
            try {
                MessageLog.e(TAG, "executeJS")
                // When the engine's e() or the context's c() is true, the block returns without
                // calling onSuccess or onFail.
                if (jsCtx.jsEngine.e()) {
                    MessageLog.e(TAG, "<JSEngine disposed>")
                    return@post
                }

                if (jsCtx.c()) {
                    MessageLog.e(TAG, "<JSContext disposed>")
                    return@post
                }

                val scope = com.alibaba.jsi.standard.js.c(jsCtx.jsEngine)
                try {
                    val ret = jsCtx.a(source, file)
                    // When i() is true after evaluation, checkException logs the error before the
                    // result and scope are handled and 002 is reported.
                    if (jsCtx.i()) {
                        checkException(jsCtx)
                        ret?.a()
                        scope.b()
                        callback.onFail("002", "EXCEPTION_HAPPENED")
                        return@post
                    }
                    ret?.let {
                        it.a()
                    }
                    callback.onSuccess(scope)
                    MessageLog.e(TAG, "excuteJS success")
                } catch (e: Exception) {
                    MessageLog.e(TAG, "excuteJS outside exception:" + Log.getStackTraceString(e))
                    scope.b()
                    callback.onFail("002", "EXCEPTION_HAPPENED")
                    return@post
                }

            } catch (e: Throwable) {
                MessageLog.e(TAG, Log.getStackTraceString(e))
                callback.onFail("002", "EXCEPTION_HAPPENED")
            }
        }
    }

    /**
     * Logs the name, message and stack taken from j() when i() is true, then calls a() on that
     * value; when j() is null it logs the success text, and when i() is false it does nothing.
     */
    fun checkException(jsCtx: c) {
        if (jsCtx.i()) {
            val jsException = jsCtx.j()
            if (jsException != null) {
                val error = ("name: " + jsException.b(jsCtx)
                        + "\nmessage: " + jsException.c(jsCtx)
                        + "\nstack: " + jsException.d(jsCtx))
                jsException.a()
                MessageLog.e(TAG, "excuteJS exception: $error")
            } else {
                MessageLog.e(TAG, "excuteJS success")
            }
        }
    }

    /**
     * When mInit is already true, success is posted with the current engine, and execution still
     * continues below, where initEngine returns early because mJSEngine is set.
     */
    fun initialize(ctx: Context, cb: JSICallback<d>) {
        if (mInit) {
            checkInitHandler()
            if (mJSHandler == null) {
                MessageLog.e(TAG, "executeJS mJSHandler == null")
                cb.onFail("001", "HANDLER_NOT_EXIST")
            }
            mJSHandler?.post { cb.onSuccess(mJSEngine!!) }
        }

        MessageLog.e(TAG, "init ")
        MessageLog.e(TAG, "isUCSupport1 " + WVCore.getInstance().isUCSupport())
        // With a usable so file the engine is built now; otherwise a listener registered on h.a()
        // calls initEngine from onUCCorePrepared.
        if (supportJSI()) {
            initEngine(ctx, cb)
        } else {
            h.a().a(object : android.taobao.windvane.webview.a_2() {
                override fun onCoreSwitch() {
                    super.onCoreSwitch()
                    MessageLog.e(TAG, " onCoreSwitch ")
                }

                override fun onUCCorePrepared() {
                    super.onUCCorePrepared()
                    MessageLog.e(TAG, " onUCCorePrepared ")
                    MessageLog.e(TAG, "isUCSupport2 " + WVCore.getInstance().isUCSupport())
                    initEngine(ctx, cb)
                }
            })
        }
    }

    /**
     * True only for a non-empty path that names an existing regular file.
     */
    private fun supportJSI(): Boolean {
        val soPath = WVCore.getInstance().soPath
        val result = !TextUtils.isEmpty(soPath) && File(soPath).exists() && File(soPath).isFile()
        MessageLog.e(TAG, "supportJSI: $result")
        return result

    }

    /**
     * Runs on the caller's thread, which is the JSI thread both from createNewContext and from the
     * onReload listener; errors are logged and swallowed, and scope.b() runs in finally either
     * way.
     */
    internal fun initializeContext(context: Context, jsCtx: c, url: String, map: Map<String, String>) {
        val scope = com.alibaba.jsi.standard.js.c(jsCtx.jsEngine)
        try {
            // -----------JS运行环境相关-----------------
            // 全局对象
            val global = jsCtx.h()

            // JS运行环境
            val MPJSCoreContextObj = JSValueTool.newObj(jsCtx)
            val MPJSCoreCallFunc = JSValueTool.newFunc(jsCtx, MPJSCoreCall(context,jsCtx), "MPJSCoreCall")
            // alert logs its first argument, as text when it is a JSString, and returns a new y().
            val alertFunc = JSValueTool.newFunc(jsCtx, object : com.alibaba.jsi.standard.js.h() {
                override fun onCallFunction(args: a_2): w {
                    val param1 = JSValueTool.getArg(args, 0)
                    MessageLog.e(TAG, "alert:  " + if (param1 is JSString) param1.valueOf() else param1)
                    param1?.a()
                    return y()
                }
            }, "alert")

            // ----------JSCore相关方法和补充环境对象-----------------------
            val windowObj = JSValueTool.newObj(jsCtx)
            val consoleObj = JSValueTool.newObj(jsCtx)
            // One function backs log, warn and error, so all three write the same kind of log
            // line.
            val logFunc = logFunc(jsCtx)
            consoleObj.a(jsCtx, "log", logFunc)
            consoleObj.a(jsCtx, "warn", logFunc)
            consoleObj.a(jsCtx, "error", logFunc)
            logFunc.a()

            /**
             * Android导航对象
             */
            val navigatorObj = JSValueTool.newObj(jsCtx)
            /**
             * 导航对象 网址
             */
            val locationObj = JSValueTool.newObj(jsCtx)

            // 导航参数
            val platformStr = JSValueTool.newString("android")
            navigatorObj.a(jsCtx, "platform", platformStr)
            platformStr.a()

            // Env types 1 and 2 give appEnv "preRelease"; every other type gives "release".
            if (Env.getType() == 1 || Env.getType() == 2) {
                val appEnvStr = JSValueTool.newString("preRelease")
                navigatorObj.a(jsCtx, "appEnv", appEnvStr)
                appEnvStr.a()
            } else {
                val appEnvStr = JSValueTool.newString("release")
                navigatorObj.a(jsCtx, "appEnv", appEnvStr)
                appEnvStr.a()
            }
            val appNameStr = JSValueTool.newString(appName)
            navigatorObj.a(jsCtx, "appName", appNameStr)
            val uaStr = JSValueTool.newString(userAgent ?: "")
            navigatorObj.a(jsCtx, "userAgent", uaStr)
            val appKeyStr = JSValueTool.newString(Env.getAppKey("im_cc"))
            navigatorObj.a(jsCtx, "appKey", appKeyStr)

            // A url that URI cannot parse leaves uri null, so every location field except href
            // becomes an empty string.
            var uri: URI? = null
            try {
                uri = URI(url)
            } catch (e: Throwable) {
            }

            // location对象
            val hrefStr = JSValueTool.newString(url)
            locationObj.a(jsCtx, "href", hrefStr)
            val protocolStr = JSValueTool.newString(uri?.scheme ?: "")
            locationObj.a(jsCtx, "protocol", protocolStr)
            val hostnameStr = JSValueTool.newString(uri?.host ?: "")
            locationObj.a(jsCtx, "hostname", hostnameStr)
            val portStr = JSValueTool.newString(uri?.port?.toString() ?: "")
            locationObj.a(jsCtx, "port", portStr)
            val pathnameStr = JSValueTool.newString(uri?.path ?: "")
            locationObj.a(jsCtx, "pathname", pathnameStr)
            // search gets a "?" prefix only when a query exists, e.g. a=1 becomes "?a=1", and
            // stays empty otherwise.
            val query = uri?.query ?: ""
            val queryStr = JSValueTool.newString(if (!TextUtils.isEmpty(query)) "?$query" else query)
            locationObj.a(jsCtx, "search", queryStr)

            // navigator and location are reachable both through window and directly on
            // MPJSCoreContext.
            windowObj.a(jsCtx, "navigator", navigatorObj)
            windowObj.a(jsCtx, "location", locationObj)

            MPJSCoreContextObj.a(jsCtx, "window", windowObj)
            MPJSCoreContextObj.a(jsCtx, "navigator", navigatorObj)
            MPJSCoreContextObj.a(jsCtx, "location", locationObj)

            // document对象
            val cookie = if (map != null && map.containsKey("cookie")) map["cookie"] as String else ""
            val documentObj = JSValueTool.newObj(jsCtx)
            val cookieStr = JSValueTool.newString(cookie)
            documentObj.a(jsCtx, "cookie", cookieStr)
            cookieStr.a()
            // Registers nothing unless both a name and a function are passed.
            val addEventListenerFunc = JSValueTool.newFunc(jsCtx, object : com.alibaba.jsi.standard.js.h() {
                override fun onCallFunction(args: a_2): w {
                    val param1 = JSValueTool.getArg(args, 0) as JSString?
                    val param2 = JSValueTool.getArg(args, 1) as JSFunction?
                    if (param1 != null && param2 != null) {
                        MessageLog.e(TAG, "addEventListener:  " + param1.valueOf())
                        // Gets or creates this context's map, then stores the function under the
                        // event name.
                        val cbMap = callbackCache[jsCtx.f()].let { src -> return@let src ?: HashMap<String, JSFunction>().also { target -> synchronized(callbackCache) { callbackCache[jsCtx.f()] = target } } }
                        cbMap.put(param1.valueOf(), param2)

                        // 可能存在cache的
                        synchronized(eventsCache) { eventsCache.remove(jsCtx.f().toString() + ":" + (param1.valueOf())) }?.forEach {
                            fireEvent(jsCtx, param1.valueOf(), it)
                        }
                        param1.a()
                    }

                    return y()
                }
            }, "addEventListener")
            documentObj.a(jsCtx, "addEventListener", addEventListenerFunc)
            addEventListenerFunc.a()

            // 通用函数

            global.a(jsCtx, "MPJSCoreCall", MPJSCoreCallFunc)
            global.a(jsCtx, "MPJSCoreContext", MPJSCoreContextObj)
            global.a(jsCtx, "window", windowObj)
            global.a(jsCtx, "alert", alertFunc)
            global.a(jsCtx, "console", consoleObj)
            global.a(jsCtx, "document", documentObj)

            global.a()
            MPJSCoreContextObj.a()
            MPJSCoreCallFunc.a()
            alertFunc.a()
            windowObj.a()
            consoleObj.a()
            navigatorObj.a()
            locationObj.a()
            documentObj.a()
            // customService and the ext data run last inside the same try, so a failure there is
            // only logged.
            customService.registerJSFunc(jsCtx)
            initializeExtContext(jsCtx, map)
        } catch (e: Throwable) {
            MessageLog.e(TAG, "initializeContext: " + Log.getStackTraceString(e))
        } finally {
            scope.b()
        }
    }

    /**
     * Exposes each ext entry as a string property of the global __js_data__ object, e.g.
     * {"cookie":"x"} gives __js_data__.cookie == "x"; exceptions are ignored.
     */
    private fun initializeExtContext(jsCtx: c, map: Map<String, String>) {
        try {
            val global = jsCtx.h()
            val dataObj = JSValueTool.newObj(jsCtx)
            map.entries.forEach({
                val valueStr = JSValueTool.newString(it.value)
                dataObj.a(jsCtx, it.key, valueStr)
                valueStr.a()
            })
            global.a(jsCtx, "__js_data__", dataObj)
            dataObj.a()
        } catch (e: Exception) {

        }
    }

    /**
     * Read from the Env config on every access; the value is not cached.
     */
    private val appName: String
        get() {
            val appName: String = Env.getDefaultConfig(KEY_APP_NAME, DEFAULT_APP_NAME)
            return appName
        }

    /**
     * Builds a string like "model(Android/osVersion) AliApp(TB/appVersion)
     * AliAppPackage(appName/appVersion) " with a trailing space; after an exception it returns
     * whatever was cached before, possibly null.
     */
    private val userAgent: String?
        get() {
            try {
                if (TextUtils.isEmpty(mUserAgent)) {
                    mUserAgent = ApplicationBuildInfo.getSystemModel() +
                            "(Android/" + ApplicationBuildInfo.getSystemVersion() + ") " +
                            "AliApp(" + appName + "/" + ApplicationBuildInfo.getAppVersionName() + ") " +
                            "AliAppPackage(" + ApplicationBuildInfo.getAppName() + "/" + ApplicationBuildInfo.getAppVersionName() + ") "
                }
            } catch (e: Throwable) {
                MessageLog.e(TAG, Log.getStackTraceString(e))
            }

            return mUserAgent
        }

    private fun logFunc(jsCtx: c): JSFunction {
        return JSValueTool.newFunc(jsCtx, object : com.alibaba.jsi.standard.js.h() {
            override fun onCallFunction(args: a_2): w {
                if (args.a() > 0) {
                    val param3 = JSValueTool.getArg(args, 0)
                    if (param3 is JSString) {
                        val logString = param3.valueOf()
                        if (logString.startsWith("@debug")) {
                            val isDebugKit = true
                            MessageLog.e(TAG, "console.log:  debugJSI = $isDebugKit")
                        }
                        MessageLog.e(TAG, "console.log:  $logString")
                    } else {
                        MessageLog.e(TAG, "console.log doesn't support  $param3")
                    }
                    param3?.a()
                }
                return y()
            }
        }, "log")
    }

    /**
     * Calls b() on the scope on the JSI thread, which pairs with the scopes handed out by
     * excuteJS.
     */
    fun exitScope(scope: com.alibaba.jsi.standard.js.c?) {
        checkInitHandler()
        mJSHandler?.post {
            scope?.b()
        }
    }

    /**
     * 主动触发一个事件
     */
    fun fireEvent(jsCtx: c?, eventName: String, data: w) {
        // 开关关闭通道，不走JSI
        if ("1" == ConfigCenterManager.getBusinessConfig("closeFireEvent", "0")) {
            // With the closeFireEvent switch at "1", data only gets a() on the JSI thread and no
            // callback runs.
            getHandler().post { data.a() }
            return
        }

        // With no callback yet for this context and name, data is parked in eventsCache on the
        // caller's thread for addEventListener to replay.
        val cbMap = if (jsCtx != null) callbackCache[jsCtx.f()] else null
        if (cbMap == null || cbMap[eventName] == null) {
            // 缓存起来
            eventsCache[jsCtx?.f().toString() + ":" + eventName].let { src -> return@let src ?: HashSet<w>().also { target -> synchronized(eventsCache) { eventsCache.put(jsCtx?.f().toString() + ":" + eventName, target) } } }.add(data)
            return
        }
        // The callback is called on the JSI thread with null as the second argument and data as
        // the third, and finally calls a() on data whether or not the call succeeds.
        getHandler().post {
            try {
                // A null context, or one whose c() is true, skips the call but still reaches
                // finally.
                if (jsCtx == null || jsCtx.c()) {
                    return@post
                }

                cbMap.get(eventName)?.a(jsCtx,null,data)

                checkException(jsCtx)
            } catch (e: Throwable) {
                MessageLog.e(TAG, Log.getStackTraceString(e))
            } finally {
                data.a()
            }
        }
    }

    /**
     * Cleanup runs on the JSI thread in this order: recycled values, listener callbacks, parked
     * events, the reload listener and MPJSCoreCall under FIX_JSI_LEAK, and last the engine's
     * a(jsCtx); a null context is ignored.
     */
    fun disposeJSContext(jsCtx: c?) {
        checkInitHandler()
        if (jsCtx != null) {
            mJSHandler?.post {
                // 释放缓存对象的强引用
                synchronized(recycleCache, fun() {
                    val iterator = recycleCache.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        // Each recycled value stored under this context's key gets a() before the
                        // entry is removed.
                        if (entry.key == jsCtx.f()) {
                            entry.value.iterator().forEach({
                                it.a()
                            })
                            iterator.remove()
                        }
                    }
                })
                // 释放addEventListener回调的强引用
                synchronized(callbackCache, fun() {
                    val map = callbackCache.remove(jsCtx.f())
                    map?.values?.forEach { it.a() }
                })
                // 释放收到未监听场景的事件
                synchronized(eventsCache, fun() {
                    val iterator = eventsCache.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        // Matches keys built as f() + ":" + name; the trailing colon stops an id
                        // of 4 from matching keys that start with 42.
                        if (entry.key.startsWith(jsCtx.f().toString() + ":")) {
                            entry.value.iterator().forEach({
                                it.a()
                            })
                            iterator.remove()
                        }
                    }
                })
                // The default "1" means this step runs unless config turns it off.
                if ("1" == ConfigCenterManager.getBusinessConfig("FIX_JSI_LEAK", "1")) {
                    // 解除reload回调，并释放MPJSCoreCall函数
                    val scope = com.alibaba.jsi.standard.js.c(jsCtx.jsEngine)
                    try {
                        // Replaces the listener set in createNewContext with null, so a later
                        // reload no longer reruns initializeContext.
                        jsCtx.a(null as com.alibaba.jsi.standard.a_2?)
                        if (jsCtx.a("MPJSCoreCall") is JSFunction) {
                            (jsCtx.a("MPJSCoreCall") as JSFunction).d(jsCtx)
                        }
                    } catch (e: Throwable) {

                    }

                    scope.b()
                }

                // The engine receives the context only after every cached value tied to it has
                // been handled.
                mJSEngine?.a(jsCtx)
            }
        }
    }

    /**
     * Stores the value on the JSI thread so that disposeJSContext can later call a() on it; this
     * only happens when jsiId equals the context's f() value, and the set keeps a repeated value
     * once.
     */
    fun addRecycleValue(jsiId: Long, jsValue: w) {
        checkInitHandler()
        mJSHandler?.post {
            synchronized(recycleCache, fun() {
                if (recycleCache[jsiId] == null) {
                    recycleCache[jsiId] = HashSet<w>(16)
                }
                recycleCache[jsiId]?.add(jsValue)
            })
        }
    }

    /**
     * Creates the thread on first use, so the !! cannot fail once checkInitHandler has run.
     */
    fun getHandler(): Handler {
        checkInitHandler()
        return mJSHandler!!
    }

    /**
     * Starts the "JSI" HandlerThread when the field is null; once it is set, later calls do
     * nothing.
     */
    private fun checkInitHandler() {
        if (mJSHandler == null) {
            val thread = HandlerThread("JSI")
            thread.start()
            mJSHandler = Handler(thread.looper)
        }
    }

    /**
     * Holds the Android Context and the jsCtx of one JS context and passes the call arguments
     * unchanged to customService.callOpenAPI, returning its result to JS.
     */
    class MPJSCoreCall(private val ctx: Context, private val jsiCtx: c) : com.alibaba.jsi.standard.js.h() {
        override fun onCallFunction(args: a_2): w {
            MessageLog.e(TAG, "MPJSCoreCall paramCount =  " + args.a())
            return customService.callOpenAPI(ctx,jsiCtx, args)
        }

    }
}
