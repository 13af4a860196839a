/*
 * Implements a WindVane bridge plugin that routes JS actions to abstract handlers supplied by a
 * subclass. For "invoke", execute checks the parsed parameters, wraps the web view in a
 * WopcAuthContext and runs onJsbridgeAuth on an AsyncTask. The subclass reports back through
 * complete or setAttribute, and both hop to the main thread. complete forwards the call through
 * excuteInternal to the JS object named by apiName and logs the outcome, while setAttribute sends
 * the error to the page. "doAuth" also runs in the background; the other known actions call their
 * handlers on the calling thread.
 */
package com.taobao.wopccore.wopcsdk.h5;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.taobao.wopccore.common.WopcError;

import app.media.ApiRequest;
import app.media.WopcMonitor;
import app.media.WopcParamsParser;
import app.media.WvCallbackHelper;

public abstract class WindvaneProcessor extends WVApiPlugin {

    /**
     * 对应js端的init调用
     *
     * @param data
     * @param context
     */
    public abstract void onInit(String data, WVCallBackContext context);

    /**
     * 对应js端的authLogin调用
     *
     * @param data
     * @param context
     */
    public abstract void onAuthLogin(String data, WVCallBackContext context);

    /**
     * 对应js端的invoke调用，在后台线程中进行鉴权
     *
     * @param context
     */
    public abstract void onJsbridgeAuth(WopcAuthContext context);

    /**
     * 对应js端的doAuth调用，在后台线程中执行
     *
     * @param data
     * @param context
     */
    public abstract void onDoAuth(String data, WVCallBackContext context);

    /**
     * 对应js端的checkAuthSession调用
     *
     * @param data
     * @param context
     */
    public abstract void onCheckAuthSession(String data, WVCallBackContext context);

    /**
     * 对应js端的setSessionKey调用
     *
     * @param data
     * @param context
     */
    public abstract void setSessionKey(String data, WVCallBackContext context);

    /**
     * 对应js端的getSessionKey调用
     *
     * @param data
     * @param context
     */
    public abstract void getSessionKey(String data, WVCallBackContext context);

    /**
     * Returns true for every action name, known or unknown, except "invoke" when the web view or
     * its URL is missing; "getAuthList" and unknown names are accepted with no callback at all.
     */
    @Override
    public boolean execute(final String action, final String data, final WVCallBackContext context) {


        if ("invoke".equals(action)) {
            //通用的接口执行方式，鉴权交由 onJsbridgeAuth 在后台线程完成

            final WopcParams params = WopcParamsParser.parseParams(data);

            // A null parse result or an empty apiName is reported as a parameter error, and true
            // is returned because the page has already received its callback.
            if (params == null || TextUtils.isEmpty(params.apiName)) {
                WvCallbackHelper.failWithType(context, WopcError.ErrorType.PARAM_ERROR);
                return true;
            }

            if (TextUtils.isEmpty(params.appKey)) {
                WvCallbackHelper.failWithError(context, WopcError.ErrorType.INIT_FAIL.errorCode, "appKey为空");
                return true;
            }

            // Here false is returned and no callback is sent.
            if (this.mWebView == null || TextUtils.isEmpty(this.mWebView.getUrl())) {
                return false;
            }

            //获取当前webview对象，传入到权限鉴定上下文中
            final WopcAuthContext wopcAuthContext = new WopcAuthContext(this.mWebView) {
                @Override
                public void complete(final ApiRequest request) {

                    //准备执行业务相关的接口，切到UI线程执行
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            // complete expects its request to be the WopcAuthContext that carries
                            // params; any other ApiRequest type throws ClassCastException here.
                            WopcAuthContext authContext = (WopcAuthContext) request;

                            // appKey here is the auth context's field, assigned below; when
                            // excuteInternal returns false (no plugin found, or the plugin threw),
                            // the call is logged as api_not_found.
                            if (excuteInternal(authContext.params, context)) {
                                WopcMonitor.commitEvent("complete", appKey, request.getSessionId(), "action=" + request.apiName);
                            } else {
                                WopcMonitor.commitEvent("api_not_found", appKey, request.getSessionId(), "action=" + request.apiName);
                                WopcMonitor.commitFail("api_not_found", "-3", "NO_HANDLER", "appKey=" + appKey, "url=" + request.getSessionId(), "action=" + request.apiName);
                            }
                        }
                    });
                }

                @Override
                public void setAttribute(final String errorCode, final String errorMsg) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            WvCallbackHelper.failWithError(context, errorCode, errorMsg);
                            if (WopcMonitor.isDebuggable()) {
                                WopcError.reportDebugError(errorCode, errorMsg);
                            }
                        }
                    });
                }

            };
            // These are set after construction but before the AsyncTask starts, so the handler and
            // both callbacks see them.
            wopcAuthContext.appKey = params.appKey;
            wopcAuthContext.params = params;

            // onJsbridgeAuth runs off the main thread; the task only carries that call and returns
            // nothing.
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    onJsbridgeAuth(wopcAuthContext);
                    return null;
                }
            }.execute();

            return true;

        } else if ("doAuth".equals(action)) {

            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    onDoAuth(data, context);
                    return null;
                }
            }.execute();
            return true;

        } else if ("init".equals(action)) {
            onInit(data, context);
            return true;
        } else if ("getAuthList".equals(action)) {
            return true;
        } else if ("authLogin".equals(action)) {
            onAuthLogin(data, context);
            return true;
        } else if ("checkAuthSession".equals(action)) {
            onCheckAuthSession(data, context);
            return true;
        } else if ("setSessionKey".equals(action)) {
            setSessionKey(data, context);
            return true;
        } else if ("getSessionKey".equals(action)) {
            getSessionKey(data, context);
            return true;
        }

        return true;
    }

    /**
     * Called from complete on the main thread. Returns true when a WVApiPlugin handled the call,
     * even if its execute returned false; in that case the page still gets EXCUTE_ERROR. Returns
     * false when no plugin is registered under apiName or when the plugin threw.
     */
    final boolean excuteInternal(WopcParams params, WVCallBackContext context) {
        Object api = this.mWebView.getJsObject(params.apiName);
        if (api instanceof WVApiPlugin) {
            try {
                if (!((WVApiPlugin) api).execute(params.methodName, params.methodParam, context)) {
                    WvCallbackHelper.failWithType(context, WopcError.ErrorType.EXCUTE_ERROR);
                }
                return true;
            } catch (Exception e) {
                WvCallbackHelper.failWithType(context, WopcError.ErrorType.EXCUTE_ERROR);
                return false;
            }
        } else {
            WvCallbackHelper.failWithType(context, WopcError.ErrorType.UNSUPPORTED_API);
            return false;
        }
    }


}
