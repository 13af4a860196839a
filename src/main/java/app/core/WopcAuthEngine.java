/*
 * Runs the authorization flow for an AuthEnvironment and offers two standalone checks.
 * authorizeForScene reuses the token held by AccessTokenStore unless told to force. Otherwise it
 * fetches the auth info and posts the AuthService2 dialog to the main thread. On confirm it calls
 * startAuth, which fetches an access token on an AsyncTask, stores it and answers the environment.
 * Each failure reaches the environment through invokeCallback with an error code and message, and
 * request results are reported to WopcMonitor. fetchLoginCode and checkSession each send one
 * asynchronous request and report through an app.core AuthCallback.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.auth.model.WopcAuthInfo;
import com.taobao.wopccore.auth.request.AccessTokenRequest;
import com.taobao.wopccore.auth.request.AuthInfoRequest;
import com.taobao.wopccore.auth.request.CheckAuthSessionClient;
import com.taobao.wopccore.auth.request.GetAuthLoginCodeClient;
import com.taobao.wopccore.auth.request.OpenLinkAuthInfoRequest;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.network.MtopResult;
import com.taobao.wopccore.network.RequestListener;
import com.taobao.wopccore.service.AuthService2;

import mtopsdk.mtop.domain.MtopResponse;

import app.media.WopcMonitor;

/**
 * 基于WOPCSDK的授权引擎
 */
public class WopcAuthEngine {

