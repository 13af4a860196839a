/*
 * Implements the wopc bridge plugin for WindVane pages. It authorizes plugin calls that arrive in
 * a WopcAuthContext, runs authorization and login-code requests from JavaScript, stores and reads
 * session keys per app key, and checks auth sessions with a per-user cache. Each entry that takes
 * a JSON string, except the no-op onInit, parses it and rejects an empty appKey with PARAM_ERROR.
 * It then hands AuthEngine an ApiCallContext whose complete and setAttribute answer the page's
 * WVCallBackContext. The last context given to onJsbridgeAuth and the static session cache are
 * kept between calls, and onDestroy uses both.
 */
package com.taobao.wopccore.wopcsdk.h5;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.o;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.common.UrlWhitelist;
import com.taobao.wopccore.common.WopcError.ErrorType;
import com.taobao.wopccore.service.LifecycleService;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

import app.media.ApiCallContext;
import app.media.ApiRequest;
import app.media.ResultCallback4;
import app.media.AuthEngine;
import app.media.MtopPluginHandler;
import app.media.OldMtopPluginHandler;
import app.media.PluginHandlerFactory;
import app.media.PluginParams;
import app.media.SecretKeyCache;
import app.media.Serializer;
import app.media.ServiceManager;
import app.media.TidaApiAdapter;
import app.media.UrlUtils3;
import app.core.ValueConverter2;
import app.media.WopcAuthEngine;
import app.media.WopcLicenseRegistry;
import app.media.WopcLog;
import app.media.WopcUserHelper;
import app.media.WvCallbackHelper;

public class WopcWVGateway extends WindvaneProcessor {

    /**
     * When this static hook is set, each method passes its call to it and, in most of them,
     * returns without running its own body; each anonymous class below has its own hook, checked
     * the same way.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Plugin name that the bridge filter still admits on whitelisted pages.
     */
    public static final String WV_API_NAME = "wopc";

    // 已通过会话校验的 用户ID + appKey
    public static Set<String> mCheckAuthCache;

    /**
     * Last context passed to onJsbridgeAuth; onDestroy reports USER_CANCEL to it while the
     * lifecycle service reports isShowing3.
     */
    private WopcAuthContext mContext;

    /**
     * Routes the params, picks a plugin handler and either runs it or reports the auth engine's
     * error; every outcome goes back through the context, not through a return value.
     */
    @Override
    public void onJsbridgeAuth(WopcAuthContext context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onJsbridgeAuth.(Lcom/taobao/wopccore/wopcsdk/h5/b;)V", new Object[]{this, context});
            return;
        }
        // Stored before validation, so onDestroy can still report a cancel for this call even if
        // it later waits on a dialog.
        this.mContext = context;

        // Params are replaced by their routed form; a null result means translation failed and is
        // reported as PARAMS_TRANSLATE_FAIL before any handler is looked up.
        context.params = TidaApiAdapter.routeParams(context.params);

        if (context.params == null) {
            context.setAttribute(ErrorType.PARAMS_TRANSLATE_FAIL.errorCode, ErrorType.PARAMS_TRANSLATE_FAIL.errorMsg);
            return ;
        }

        // Looked up from the routed api and method names, so it reflects the translated call.
        Serializer plugin = PluginHandlerFactory.getHandler(context.getApiName(), context.getMethodName(), context);

        WopcAuthEngine.AuthResult result;
        // The session id is the page URL captured when the context was built. Whitelisted pages
        // are checked by the auth engine against the license registry; other pages skip the engine
        // with a preset result and are flagged as needing login.
        if (UrlWhitelist.matches(context.getSessionId())) {
            result = WopcAuthEngine.authenticate(WopcLicenseRegistry.getInstance(), plugin, context);
        } else {
            result = new WopcAuthEngine.AuthResult(plugin, true, false);
            context.needsLogin = true;
        }

