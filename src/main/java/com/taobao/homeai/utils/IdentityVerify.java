/*
 * Tracks whether the logged-in user has passed identity verification, caching the result in static
 * fields tied to a user id, and fetches that status with an MTOP request. verifyIdentity logs in
 * first when the session is invalid, then answers from the cache or requests the status. Each
 * status response is saved through storeVerifyResult, and a failed check with a listener goes on
 * to redirectIfUnverified. startVerification stores a pass outright when verification is switched
 * off or the environment is neither production nor staging. The class also loads the personal user
 * info and reports a first login.
 */
package com.taobao.homeai.utils;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.util.f;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.TacRequest.MtopTacRequest;
import com.taobao.homeai.foundation.TacRequest.MtopUserGetPersonalUserInfoRequest;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitFactory;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.ActionCallbacks;

public class IdentityVerify {
    private static IdentityVerify instance = null;
    /**
     * Last stored result, static so every caller shares it; only meaningful together with
     * verifiedUserId.
     */
    private static boolean verifyPassed = false;
    /**
     * User the cached result belongs to; isVerified ignores the cache once the logged-in user
     * differs.
     */
    private static String verifiedUserId = null;
    private static String redirectUri = "";
    private static String redirectType = "";

    public interface VerifyListener {
    }

    public interface VerifyCallback {
        void onSuccess();

        void onFailure(String errInfo);
    }

    private IdentityVerify() {

    }

    /**
     * Lazily creates the single instance on first call.
     */
    public static IdentityVerify getInstance() {
        if (instance == null) {
            instance = new IdentityVerify();
        }
        return instance;
    }

    /**
     * The callback must not be null, since the cached path calls it directly. Without a session,
     * login starts first: start() goes on to the status request, while stop() and reset() report
     * failure with different messages.
     */
    public void verifyIdentity(final VerifyCallback callback) {
        if (IHomeLogin.getInstance().isSessionValid()) {
            if (isVerified()) {
                callback.onSuccess();
            } else {
                requestVerifyStatus(callback);
            }
        } else {
            IHomeLogin.getInstance().loginWithCallback(true, new ActionCallbacks() {


                @Override
                public void start() {
                    requestVerifyStatus(callback);
                }

                @Override
                public void stop() {
                    callback.onFailure("登录失败");
                }

                @Override
                public void reset() {
                    callback.onFailure("用户取消登录");
                }
            });
        }
    }

    /**
     * Returns true only when verified, otherwise always false. A "PopLayer" type sends the
     * redirect URI as a local broadcast "event". Any other type, empty included, opens it through
     * Nav. An empty URI only logs.
     */
    public boolean redirectIfUnverified() {
        if (isVerified()) {
            return true;
        }
        if (!TextUtils.isEmpty(redirectUri)) {
            // An empty type returns here early, with the same Nav call as the final else branch.
            if (TextUtils.isEmpty(redirectType)) {
                Nav.from(Globals.getApplication())
                        .toUri(redirectUri);
                return false;
            }
            if ("PopLayer".equals(redirectType)) {
                Intent intent = new Intent("com.alibaba.poplayer.PopLayer.action.POP");
                intent.putExtra("event", redirectUri);
                LocalBroadcastManager.getInstance(Globals.getApplication()).sendBroadcast(intent);
            } else {
                Nav.from(Globals.getApplication())
                        .toUri(redirectUri);
            }
        } else {
            logIdentityError();
        }
        return false;
    }

    private void logIdentityError() {
        f.a("iHomeIdentityVerify", "identityVerify error");
    }

    /**
     * The result is tied to whoever is logged in right now, so switching accounts makes isVerified
     * false until a new result is stored. The parameter hides the static redirectUri, hence the
     * class-qualified assignment.
     */
    public void storeVerifyResult(boolean pass, String redirectUri, String type) {
        verifyPassed = pass;
        IdentityVerify.redirectUri = redirectUri;
        redirectType = type;
        verifiedUserId = IHomeLogin.getInstance().getUserId();
    }

