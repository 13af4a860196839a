/*
 * Bridges Weex JavaScript to an app-key based authorization flow. State is keyed by the page's
 * bundle URL with its query stripped: ready stores the app key in ValueRegistry, and authLogin,
 * setSessionKey, getSessionKey and checkAuthSession look it up again, failing with NO_APP_KEY if
 * ready never stored one. authLogin and doAuth give AuthEngine an ApiCallContext that reads
 * context, key, domain and session id from the instance when asked. A static set remembers which
 * user and app key pairs have passed checkAuthSession until an activity destroy clears it.
 */
package com.taobao.wopccore.wopcsdk.weex.plugin;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.service.LifecycleService;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import app.media.ApiCallContext;
import app.media.ApiRequest;
import app.media.AuthEngine;
import app.media.ResultCallback4;
import app.media.SecretKeyCache;
import app.media.ServiceManager;
import app.media.UrlUtils3;
import app.media.ValueRegistry;
import app.media.WopcLog;
import app.media.WopcUserHelper;

public class WopcWXModule extends WXModule implements Serializable {
    public static final String MODULE_NAME = "wopc";

    /**
     * Being static, the set is shared by every module instance. It is created on the first
     * checkAuthSession call and filled only from checkSession's onComplete.
     */
    public static Set<String> mCheckAuthCache;

    /**
     * Transient, so it is skipped when this Serializable module is serialized. Once it is
     * non-null, addWXDestoryListener registers nothing more.
     */
    private transient WXSDKInstance.OnInstanceVisibleListener mDestoryListener;

    /**
     * 准备执行，一般是应用准备执行的时候，第一个调用该接口。application_appkey 为后台申请的唯一标识KEY
     *
     * @param application_appkey 应用的appkey，每个应用都有
     */
    @JSMethod(uiThread = false)
    public boolean ready(String module, String application_appkey) {
        // Returns false rather than throwing, so JS can tell that no key was registered.
        if (TextUtils.isEmpty(application_appkey)) {
            return false;
        }
        String bundleUrl = this.mWXSDKInstance.getBundleUrl();
        if (TextUtils.isEmpty(bundleUrl)) {
            return false;
        }
        // Stripping the query lets the same page with different parameters share one key. Every
        // lookup below strips the URL the same way, so they all reach this entry.
        bundleUrl = UrlUtils3.stripQuery(bundleUrl);
        if (TextUtils.isEmpty(bundleUrl)) {
            WopcLog.logInfo("WopcWXModule", "UrlUtils.urlSplitQuery(bundleUrl) error");
            return false;
        }
        // Registration goes through putIfAbsent rather than a plain put.
        ValueRegistry.putIfAbsent(bundleUrl, application_appkey);
        return true;
    }