        // When allowed, needsAuth copies needDialog and the handler runs before completion;
        // completion waits for authorization only when needDialog is set and the handler is not
        // one of the two mtop types.
        if (result.allowed) {
            context.needsAuth = result.needDialog;
            plugin.handle(context);

            // mtop 插件不走授权弹窗流程
            if (plugin instanceof OldMtopPluginHandler || plugin instanceof MtopPluginHandler) {
                context.complete(context);
            } else if (result.needDialog) {
                // Refresh is false here, unlike the page-driven entries that take it from the
                // refresh field.
                AuthEngine.authorizeWithRefresh(context, false);
            } else {
                context.complete(context);
            }
        } else {
            // Denied calls never reach the handler; the engine's code and message go back through
            // the context.
            context.setAttribute(result.errorCode, result.errorMsg);
        }
    }

    /**
     * Parses and authorizes on an AsyncTask background thread, so the bridge call returns at once
     * and the page hears back only through callback.
     */
    @Override
    public void onDoAuth(final String params, final WVCallBackContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDoAuth.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callback});
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            public static transient volatile IpChange $ipChange;

            @Override
            protected Void doInBackground(Void... voids) {
                IpChange change = $ipChange;
                if (change != null) {
                    return (Void) change.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, voids});
                }
                // Final so the anonymous context below can read the parsed fields after the try
                // block.
                final PluginParams pluginParams = new PluginParams();
                try {
                    JSONObject json = JSON.parseObject(params);
                    String appKey = json.getString("appKey");
                    if (TextUtils.isEmpty(appKey)) {
                        WvCallbackHelper.failWithType(callback, ErrorType.PARAM_ERROR);
                        return null;
                    }
                    // PluginParams carries the request under its own field names: apiName holds
                    // appKey, needAuth the refresh flag and officialApp the isAsync flag.
                    pluginParams.apiName = appKey;
                    pluginParams.needAuth = ValueConverter2.toBoolean(json.get("refresh"));
                    // With {"appKey":"k","refresh":true} and no eventName or isAsync, methodName
                    // becomes an empty string and officialApp false.
                    pluginParams.methodName = json.containsKey("eventName") ? json.getString("eventName") : "";
                    pluginParams.officialApp = json.getBooleanValue("isAsync");
                    // domain is the webview's current URL, and methodParam and openAppKey are both
                    // derived from it.
                    pluginParams.domain = mWebView.getUrl();
                    pluginParams.methodParam = UrlUtils3.getHost(pluginParams.domain);
                    pluginParams.openAppKey = UrlUtils3.getSellerNick(pluginParams.domain);
                } catch (Exception e) {
                    WopcLog.logError("", "", e);
                    WvCallbackHelper.failWithType(callback, ErrorType.PARAM_ERROR);
                    return null;
                }
                // Adapts the page callback: complete answers success with no payload, setAttribute
                // fails with the engine's code and message, and the app key and session id come
                // from the parsed params; needAuth is passed as the refresh flag.
                AuthEngine.authorizeWithRefresh(new ApiCallContext() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public Context getContext() {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return (Context) change.ipc$dispatch("a.()Landroid/content/Context;", new Object[]{this});
                        }
                        return mWebView.getContext();
                    }

                    @Override
                    public void complete(ApiRequest result) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("a.(Ltb/gfm;)V", new Object[]{this, result});
                            return;
                        }
                        WvCallbackHelper.succeed(callback);
                    }

                    @Override
                    public void setAttribute(String errorCode, String errorMsg) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                            return;
                        }
                        WvCallbackHelper.failWithResult(callback, errorCode, errorMsg);
                    }

                    @Override
                    public String getDomain() {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return (String) change.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
                        }
                        // Host of the URL held in pluginParams.domain; a null URL gives a null
                        // domain.
                        String url = getSessionId();
                        if (url != null) {
                            Uri uri = Uri.parse(url);
                            if (uri != null) {
                                return uri.getHost();
                            }
                        }
                        return null;
                    }

                    @Override
                    public String getAppKey() {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return (String) change.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
                        }
                        return pluginParams.apiName;
                    }

                    @Override
                    public String getSessionId() {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return (String) change.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
                        }
                        return pluginParams.domain;
                    }

                }, pluginParams.needAuth);

                // The task result is unused; every outcome goes through callback.
                return null;
            }
        }.execute();
    }

    /**
     * Stores the page-supplied skey under appKey and answers success with no payload; a missing
     * skey field is passed on as null.
     */
    @Override
    public void setSessionKey(String params, final WVCallBackContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSessionKey.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callback});
            return;
        }
        JSONObject json = JSON.parseObject(params);
        // A null parse result is rejected before any field is read.
        if (json == null) {
            WvCallbackHelper.failWithType(callback, ErrorType.PARAM_ERROR);
            return;
        }
        String appKey = json.getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            WvCallbackHelper.failWithType(callback, ErrorType.PARAM_ERROR);
            return;
        }
        String skey = json.getString("skey");
        SecretKeyCache.putSkey(appKey, skey);
        callback.success();
    }

    /**
     * Answers with a JSON object that holds skey only when a non-empty key is cached for appKey;
     * an unknown app key still succeeds, with an empty object.
     */
    @Override
    public void getSessionKey(String params, final WVCallBackContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("getSessionKey.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callback});
            return;
        }
        JSONObject json = JSON.parseObject(params);
        if (json == null) {
            WvCallbackHelper.failWithType(callback, ErrorType.PARAM_ERROR);
            return;
        }
        String appKey = json.getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            WvCallbackHelper.failWithType(callback, ErrorType.PARAM_ERROR);
            return;
        }
        org.json.JSONObject result = new org.json.JSONObject();
        String sKey = SecretKeyCache.getSkey(appKey);
        if (!TextUtils.isEmpty(sKey)) {
            try {
                result.put("skey", sKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        o jsResult = new o();
        jsResult.a(result);
        callback.success(jsResult);
    }

    /**
     * Authorizes the page for appKey, then fetches a login code; success returns {"code": code},
     * and both authorization and login-code errors go through failWithError.
     */
    @Override
    public void onAuthLogin(String params, final WVCallBackContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onAuthLogin.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callback});
            return;
        }
        JSONObject json = JSON.parseObject(params);
        if (json == null) {
            WvCallbackHelper.failWithType(callback, ErrorType.PARAM_ERROR);
            return;
        }
        // Final so the nested callbacks can use it after this method returns.
        final String appKey = json.getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            WvCallbackHelper.failWithType(callback, ErrorType.PARAM_ERROR);
            return;
        }

        // Refresh comes from the request's refresh field, converted by ValueConverter2.
        AuthEngine.authorizeWithRefresh(new ApiCallContext() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Context getContext() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (Context) change.ipc$dispatch("a.()Landroid/content/Context;", new Object[]{this});
                }
                return mWebView.getContext();
            }

            @Override
            public void complete(ApiRequest result) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Ltb/gfm;)V", new Object[]{this, result});
                    return;
                }
                // The code is requested only after authorization completes, so a failed
                // authorization never reaches this step.
                AuthEngine.requestLoginCode(appKey, new ResultCallback4() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onComplete() {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("a.()V", new Object[]{this});
                        }
                    }

                    @Override
                    public void onSuccess(String code) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, code});
                            return;
                        }
                        // A failure to put the code is only logged; the page still receives
                        // success.
                        org.json.JSONObject result = new org.json.JSONObject();
                        try {
                            result.put("code", code);
                        } catch (Exception e) {
                            WopcLog.logError("AuthLogin", "json error", e);
                        }
                        o jsResult = new o();
                        jsResult.a(result);
                        callback.success(jsResult);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                            return;
                        }
                        WvCallbackHelper.failWithError(callback, code, msg);
                    }
                });
            }

            @Override
            public void setAttribute(String errorCode, String errorMsg) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                    return;
                }
                WvCallbackHelper.failWithError(callback, errorCode, errorMsg);
            }

            @Override
            public String getDomain() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
                }
                String url = getSessionId();
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        return uri.getHost();
                    }
                }
                return null;
            }

            @Override
            public String getAppKey() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
                }
                return appKey;
            }

            @Override
            public String getSessionId() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
                }
                // Unlike onDoAuth, the session id is the webview's URL at the moment it is asked
                // for, not a value captured up front.
                return mWebView.getUrl();
            }
        }, ValueConverter2.toBoolean(json.get("refresh")));
    }

    /**
     * Answers success at once when this user and app key already passed a session check; otherwise
     * asks the auth engine and caches only a completed check.
     */
    @Override
    public void onCheckAuthSession(String params, final WVCallBackContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCheckAuthSession.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callback});
            return;
        }
        JSONObject json = JSON.parseObject(params);
        if (json == null) {
            WvCallbackHelper.failWithType(callback, ErrorType.PARAM_ERROR);
            return;
        }
        final String appKey = json.getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            WvCallbackHelper.failWithType(callback, ErrorType.PARAM_ERROR);
            return;
        }
        // The first call ever only creates the set and skips the lookup, since the set is empty.
        // The key joins user id and app key with no separator: user 123 and app abc give 123abc.
        if (mCheckAuthCache == null) {
            mCheckAuthCache = new HashSet<String>();
        } else if (mCheckAuthCache.contains(WopcUserHelper.getUserId() + appKey)) {
            callback.success();
            return;
        }

        // Only onComplete caches and answers success; onError answers failure without caching, so
        // the next call asks again, and onSuccess leaves the callback untouched.
        AuthEngine.checkSession(appKey, new ResultCallback4() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // The user id is read again here, after the check finishes.
                mCheckAuthCache.add(WopcUserHelper.getUserId() + appKey);
                callback.success();
            }

            @Override
            public void onError(String code, String msg) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                    return;
                }
                WvCallbackHelper.failWithError(callback, code, msg);
            }

            @Override
            public void onSuccess(String code) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, code});
                }
            }
        });
    }

    /**
     * Dismisses lifecycle UI and drops the session cache when the page goes away; the cache is
     * static, so this empties it for every gateway instance.
     */
    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();


        LifecycleService ls = ServiceManager.getService(LifecycleService.class);
        if (ls != null) {
            // 授权未完成时关闭页面，按用户取消回调
            if (ls.isShowing3() && mContext != null) {
                mContext.setAttribute(ErrorType.USER_CANCEL.errorCode, ErrorType.USER_CANCEL.errorMsg);
            }
            // dismiss3 runs whether or not isShowing3 was true.
            ls.dismiss3();
        }
        if (mCheckAuthCache != null) {
            mCheckAuthCache.clear();
        }
    }

    /**
     * Deprecated entry point: apart from the hook it has no body, so the callback is never
     * answered.
     */
    @Override
    @Deprecated
    public void onInit(String params, WVCallBackContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onInit.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, params, callback});
        }
    }
}
