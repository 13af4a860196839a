/*
 * Tracks whether the logged-in user has passed identity verification and whether they are on a
 * whitelist, by sending mtop requests through RequestFactory and reading the JSON reply. The
 * verification result lives in three static fields that only setVerifyState writes.
 * checkVerifiedOrRedirect reads those fields and either reports success or sends the user to the
 * stored URL, through Nav or through a PopLayer broadcast. verifyIdentity and verifyLater both end
 * in requestIdentityVerify: the first passes a callback and asks for login first if needed, the
 * second posts a query with no callback. verifyWhitelist and refreshUserInfo run separate requests
 * that answer through a WhitelistCallback, or by updating HomeLogin and broadcasting.
 */
package com.taobao.homeai.utils;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.foundation.TacRequest.MtopTacRequest;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestFactory;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ViewLifecycle;

public class IdentityVerifier {
    /**
     * When this is non-null, each method of the class hands its arguments to ipc$dispatch and
     * returns that result instead of running its own body; when it is null the normal code runs.
     */
    public static transient volatile IpChange $ipChange;

    private static IdentityVerifier instance = null;
    /**
     * Verification state is shared by every caller because the fields are static; it starts
     * unverified with an empty URL and type and changes only through setVerifyState.
     */
    private static boolean verified = false;
    /**
     * Where checkVerifiedOrRedirect sends an unverified user; when it is empty there is nowhere to
     * send them and only an error is logged.
     */
    private static String verifyUrl = "";
    /**
     * Chooses how verifyUrl is opened: "PopLayer" sends it as a broadcast event, and any other
     * value, including empty, opens it with Nav.
     */
    private static String verifyType = "";

    private IdentityVerifier() {
    }

    /**
     * Called only when verification has succeeded; a failed reply, an unanswered request or an
     * error never calls it.
     */
    public interface VerifyCallback {
        void onVerified();
    }

    /**
     * Each whitelist check gets exactly one of these calls; onDenied carries the server
     * resultCode, a fixed message when the reply fails the null checks, or an empty string on
     * request or parse errors.
     */
    public interface WhitelistCallback {
        void onAllowed();