    public void startVerification() {
        // Verification off, or any environment other than PRODUCT or STAGE, stores a pass with an
        // empty redirect and sends no request.
        if (!IHomeCommonOrangeUtil.getInstance().isNeedVerify() ||
                (AppPackageInfo.getEnv() != AppPackageInfo.Env.PRODUCT && AppPackageInfo.getEnv() != AppPackageInfo.Env.STAGE)) {
            IdentityVerify.getInstance().storeVerifyResult(true, "", "");
            return;

        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the refresh then runs later on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                refreshVerifyStatus(IdentityVerify.this);
            }
        });
    }

    /**
     * Sends userProtocol=true to the report API; every outcome is only logged.
     */
    public void reportFirstLogin() {
        FirstInstallLoginRequest request = new FirstInstallLoginRequest();
        request.put("userProtocol", "true");
        MtopFitFactory.create(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                f.a("iHomeIdentityVerify", "sendFirstLoginSuc onSystemError");
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    f.a("iHomeIdentityVerify", "sendFirstLoginSuc onSuccess");
                } else {
                    f.a("iHomeIdentityVerify", "sendFirstLoginSuc onFail");
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                f.a("iHomeIdentityVerify", "sendFirstLoginSuc onError");
            }
        }).startRequest();
    }

    /**
     * Static entry used by the posted Runnable to reach the private fetch.
     */
    public static void refreshVerifyStatus(IdentityVerify identityVerify) {
        identityVerify.fetchVerifyStatus();
    }

    /**
     * No-op without a session; with no listener, the only effects are the cached user fields and
     * the broadcast.
     */
    public void refreshUserInfo() {
        if (!IHomeLogin.getInstance().isSessionValid()) {
            return;
        }
        requestUserInfo(null);
    }

    /**
     * Without a valid session the listener is never called.
     */
    public void fetchUserInfo(final VerifyCallback listener) {
        if (IHomeLogin.getInstance().isSessionValid()) {
            requestUserInfo(listener);
        }
    }

    private void fetchVerifyStatus() {
        requestVerifyStatus(null);
    }

    /**
     * Static entry that forwards to the private requestVerifyStatus.
     */
    public static void requestVerifyStatusFor(IdentityVerify identityVerify, VerifyCallback callback) {
        identityVerify.requestVerifyStatus(callback);
    }

    private void requestVerifyStatus(final VerifyCallback listener) {
        if (!IHomeLogin.getInstance().isSessionValid()) {
            return;
        }
        // With a valid cache and a listener, answers at once, then refreshes by recursing with
        // null. A null listener skips this check, so the request always goes out and the recursion
        // stops after one level.
        if (isVerified() && listener != null) {
            listener.onSuccess();
            requestVerifyStatus(null);
            return;
        }
        MtopTacRequest request = new MtopTacRequest();
        // The same code is the key the response data is read under in onSuccess.
        request.msCodes = "2018121800";
        MtopFitFactory.create(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                f.a("iHomeIdentityVerify", "onSystemError");
                if (listener != null) {
                    listener.onFailure("没有网络");
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // These defaults mean a response without the nested data object stores a failed
                // result with empty URI and type.
                String url = "";
                String type = "";
                boolean isVerifyPass = false;
                try {
                    if (mtopResponse != null && mtopResponse.getDataJsonObject() != null &&
                            mtopResponse.getDataJsonObject().optJSONObject("2018121800") != null &&
                            mtopResponse.getDataJsonObject().optJSONObject("2018121800").optJSONObject("data") != null) {
                        JSONObject jsonObject = mtopResponse.getDataJsonObject().optJSONObject("2018121800").optJSONObject("data");
                        // getString throws on a missing field, and the catch keeps whatever was
                        // already read. Example: isIdentityVerify is "true" but identityVerifyURL
                        // is missing, so true, "" and "" are stored.
                        String isIdentityVerify = jsonObject.getString("isIdentityVerify");
                        isVerifyPass = "true".equals(isIdentityVerify);
                        url = jsonObject.getString("identityVerifyURL");
                        type = jsonObject.getString("type");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stored even after a parse error, so the cache always holds the last response as
                // far as it could be read.
                IdentityVerify.getInstance().storeVerifyResult(isVerifyPass, url, type);
                if (listener != null) {
                    if (isVerifyPass) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure("没有实名认证");
                        // Redirect happens only after the listener's failure call, and only when a
                        // listener was given; background refreshes never redirect.
                        redirectIfUnverified();
                    }
                }
                f.a("iHomeIdentityVerify", "onSuccess");
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                f.a("iHomeIdentityVerify", "onError");
                if (listener != null) {
                    listener.onFailure("网络异常");
                }
            }
        }).startRequest();
    }

    /**
     * Updates the cached name, avatar and optional status, then broadcasts
     * IHomeLogin.userInfoSuccessAction. A missing module, displayName or avatar skips the broadcast and
     * reports failure with an empty message. Null data calls no listener.
     */
    private void requestUserInfo(final VerifyCallback listener) {
        MtopUserGetPersonalUserInfoRequest request = new MtopUserGetPersonalUserInfoRequest();
        MtopFitFactory.create(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                f.a("iHomeIdentityVerify", "onSystemError");
                if (listener != null) {
                    listener.onFailure("没有网络");
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                try {
                    if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                        JSONObject jsonObject1 = mtopResponse.getDataJsonObject().getJSONObject("module");
                        IHomeLogin.getInstance().setCachedUserName(jsonObject1.getString("displayName"));
                        IHomeLogin.getInstance().setAvatarUrl(jsonObject1.getString("avatar"));
                        // status is optional; a present value that getInt cannot read as a number
                        // throws after name and avatar are already set.
                        if (jsonObject1.has("status")) {
                            IHomeLogin.getInstance().setSecurityStatus(jsonObject1.getInt("status"));
                        }
                        // send broadcast
                        Intent intent = new Intent(IHomeLogin.userInfoSuccessAction);
                        LocalBroadcastManager.getInstance(Globals.getApplication()).sendBroadcast(intent);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailure("");
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                f.a("iHomeIdentityVerify", "onError");
                if (listener != null) {
                    // Passes the response's ret code as the failure message.
                    listener.onFailure(mtopResponse.getRetCode());
                }
            }
        }).startRequest();
    }

    /**
     * Example: after storeVerifyResult(true, ...) while user A is logged in, logging in as B
     * yields false, as does an empty stored user id.
     */
    public boolean isVerified() {
        return TextUtils.equals(verifiedUserId, IHomeLogin.getInstance().getUserId())
                && !TextUtils.isEmpty(verifiedUserId)
                && verifyPassed;
    }

    /**
     * Request object for the report API; put adds key-value pairs to reportJson.
     */
    public static class FirstInstallLoginRequest implements Serializable, IMTOPDataObject {
        public static final String API_NAME = "mtop.taobao.aihome.common.report";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = true;
        public boolean NEED_SESSION = false;

        public HashMap<String, String> reportJson = new HashMap<String, String>();

        public void put(String key, String value) {
            reportJson.put(key, value);
        }
    }
}