    /**
     * 获取登陆授权码
     *
     * @param appKey   appKey
     * @param callback callback
     */
    public static void fetchLoginCode(final String appKey,final AuthCallback callback) {

        // A null callback is allowed; the outcome is then dropped without error.
        GetAuthLoginCodeClient.AuthLoginCodeParams param = new GetAuthLoginCodeClient.AuthLoginCodeParams(appKey);
        GetAuthLoginCodeClient client = new GetAuthLoginCodeClient(param, new RequestListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The response object is cast to String, so a response of another type would throw
                // here.
                handleLoginCode((String)responseObj);
            }

            @Override
            public void onFailure(MtopResponse mtopResponse) {
                if (callback != null) {
                    if (mtopResponse != null) {
                        callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    } else {
                        // A failure with no response object is still reported, with a fixed system
                        // error code.
                        callback.onError("SYSTEM_ERROR", "未知的错误");
                    }

                }
            }

            public void handleLoginCode(String data) {
                if (callback != null) {
                    // Both null and empty codes count as an error rather than a received code.
                    if (!TextUtils.isEmpty(data)) {
                        callback.onLoginCodeReceived(data);
                    } else {
                        callback.onError(
                                "RESPONSE_ERROR_NULL_CODE",
                                "服务端返回code为空");
                    }

                }
            }
        });

        client.executeAysnc();
    }


    /**
     * Asks the server whether the session for appKey is valid and maps the Boolean reply to
     * onSuccess or onError; a null callback drops the outcome.
     */
    public static void checkSession(final String appKey, final AuthCallback callback) {

        CheckAuthSessionClient.AuthSessionParams param = new CheckAuthSessionClient.AuthSessionParams(appKey);
        CheckAuthSessionClient client = new CheckAuthSessionClient(param,
                new RequestListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        handleSession((Boolean) responseObj);
                    }

                    @Override
                    public void onFailure(MtopResponse mtopResponse) {
                        if (callback != null) {
                            if (mtopResponse != null) {
                                callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                            } else {
                                callback.onError("SYSTEM_ERROR", "未知的错误");
                            }
                        }
                    }

                    public void handleSession(Boolean sessionValid) {
                        if (callback != null) {
                            // Three outcomes: true gives onSuccess, false gives SESSION_INVALID,
                            // and a null reply gives RESPONSE_ERROR_NULL_RESULT.
                            if (sessionValid != null) {
                                if (sessionValid) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError("SESSION_INVALID", "session无效");
                                }
                            }else {
                                callback.onError("RESPONSE_ERROR_NULL_RESULT", "服务端返回数据为空");
                            }

                        }
                    }

                });
        client.executeAysnc();
    }


    /**
     * Goes straight to the token request without a dialog; WopcAuthEngine reaches it from the
     * dialog's confirm callback.
     */
    public static void startAuth(AuthEnvironment env) {
        fetchAccessToken(env);
    }

    public static void authorize(final AuthEnvironment env, final boolean forceReAuth) {
        // The empty scene never equals "windmill", so this path always uses AuthInfoRequest.
        authorizeForScene("", env, forceReAuth);
    }

    public static void authorizeForScene(String scene,final AuthEnvironment env, final boolean forceReAuth){

        final String appKey = env.getAppKey();

        // An empty or null app key is reported as INIT_FAIL before any token lookup or request.
        if (TextUtils.isEmpty(appKey)) {
            env.invokeCallback(WopcError.ErrorType.INIT_FAIL.errorCode, WopcError.ErrorType.INIT_FAIL.errorMsg);
            WopcLogger.debug("[WopcAuthEngine]", "appKey: " + env.getAppKey() + " >>> " + WopcError.ErrorType.INIT_FAIL.toJson().toJSONString());
            return;
        }
        WopcAccessToken token = AccessTokenStore.getToken(env.getAppKey());

        // The dialog flow runs when forced, when no token is stored for the key, or when the
        // stored token reports failure; otherwise the environment is answered at once.
        if (forceReAuth || token == null || token.isFailure()) {
            final Context context = env.getContext();
            if (context != null) {

                MtopResult  networkResult = null;
                // Only the "windmill" scene requests open-link auth info, which carries the
                // protocol name and URL that the dialog shows.
                if(TextUtils.equals(scene, "windmill")){
                    OpenLinkAuthInfoRequest.OpenLinkAuthParams infoParams = new OpenLinkAuthInfoRequest.OpenLinkAuthParams(env.getAppKey());
                    // execute() returns the result directly, so this method waits for the request
                    // on the calling thread.
                    networkResult = new OpenLinkAuthInfoRequest(infoParams).execute();

                }else {
                    AuthInfoRequest.AuthInfoParams infoParams = new AuthInfoRequest.AuthInfoParams(env.getAppKey());
                    networkResult = new AuthInfoRequest(infoParams).execute();
                }

                // A missing result and a result marked unsuccessful both go to the error branch
                // below.
                if (networkResult != null && networkResult.success) {
                    WopcMonitor.commitSuccess("get_appinfo_mtop", new String[]{"appKey=" + appKey, "url=" + env.getScheme()});
                    final WopcAuthInfo authInfo = (WopcAuthInfo) networkResult.data;

                    if (authInfo != null) {
                        // The dialog must be built on the main thread, so only this part is posted
                        // to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                // The dialog is reached through ServiceManager, so an AuthService2
                                // such as WopcAuthDialogManager must be registered first.
                                ServiceManager.getService(AuthService2.class).startAuth(context, authInfo, new com.taobao.wopccore.manager.AuthCallback() {

                                    @Override
                                    public void onConfirm() {
                                        // Confirm starts a fresh token request even when a stored
                                        // token exists.
                                        startAuth(env);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancel is also what a request gets when a dialog with
                                        // different info is already open, so it is reported as
                                        // USER_CANCEL too.
                                        env.invokeCallback(WopcError.ErrorType.USER_CANCEL.errorCode, WopcError.ErrorType.USER_CANCEL.errorMsg);
                                        WopcLogger.debug("[WopcAuthEngine]", "appKey: " + env.getAppKey() + " >>> " + WopcError.ErrorType.USER_CANCEL.toJson().toJSONString());
                                    }
                                });
                            }
                        });
                    } else {
                        // A successful request with no data is reported as an auth info network
                        // error.
                        env.invokeCallback(WopcError.ErrorType.AUTHINFO_NET_ERROR.errorCode, WopcError.ErrorType.AUTHINFO_NET_ERROR.errorMsg);
                        WopcLogger.debug("[WopcAuthEngine]", "appKey: " + env.getAppKey() + " >>> " + WopcError.ErrorType.AUTHINFO_NET_ERROR.toJson().toJSONString());
                    }

                } else {
                    // The result's own code and message are preferred; the fixed
                    // AUTHINFO_NET_ERROR pair is used only when there is no result at all.
                    String errorCode = networkResult != null ? networkResult.errorCode : WopcError.ErrorType.AUTHINFO_NET_ERROR.errorCode;
                    String errorMsg = networkResult != null ? networkResult.errorMsg : WopcError.ErrorType.AUTHINFO_NET_ERROR.errorMsg;

                    WopcMonitor.commitFail("get_appinfo_mtop", errorCode, errorMsg, "appKey=" + appKey, "url=" + env.getScheme());
                    env.invokeCallback(errorCode, errorMsg);
                    WopcLogger.debug("[WopcAuthEngine]", "appKey: " + env.getAppKey() + " >>> " + WopcError.ErrorType.AUTHINFO_NET_ERROR.toJson().toJSONString());
                }
            } else {
                // With no context no dialog can be shown, so a common error with a fixed message
                // is returned.
                env.invokeCallback(WopcError.ErrorType.COMMON_ERROR.errorCode, "获取不到上下文，授权异常请重试！");
            }

        } else {
            // A valid stored token skips the dialog, and the environment answers itself.
            env.sendResponse(env);
        }
    }

    /**
     * Requests an access token on an AsyncTask worker thread; sendResponse and invokeCallback are
     * also called on that thread, not on the main thread.
     */
    private static void fetchAccessToken(AuthEnvironment callback) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                final AuthEnvironment env =callback;
                String appKey = env.getAppKey();
                AccessTokenRequest.AccessTokenParams tokenParams = new AccessTokenRequest.AccessTokenParams(appKey, env.getDomain(), null, null);
                // The domain from the environment is sent along with the app key.
                MtopResult networkResult = new AccessTokenRequest(tokenParams).execute();
                if (networkResult != null && networkResult.success) {
                    WopcMonitor.commitSuccess("get_token_mtop", new String[]{"appKey=" + appKey, "url=" + env.getScheme()});
                    WopcAccessToken token = (WopcAccessToken) networkResult.data;
                    // A successful reply whose token string is empty or null is not stored and
                    // falls through to the error path below.
                    if (token != null && !TextUtils.isEmpty(token.accessToken)) {
                        AccessTokenStore.putToken(appKey, token);
                        env.sendResponse(env);
                        return null;
                    }
                }

                // When the result exists, its own code and message are used, even for the
                // empty-token case above.
                String errorCode = networkResult != null ? networkResult.errorCode : WopcError.ErrorType.TOKEN_NET_ERROR.errorCode;
                String errorMsg = networkResult != null ? networkResult.errorMsg : WopcError.ErrorType.TOKEN_NET_ERROR.errorMsg;

                WopcMonitor.commitFail("get_token_mtop", errorCode, errorMsg, "appKey=" + appKey, "url=" + env.getScheme());
                env.invokeCallback(errorCode,errorMsg);
                WopcLogger.debug("[WopcAuthEngine]", "appKey: " + env.getAppKey() + " >>> " + WopcError.ErrorType.TOKEN_NET_ERROR.toJson().toJSONString());
                return null;
            }

        }.execute();
    }

}
