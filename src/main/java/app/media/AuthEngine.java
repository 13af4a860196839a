/*
 * Runs the authorization flow for an ApiCallContext, plus two standalone queries: a login code and
 * a session check. authorizeForApp completes at once from AccessTokenCache when a usable token
 * exists and no reload is asked for. Otherwise it fetches auth info synchronously and posts to the
 * main thread to show the dialog through LifecycleService. A confirm leads through authorize to
 * fetchAccessToken, which requests a token on an AsyncTask, caches it and completes the context.
 * Each failure path in authorizeForApp and fetchAccessToken records an error code and message with
 * setAttribute instead of completing the context.
 */
package app.media;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.auth.model.WopcAuthInfo;
import com.taobao.wopccore.auth.request.AuthInfoClient;
import com.taobao.wopccore.auth.request.CheckAuthSessionClient;
import com.taobao.wopccore.auth.request.GenerateAccessTokenClient;
import com.taobao.wopccore.auth.request.GetAuthLoginCodeClient;
import com.taobao.wopccore.auth.request.OpenLinkAuthInfoRequest;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.manager.AuthCallback;
import com.taobao.wopccore.network.MtopResult;
import com.taobao.wopccore.network.RequestListener;
import com.taobao.wopccore.service.LifecycleService;

import mtopsdk.mtop.domain.MtopResponse;

public class AuthEngine {

    /**
     * Skips the dialog and goes straight to the token request; the dialog's confirm callback calls
     * this after the user grants.
     */
    public static void authorize(final ApiCallContext apiContext) {
        fetchAccessToken(apiContext);
    }

    /**
     * Asks the server for a login code asynchronously and reports it to resultCallback; with a
     * null callback the request still runs and its outcome is ignored.
     */
    public static void requestLoginCode(String appKey, final ResultCallback4 resultCallback) {
        GetAuthLoginCodeClient.AuthLoginCodeParams authLoginCodeParams = new GetAuthLoginCodeClient.AuthLoginCodeParams(appKey);
        new GetAuthLoginCodeClient(authLoginCodeParams, new RequestListener() {
            @Override
            public void onSuccess(Object data) {
                deliverCode((String) data);
            }

            // A null or empty code is reported as an error rather than a success, so onSuccess
            // only ever receives a non-empty string.
            public void deliverCode(String code) {
                if (resultCallback == null) {
                    return;
                }
                if (!TextUtils.isEmpty(code)) {
                    resultCallback.onSuccess(code);
                } else {
                    resultCallback.onError("RESPONSE_ERROR_NULL_CODE", "服务端返回code为空");
                }
            }

            @Override
            public void onFailure(MtopResponse response) {
                if (resultCallback == null) {
                    return;
                }
                // A failure that carries no response is reported with a generic system error code.
                if (response != null) {
                    resultCallback.onError(response.getRetCode(), response.getRetMsg());
                } else {
                    resultCallback.onError("SYSTEM_ERROR", "未知的错误");
                }
            }
        }).executeAysnc();
    }

    /**
     * Checks asynchronously whether the server still holds a valid auth session for appKey.
     */
    public static void checkSession(String appKey, final ResultCallback4 resultCallback) {
        CheckAuthSessionClient.AuthSessionParams sessionParams = new CheckAuthSessionClient.AuthSessionParams(appKey);
        new CheckAuthSessionClient(sessionParams, new RequestListener() {
            @Override
            public void onSuccess(Object data) {
                deliverResult((Boolean) data);
            }

            @Override
            public void onFailure(MtopResponse response) {
                if (resultCallback == null) {
                    return;
                }
                if (response != null) {
                    resultCallback.onError(response.getRetCode(), response.getRetMsg());
                } else {
                    resultCallback.onError("SYSTEM_ERROR", "未知的错误");
                }
            }

            public void deliverResult(Boolean result) {
                if (resultCallback == null) {
                    return;
                }

                // There are three outcomes: true calls onComplete, false reports SESSION_INVALID,
                // and a null result reports RESPONSE_ERROR_NULL_RESULT.
                if (result != null) {
                    if (result) {
                        resultCallback.onComplete();
                    } else {
                        resultCallback.onError("SESSION_INVALID", "session无效");
                    }
                } else {
                    resultCallback.onError("RESPONSE_ERROR_NULL_RESULT", "服务端返回数据为空");
                }
            }
        }).executeAysnc();
    }

    /**
     * The empty app name never matches the windmill branch, so this always uses the standard
     * auth-info request.
     */
    public static void authorizeWithRefresh(ApiCallContext context, boolean reload) {
        authorizeForApp("", context, reload);
    }

    /**
     * Everything up to the dialog runs on the caller's thread, with the auth-info request executed
     * synchronously; only showing the dialog is posted to the main looper. With reload true, a
     * cached token is ignored and the user is asked again.
     */
    public static void authorizeForApp(String app, ApiCallContext apiContext, boolean reload) {
        String appKey = apiContext.getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            apiContext.setAttribute(WopcError.ErrorType.INIT_FAIL.errorCode,
                    WopcError.ErrorType.INIT_FAIL.errorMsg);
            WopcLog.logInfo("[WopcAuthEngine]",
                    "appKey: " + apiContext.getAppKey() + " >>> " + WopcError.ErrorType.INIT_FAIL.toJson().toJSONString());
            return;
        }

        WopcAccessToken accessToken = AccessTokenCache.getToken(apiContext.getAppKey());
        // A cached token that has not failed satisfies the call without any request; reload
        // bypasses this check.
        if (!reload && accessToken != null && !accessToken.isFailure()) {
            apiContext.complete(apiContext);
            return;
        }