    /**
     * 使用appKey用accessToken换取Code，最终换取sessionKey
     */
    @JSMethod(uiThread = true)
    public void authLogin(final JSCallback successCallback, final JSCallback errorCallback) {
        // These are the same guards used by the session-key and checkAuthSession methods. A
        // missing or unstrippable bundle URL gives INIT_FAIL, and a missing key gives NO_APP_KEY;
        // in each case the error goes to errorCallback and the method returns.
        String bundleUrl = this.mWXSDKInstance.getBundleUrl();
        if (TextUtils.isEmpty(bundleUrl)) {
            errorCallback.invoke(WopcError.ErrorType.INIT_FAIL.toJson());
            WopcLog.logInfo("authLogin", "bundleUrl为空");
            return;
        }
        bundleUrl = UrlUtils3.stripQuery(bundleUrl);
        if (TextUtils.isEmpty(bundleUrl)) {
            errorCallback.invoke(WopcError.ErrorType.INIT_FAIL.toJson());
            WopcLog.logInfo("authLogin", "UrlUtils.urlSplitQuery(bundleUrl) error");
            return;
        }
        final String appKey = ValueRegistry.get(bundleUrl);
        if (TextUtils.isEmpty(appKey)) {
            errorCallback.invoke(WopcError.ErrorType.NO_APP_KEY.toJson());
            WopcLog.logInfo("authLogin", "appKey为空");
            return;
        }
        // The refresh flag is fixed to false here, whereas doAuth lets JS choose it.
        AuthEngine.authorizeWithRefresh(new ApiCallContext() {
            @Override
            public Context getContext() {
                if (mWXSDKInstance != null) {
                    return mWXSDKInstance.getContext();
                }
                return null;
            }

            @Override
            public String getAppKey() {
                // Reads the key again from the live instance instead of using the captured appKey.
                // It matches the guard above as long as the bundle URL is unchanged.
                if (mWXSDKInstance == null || TextUtils.isEmpty(mWXSDKInstance.getBundleUrl())) {
                    return null;
                }
                String bundleUrl = mWXSDKInstance.getBundleUrl();
                return ValueRegistry.get(UrlUtils3.stripQuery(bundleUrl));
            }

            @Override
            public String getDomain() {
                if (mWXSDKInstance == null || TextUtils.isEmpty(mWXSDKInstance.getBundleUrl())) {
                    return null;
                }
                String bundleUrl = mWXSDKInstance.getBundleUrl();

                // If the bundle URL carries a _wx_tpl query parameter, the host of that inner URL
                // is returned; otherwise the bundle URL's own host is returned. For example, when
                // _wx_tpl holds an address on a different host, that other host becomes the
                // domain.
                Uri uri = Uri.parse(bundleUrl);
                String tplUrl = uri.getQueryParameter("_wx_tpl");
                if (!TextUtils.isEmpty(tplUrl)) {
                    uri = Uri.parse(tplUrl);
                }

                return uri.getHost();
            }

            @Override
            public String getSessionId() {
                if (null == mWXSDKInstance) {
                    return null;
                }
                // The full bundle URL, query included, serves as the session id, unlike the
                // stripped form used for key lookup.
                return mWXSDKInstance.getBundleUrl();
            }

            @Override
            public void setAttribute(String errCode, String errorMsg) {
                errorCallback.invoke(WopcError.buildError(errCode, errorMsg));
            }

            @Override
            public void complete(ApiRequest request) {
                // A login code is requested only after authorization completes, using the appKey
                // captured before the flow began. On success, JS receives an object holding it
                // under "code".
                AuthEngine.requestLoginCode(appKey, new ResultCallback4() {

                    @Override
                    public void onSuccess(String authCode) {
                        JSONObject value = new JSONObject();
                        value.put("code", authCode);
                        successCallback.invoke(value);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        errorCallback.invoke(WopcError.buildError(errorCode, errorMsg));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }, false);
    }

    /**
     * 保存当前应用的 skey
     */
    @JSMethod(uiThread = true)
    public void setSessionKey(JSONObject sessionKey, final JSCallback successCallback, final JSCallback errorCallback) {
        String bundleUrl = this.mWXSDKInstance.getBundleUrl();
        if (TextUtils.isEmpty(bundleUrl)) {
            errorCallback.invoke(WopcError.ErrorType.INIT_FAIL.toJson());
            WopcLog.logInfo("checkAuthSession", "bundleUrl为空");
            return;
        }
        bundleUrl = UrlUtils3.stripQuery(bundleUrl);
        if (TextUtils.isEmpty(bundleUrl)) {
            errorCallback.invoke(WopcError.ErrorType.INIT_FAIL.toJson());
            WopcLog.logInfo("checkAuthSession", "UrlUtils.urlSplitQuery(bundleUrl) error");
            return;
        }
        final String appKey = ValueRegistry.get(bundleUrl);
        if (TextUtils.isEmpty(appKey)) {
            errorCallback.invoke(WopcError.ErrorType.NO_APP_KEY.toJson());
            WopcLog.logInfo("checkAuthSession", "appKey为空");
            return;
        }
        // The value is taken from the "skey" field of the JS object and stored per app key.
        // Success is signalled with an empty string.
        SecretKeyCache.putSkey(appKey, sessionKey.getString("skey"));
        successCallback.invoke("");
    }

    /**
     * 读取当前应用已保存的 skey
     */
    @JSMethod(uiThread = true)
    public void getSessionKey(JSCallback successCallback, JSCallback errorCallback) {
        String bundleUrl = this.mWXSDKInstance.getBundleUrl();
        if (TextUtils.isEmpty(bundleUrl)) {
            errorCallback.invoke(WopcError.ErrorType.INIT_FAIL.toJson());
            WopcLog.logInfo("checkAuthSession", "bundleUrl为空");
            return;
        }
        bundleUrl = UrlUtils3.stripQuery(bundleUrl);
        if (TextUtils.isEmpty(bundleUrl)) {
            errorCallback.invoke(WopcError.ErrorType.INIT_FAIL.toJson());
            WopcLog.logInfo("checkAuthSession", "UrlUtils.urlSplitQuery(bundleUrl) error");
            return;
        }
        final String appKey = ValueRegistry.get(bundleUrl);
        if (TextUtils.isEmpty(appKey)) {
            errorCallback.invoke(WopcError.ErrorType.NO_APP_KEY.toJson());
            WopcLog.logInfo("checkAuthSession", "appKey为空");
            return;
        }
        // "skey" is added only when a non-empty value is stored. With nothing saved, JS gets an
        // empty object, not an error.
        JSONObject va = new JSONObject();
        String Skey = SecretKeyCache.getSkey(appKey);
        if (!TextUtils.isEmpty(Skey)) {
            va.put("skey", Skey);
        }
        successCallback.invoke(va);
    }

    @JSMethod(uiThread = true)
    public void checkAuthSession(final JSCallback successCallback, final JSCallback errorCallback) {
        String bundleUrl = this.mWXSDKInstance.getBundleUrl();
        if (TextUtils.isEmpty(bundleUrl)) {
            errorCallback.invoke(WopcError.ErrorType.INIT_FAIL.toJson());
            WopcLog.logInfo("checkAuthSession", "bundleUrl为空");
            return;
        }
        bundleUrl = UrlUtils3.stripQuery(bundleUrl);
        if (TextUtils.isEmpty(bundleUrl)) {
            errorCallback.invoke(WopcError.ErrorType.INIT_FAIL.toJson());
            WopcLog.logInfo("checkAuthSession", "UrlUtils.urlSplitQuery(bundleUrl) error");
            return;
        }
        final String appKey = ValueRegistry.get(bundleUrl);
        if (TextUtils.isEmpty(appKey)) {
            errorCallback.invoke(WopcError.ErrorType.NO_APP_KEY.toJson());
            WopcLog.logInfo("checkAuthSession", "appKey为空");
            return;
        }

        // On the first call the set is created and the lookup is skipped, since the set would be
        // empty. Later calls go straight to success when the pair is already recorded.
        if (mCheckAuthCache == null) {
            mCheckAuthCache = new HashSet<>();
        } else {
            // The entry is the user id followed by the app key, so user 42 with app key abc gives
            // the string 42abc.
            if (mCheckAuthCache.contains(WopcUserHelper.getUserId() + appKey)) {
                successCallback.invoke("");
                return;
            }
        }

        // onSuccess is empty; success is reported from onComplete, which also records the pair so
        // the next call skips AuthEngine.
        AuthEngine.checkSession(appKey, new ResultCallback4() {

            @Override
            public void onSuccess(String sSkey) {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                errorCallback.invoke(WopcError.buildError(errorCode, errorMsg));
            }

            @Override
            public void onComplete() {
                mCheckAuthCache.add(WopcUserHelper.getUserId() + appKey);
                successCallback.invoke("");
            }
        });
    }

    /**
     * Has no bundle URL or key guards of its own, so getAppKey can return null when ready was
     * never called. Both outcomes reach the single callback, told apart by the "success" field.
     */
    @JSMethod(uiThread = false)
    public void doAuth(boolean refresh, final JSCallback callback) {
        AuthEngine.authorizeWithRefresh(new ApiCallContext() {
            @Override
            public Context getContext() {
                if (mWXSDKInstance != null) {
                    return mWXSDKInstance.getContext();
                }
                return null;
            }

            @Override
            public String getAppKey() {
                if (mWXSDKInstance == null || TextUtils.isEmpty(mWXSDKInstance.getBundleUrl())) {
                    return null;
                }
                String bundleUrl = mWXSDKInstance.getBundleUrl();
                return ValueRegistry.get(UrlUtils3.stripQuery(bundleUrl));
            }

            @Override
            public String getDomain() {
                if (mWXSDKInstance == null || TextUtils.isEmpty(mWXSDKInstance.getBundleUrl())) {
                    return null;
                }
                String bundleUrl = mWXSDKInstance.getBundleUrl();

                Uri uri = Uri.parse(bundleUrl);
                String tplUrl = uri.getQueryParameter("_wx_tpl");
                if (!TextUtils.isEmpty(tplUrl)) {
                    uri = Uri.parse(tplUrl);
                }

                return uri.getHost();
            }

            @Override
            public String getSessionId() {
                if (null == mWXSDKInstance) {
                    return null;
                }
                return mWXSDKInstance.getBundleUrl();
            }

            @Override
            public void setAttribute(String errCode, String errorMsg) {
                // The error payload is the standard error object with success set to false.
                JSONObject errorObject = WopcError.buildError(errCode, errorMsg);
                errorObject.put("success", false);
                callback.invoke(errorObject);
            }

            @Override
            public void complete(ApiRequest request) {
                JSONObject result = new JSONObject();
                result.put("success", true);
                callback.invoke(result);
            }
        }, refresh);
        // Runs after the auth call has been started. Repeat doAuth calls on the same module attach
        // no further listener.
        addWXDestoryListener(this.mWXSDKInstance);
    }

    private void addWXDestoryListener(WXSDKInstance instance) {
        if (instance == null || instance.getContext() == null || mDestoryListener != null) {
            return;
        }

        WXSDKInstance.OnInstanceVisibleListener destoryListener = new WXSDKInstance.OnInstanceVisibleListener() {

            @Override
            public void onDisappear() {
                //添加销毁事件
                LifecycleService lifecycleService = ServiceManager.getService(LifecycleService.class);
                if (lifecycleService != null) {
                    lifecycleService.dismiss3();
                }
            }

            @Override
            public void onAppear() {
            }
        };
        mDestoryListener = destoryListener;
        instance.addOnInstanceVisibleListener(destoryListener);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Clears the shared static set, so pages on every module instance, not only this one, go
        // back through checkSession on their next check.
        if (mCheckAuthCache != null) {
            mCheckAuthCache.clear();
        }
    }
}