        void onDenied(String message);
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static IdentityVerifier getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IdentityVerifier) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/utils/e;", new Object[0]);
        }

        if (instance == null) {
            instance = new IdentityVerifier();
        }

        return instance;
    }

    /**
     * 主动触发实名认证
     */
    public void verifyIdentity(final VerifyCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/utils/e$a;)V", new Object[] {this, callback});
            return;
        }

        // With a valid session the cached flag is checked first, so a user verified earlier gets
        // onVerified at once with no request; callback must not be null on that path.
        if (HomeLogin.getInstance().isSessionValid()) {
            if (verified) {
                callback.onVerified();
            } else {
                requestIdentityVerify(callback);
            }
        } else {
            // Without a session the user is asked to log in, and the verification request is sent
            // from onStart of the lifecycle passed in; onStop and onRelease add nothing.
            HomeLogin.getInstance().requestLoginWithCallback(true, new ViewLifecycle() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onStart() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.()V", new Object[] {this});
                        return;
                    }

                    requestIdentityVerify(callback);
                }

                @Override
                public void onStop() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("b.()V", new Object[] {this});
                        return;
                    }
                }

                @Override
                public void onRelease() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("c.()V", new Object[] {this});
                        return;
                    }
                }
            });
        }
    }

    /**
     * 检查实名认证
     */
    public boolean checkVerifiedOrRedirect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[] {this})).booleanValue();
        }

        // Returns true only when already verified; every unverified path returns false after
        // trying to send the user to verifyUrl.
        if (!verified) {
            if (!TextUtils.isEmpty(verifyUrl)) {
                if (TextUtils.isEmpty(verifyType)) {
                    // A URL without a type is not a PopLayer event, so it is opened with Nav.
                    Nav.from(Globals.getApplication()).toUri(verifyUrl);
                    return false;
                }

                // Example: type "PopLayer" with URL u sends a local broadcast whose "event" extra
                // is u, while any other non-empty type opens u with Nav.
                if ("PopLayer".equals(verifyType)) {
                    Intent intent = new Intent("com.alibaba.poplayer.PopLayer.action.POP");
                    intent.putExtra("event", verifyUrl);
                    LocalBroadcastManager.getInstance(Globals.getApplication()).sendBroadcast(intent);
                } else {
                    Nav.from(Globals.getApplication()).toUri(verifyUrl);
                }
            } else {
                // With no URL the user cannot be redirected, so only an error is logged.
                logIdentityError();
            }
            return false;
        }

        return true;
    }

    private void logIdentityError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[] {this});
            return;
        }

        android.taobao.util.i.a("iHomeIdentityVerify", "identityVerify error");
    }

    /**
     * 设置实名认证状态
     */
    public void setVerifyState(boolean isVerify, String verifyURL, String verifyTypeStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZLjava/lang/String;Ljava/lang/String;)V", new Object[] {this, new Boolean(isVerify), verifyURL, verifyTypeStr});
            return;
        }

        // All three fields are overwritten together, so a new result clears any URL or type left
        // by an earlier one. Values are stored as given; TextUtils.isEmpty treats a null URL or
        // type the same as an empty one in checkVerifiedOrRedirect.
        verified = isVerify;
        verifyUrl = verifyURL;
        verifyType = verifyTypeStr;
    }

    /**
     * 需要实名认证时，异步查询实名认证状态
     */
    public void verifyLater() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[] {this});
            return;
        }

        // Verification is skipped when the Orange config says it is not needed, or when the app
        // runs outside the PRODUCT and STAGE environments; after that checkVerifiedOrRedirect
        // returns true without any request.
        if (!LoginOrangeConfig.getInstance().isNeedVerify()
                || (AppPackageInfo.getEnv() != AppPackageInfo.Env.PRODUCT
                && AppPackageInfo.getEnv() != AppPackageInfo.Env.STAGE)) {
            // 不需要实名认证的情况下默认verified=true
            getInstance().setVerifyState(true, "", "");
            return;
        }

        // The query is posted to a Handler bound to the calling thread's Looper, so it runs on a
        // later pass of that thread's message queue rather than inside this call; the calling
        // thread must have a Looper.
        new Handler().post(new Runnable() {
            public transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[] {this});
                    return;
                }

                queryIdentity();
            }
        });
    }

    /**
     * 校验白名单
     */
    public void verifyWhitelist(final WhitelistCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/utils/e$b;)V", new Object[] {this, callback});
            return;
        }

        // Same gate as verifyLater, but on the whitelist switch: with the switch off, or outside
        // PRODUCT and STAGE, the caller is allowed at once with no request.
        if (!LoginOrangeConfig.getInstance().isWhiteListLogin()
                || (AppPackageInfo.getEnv() != AppPackageInfo.Env.PRODUCT
                && AppPackageInfo.getEnv() != AppPackageInfo.Env.STAGE)) {
            if (callback != null) {
                callback.onAllowed();
            }
            return;
        }

        // If callback is null, requestWhitelist returns without sending anything.
        requestWhitelist(callback);
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[] {this});
            return;
        }

        // The profile request carries HomeLogin's user id, so it is sent only while the session is
        // valid.
        if (HomeLogin.getInstance().isSessionValid()) {
            queryUserProfile();
        }
    }

    /**
     * 获取实名认证状态
     */
    private void queryIdentity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[] {this});
            return;
        }

        // A null listener means the reply only updates the stored state; no callback and no
        // redirect follow.
        requestIdentityVerify(null);
    }

    /**
     * Sends the verification query. On a successful reply it stores the result, then either calls
     * listener.onVerified or redirects through checkVerifiedOrRedirect; with a null listener it
     * only stores the state.
     */
    private void requestIdentityVerify(final VerifyCallback listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/utils/e$a;)V", new Object[] {this, listener});
            return;
        }

        MtopTacRequest request = new MtopTacRequest();
        // The reply nests its data object under this same code string, which onSuccess reads back.
        request.msCodes = "2018121800";
        RequestFactory.create(request, new IRemoteBaseListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[] {this, new Integer(i), mtopResponse, o});
                    return;
                }

                // System errors are only logged; the stored state stays as it was and the listener
                // is never called.
                android.taobao.util.i.a("iHomeIdentityVerify", "onSystemError");
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[] {this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }

                // The defaults mean an unverified user with nowhere to redirect; they stand
                // whenever the reply cannot be read.
                boolean isVerify = false;
                String verifyURL = "";
                String verifyTypeStr = "";
                try {
                    // org.json's getJSONObject and getString throw JSONException on a missing key,
                    // so a missing block or field ends in the catch. Fields read before the
                    // missing one keep their new values: isIdentityVerify "true" with no
                    // identityVerifyURL gives verified with an empty URL.
                    if (mtopResponse != null && mtopResponse.getDataJsonObject() != null
                            && mtopResponse.getDataJsonObject().getJSONObject("2018121800") != null
                            && mtopResponse.getDataJsonObject().getJSONObject("2018121800").getJSONObject("data") != null) {
                        JSONObject dataJson = mtopResponse.getDataJsonObject().getJSONObject("2018121800").getJSONObject("data");
                        // Only the exact string "true" counts as verified; "True" or "1" leaves it
                        // false.
                        isVerify = "true".equals(dataJson.getString("isIdentityVerify"));
                        verifyURL = dataJson.getString("identityVerifyURL");
                        verifyTypeStr = dataJson.getString("type");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // State is stored on every onSuccess, parsed or not, and before
                // checkVerifiedOrRedirect, which reads these static fields; in the reverse order
                // the redirect would use the previous URL.
                getInstance().setVerifyState(isVerify, verifyURL, verifyTypeStr);
                if (listener != null) {
                    if (isVerify) {
                        listener.onVerified();
                    } else {
                        checkVerifiedOrRedirect();
                    }
                }

                android.taobao.util.i.a("iHomeIdentityVerify", "onSuccess");
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[] {this, new Integer(i), mtopResponse, o});
                    return;
                }

                // Handled like onSystemError: logged only, with no state change and no callback.
                android.taobao.util.i.a("iHomeIdentityVerify", "onError");
            }
        }).startRequest();
    }

    /**
     * Fetches the current user's display name and avatar by user id and copies them into
     * HomeLogin.
     */
    private void queryUserProfile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[] {this});
            return;
        }

        MtopTacRequest request = new MtopTacRequest();
        request.msCodes = "2018120504";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", HomeLogin.getInstance().getUserId());
        request.paramMap = paramMap;
        RequestFactory.create(request, new IRemoteBaseListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[] {this, new Integer(i), mtopResponse, o});
                    return;
                }

                // Failures are only logged, and HomeLogin keeps its previous name and avatar.
                android.taobao.util.i.a("iHomeIdentityVerify", "onSystemError");
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[] {this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }

                try {
                    if (mtopResponse != null && mtopResponse.getDataJsonObject() != null
                            && mtopResponse.getDataJsonObject().getJSONObject("2018120504") != null
                            && mtopResponse.getDataJsonObject().getJSONObject("2018120504").getJSONObject("data") != null) {
                        JSONObject dataJson = mtopResponse.getDataJsonObject().getJSONObject("2018120504").getJSONObject("data");
                        HomeLogin.getInstance().setUserName(dataJson.getString("displayName"));
                        HomeLogin.getInstance().setAvatarUrl(dataJson.getString("avatar"));

                        // The broadcast goes out only after both setters have run; a missing
                        // displayName or avatar throws before this point, so no broadcast is sent.
                        LocalBroadcastManager.getInstance(Globals.getApplication())
                                .sendBroadcast(new Intent(HomeLogin.userInfoSuccessAction));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[] {this, new Integer(i), mtopResponse, o});
                    return;
                }

                android.taobao.util.i.a("iHomeIdentityVerify", "onError");
            }
        }).startRequest();
    }

    /**
     * The request is sent only when there is a listener to receive the answer; the handlers below
     * call listener without a null check.
     */
    private void requestWhitelist(final WhitelistCallback listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/utils/e$b;)V", new Object[] {this, listener});
            return;
        }

        if (listener == null) {
            return;
        }

        MtopTacRequest request = new MtopTacRequest();
        request.msCodes = "2018120302";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", HomeLogin.getInstance().getUserId());
        request.paramMap = paramMap;
        RequestFactory.create(request, new IRemoteBaseListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[] {this, new Integer(i), mtopResponse, o});
                    return;
                }

                android.taobao.util.i.a("iHomeIdentityVerify", "whitelist onSystemError");
                // A request failure denies with an empty message, so the caller still gets an
                // answer.
                listener.onDenied("");
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[] {this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }

                boolean isSuccess = false;
                String msg = "";
                try {
                    if (mtopResponse != null && mtopResponse.getDataJsonObject() != null
                            && mtopResponse.getDataJsonObject().getJSONObject("2018120302") != null
                            && mtopResponse.getDataJsonObject().getJSONObject("2018120302").getJSONObject("data") != null) {
                        JSONObject dataJson = mtopResponse.getDataJsonObject().getJSONObject("2018120302").getJSONObject("data");
                        // Only "Y" allows; for example, isSuccess "N" with resultCode c calls
                        // onDenied(c).
                        isSuccess = "Y".equals(dataJson.getString("isSuccess"));
                        msg = dataJson.getString("resultCode");
                    } else {
                        // With no response or no data object the user is denied with a fixed
                        // message.
                        msg = "登录失败，很抱歉，您不在本次邀请范围~";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error clears the message but keeps isSuccess if it was already read,
                    // so "Y" with a missing resultCode still allows.
                    msg = "";
                }

                if (isSuccess) {
                    listener.onAllowed();
                } else {
                    listener.onDenied(msg);
                }

                android.taobao.util.i.a("iHomeIdentityVerify", "whitelist success");
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[] {this, new Integer(i), mtopResponse, o});
                    return;
                }

                android.taobao.util.i.a("iHomeIdentityVerify", "whitelist onError");
                listener.onDenied("");
            }
        }).startRequest();
    }
}