        final ApiCallContext context = apiContext;
        final Context androidContext = apiContext.getContext();
        // The dialog needs an Android context, so a missing one ends the flow with a common error
        // before any request is made.
        if (androidContext == null) {
            apiContext.setAttribute(WopcError.ErrorType.COMMON_ERROR.errorCode,
                    "获取不到上下文，授权异常请重试！");
            return;
        }

        MtopResult result;

        // The windmill app uses the open-link auth request; every other app name uses the standard
        // auth-info request.
        if (TextUtils.equals(app, "windmill")) {
            OpenLinkAuthInfoRequest.OpenLinkAuthParams authParams = new OpenLinkAuthInfoRequest.OpenLinkAuthParams(apiContext.getAppKey());
            OpenLinkAuthInfoRequest client = new OpenLinkAuthInfoRequest(authParams);
            result = client.execute();
        } else {
            AuthInfoClient.AuthInfoParams authParams = new AuthInfoClient.AuthInfoParams(apiContext.getAppKey());
            AuthInfoClient client = new AuthInfoClient(authParams);
            result = client.execute();
        }

        // A null result counts as a network error and gets the AUTHINFO_NET_ERROR code and
        // message. Otherwise the server's own errorCode and errorMsg are reported to WopcMonitor
        // and recorded on the context.
        if (result == null || !result.success) {
            String errorCode = result != null ? result.errorCode : WopcError.ErrorType.AUTHINFO_NET_ERROR.errorCode;
            String errorMsg = result != null ? result.errorMsg : WopcError.ErrorType.AUTHINFO_NET_ERROR.errorMsg;
            WopcMonitor.commitFail("get_appinfo_mtop", errorCode, errorMsg, "appKey=" + appKey, "url=" + apiContext.getSessionId());
            context.setAttribute(errorCode, errorMsg);
            WopcLog.logInfo("[WopcAuthEngine]",
                    "appKey: " + context.getAppKey() + " >>> " +
                            errorCode + ": " + errorMsg);
            return;
        }

        WopcMonitor.commitSuccess("get_appinfo_mtop", new String[]{"appKey=" + appKey, "url=" + apiContext.getSessionId()});

        // A successful response that carries no data is still treated as a network error.
        final WopcAuthInfo authInfo = (WopcAuthInfo) result.data;
        if (authInfo == null) {
            context.setAttribute(WopcError.ErrorType.AUTHINFO_NET_ERROR.errorCode,
                    WopcError.ErrorType.AUTHINFO_NET_ERROR.errorMsg);
            WopcLog.logInfo("[WopcAuthEngine]",
                    "appKey: " + context.getAppKey() + " >>> " +
                            WopcError.ErrorType.AUTHINFO_NET_ERROR.toJson().toJSONString());
            return;
        }

        // Dialogs must be built on the main thread, so showing one is posted to the main looper
        // whatever thread ran the request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ServiceManager.getService(LifecycleService.class).showAuthDialog(androidContext, authInfo, new AuthCallback() {
                    @Override
                    public void onConfirm() {
                        // Granting starts the token request; the context is completed only once
                        // that token arrives.
                        authorize(context);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling records USER_CANCEL on the context and leaves it uncompleted.
                        context.setAttribute(WopcError.ErrorType.USER_CANCEL.errorCode, WopcError.ErrorType.USER_CANCEL.errorMsg);
                        WopcLog.logInfo("[WopcAuthEngine]",
                                "appKey: " + context.getAppKey() + " >>> " +
                                        WopcError.ErrorType.USER_CANCEL.toJson().toJSONString());
                    }
                });
            }
        });
    }

    /**
     * Requests a token for the context's app key and domain on an AsyncTask background thread, so
     * complete and setAttribute are called from that thread rather than the main one.
     */
    private static void fetchAccessToken(final ApiCallContext apiContext) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                String appKey = apiContext.getAppKey();

                WopcAccessToken accessToken = null;
                GenerateAccessTokenClient.SessionParams sessionParams = new GenerateAccessTokenClient.SessionParams(appKey,
                        apiContext.getDomain(), null, null);
                GenerateAccessTokenClient client = new GenerateAccessTokenClient(sessionParams);
                MtopResult result = client.execute();
                if (result != null && result.success) {
                    WopcMonitor.commitSuccess("get_token_mtop", new String[]{"appKey=" + appKey, "url=" + apiContext.getSessionId()});
                    accessToken = (WopcAccessToken) result.data;

                    // A successful response without a token falls through to the failure path,
                    // which reports it as a token network error.
                    if (accessToken != null && !TextUtils.isEmpty(accessToken.accessToken)) {
                        AccessTokenCache.putToken(appKey, accessToken);
                        apiContext.complete(apiContext);
                        return null;
                    }
                }
                // Worked cases: a null result, or a successful one carrying no token, reports
                // TOKEN_NET_ERROR; a result with success false and errorCode X reports X with the
                // server's own message.
                String errorCode = result != null && !result.success ? result.errorCode : WopcError.ErrorType.TOKEN_NET_ERROR.errorCode;
                String errorMsg = result != null && !result.success ? result.errorMsg : WopcError.ErrorType.TOKEN_NET_ERROR.errorMsg;
                WopcMonitor.commitFail("get_token_mtop", errorCode, errorMsg, "appKey=" + appKey, "url=" + apiContext.getSessionId());
                apiContext.setAttribute(errorCode, errorMsg);
                WopcLog.logInfo("[WopcAuthEngine]",
                        "appKey: " + apiContext.getAppKey() + " >>> " +
                                errorCode + ": " + errorMsg);
                return null;
            }
        }.execute();
    }
}
