/*
 * Turns login messages into account callbacks and stored state, switching on msg.what: 3 success,
 * 4 failure, 5 relogin, 6 logging in, 7 data update. The account is found in WxNetAccountManager
 * by the name or user id carried in the message Bundle, and its WxLoginCallback is told the
 * outcome. Success records server time, the last IP and the token. Failure may clear the saved
 * token, then logs the account out. A key_degrade2H5 update reports failure -1001 and pings the
 * given IP on a pool thread to log whether it is reachable.
 */
package com.alibaba.mobileim.account;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.WXSecurityStoreWrapper;
import com.alibaba.mobileim.common.utils.WxAsyncHandler;
import com.alibaba.mobileim.common.utils.WxTimeProvider;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.alibaba.mobileim.wxlib.utils.Base64Util;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.UIHandler;

import java.io.Closeable;
import java.io.IOException;

public class WxLoginHandler extends WxAsyncHandler {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "WxLoginHandler";

    @Override
    public void handleMessage(Message msg) {
        // When $ipChange is set, the message is forwarded through ipc$dispatch and none of the
        // branches below run.
        IpChange ipChange = $ipChange;
        // Holds the failure text built in the what == 4 branch and stays null otherwise.
        String value = null;
        if (ipChange == null) {
            Bundle data = msg.getData();
            // Code 7 goes to handleUpdateData; every other code falls into the chain below, where
            // at most one branch matches because what has a single value.
            if (msg.what == 7) {
                String account = data.getString("account");
                String key = data.getString("key");
                String value2 = data.getString("value");
                handleUpdateData(account, key, value2);
            } else {
                if (msg.what == 6) {
                    String account2 = data.getString("account");
                    // An unknown account is skipped silently, here and in each branch below; the
                    // callback runs only when the manager has the account.
                    WxNetAccount nacc = WxNetAccountManager.getInstance().getAccount(account2);
                    if (nacc != null) {
                        nacc.getLoginCallback().onLoggingIn();
                    }
                }
                long srvTime = 0;
                if (msg.what == 3) {
                    // param is positional: index 0 is the encoded user id, 2 the token, 4 the IP
                    // to save, 6 the sid and 8 the secret; a shorter array throws
                    // ArrayIndexOutOfBoundsException.
                    String[] params = data.getStringArray("param");
                    data.getStringArray("loginsrvs");
                    srvTime = data.getLong("srvtime");
                    // Multiplied by 1000 before setServerTime, so a srvtime of 1700 is stored as
                    // 1700000.
                    WxTimeProvider.getInstance().setServerTime(srvTime * 1000);
                    // This branch looks the account up by the decoded user id, while the other
                    // branches use the account string from the Bundle.
                    String userId = Base64Util.fetchDecodeLongUserId(params[0]);
                    String token = params[2];
                    String sid = params[6];
                    String secret = params[8];
                    WxNetAccount nacc2 = WxNetAccountManager.getInstance().getAccount(userId);
                    if (nacc2 != null) {
                        nacc2.getLoginCallback().onSuccess(userId, sid, secret);
                    }
                    // The IP and token are saved after the success callback, even when no account
                    // was found.
                    WxNetLoginUtil.saveLastIp(params[4]);
                    WxNetLoginUtil.saveToken(userId, token);
                }
                if (msg.what == 5) {
                    String account3 = data.getString("account");
                    WxNetAccount nacc3 = WxNetAccountManager.getInstance().getAccount(account3);
                    if (nacc3 != null) {
                        nacc3.getLoginCallback().onReLoginSuccess();
                    }
                } else if (msg.what == 4) {
                    String account4 = data.getString("account");
                    int code = data.getInt("code");
                    String errStr = data.getString("errstr");
                    data.getString("pwtoken");
                    data.getString("newestVer");
                    data.getString("newverUrl");
                    data.getString("authUrl");
                    WxNetAccount nacc4 = WxNetAccountManager.getInstance().getAccount(account4);
                    // A server-supplied error string wins; with an empty errstr and code 2, the
                    // text comes from getErrorInfoByCode(2).
                    if (!TextUtils.isEmpty(errStr)) {
                        value = errStr;
                    } else {
                        value = WxNetConstant.LoginResult.getErrorInfoByCode(code);
                    }
                    if (nacc4 != null) {
                        nacc4.getLoginCallback().onFailed(code, value);
                    }
                    // For these six codes the stored token is overwritten with an empty string;
                    // other codes keep it.
                    if (code == 1 || code == 2 || code == 37 || code == 3 || code == 254 || code == 78) {
                        WxNetLoginUtil.saveToken(account4, "");
                        WxLog.d(TAG, "登录错误，错误码：" + code + ", 清空黑匣子wxtoken");
                    }
                    // Every failure ends by logging the account out, after the callback and any
                    // token clearing.
                    WxNetAccountService.getInstance().logout(account4);
                }
            }
        } else {
            ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
        }
    }

    /**
     * renewal_session stores a new session id and secret, and key_degrade2H5 reports a forced
     * degrade. Other keys, and any empty userId, are only logged.
     */
    private void handleUpdateData(String userId, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            WxLog.v(TAG, "onUpdateData:" + key + " " + value);
            if (!TextUtils.isEmpty(userId)) {
                if ("renewal_session".equals(key)) {
                    WxLog.i(TAG, "onUpdateData");
                    try {
                        // value must be a JSON object with id and secret; on a JSONException the
                        // error is logged and nothing is stored.
                        JSONObject arr = JSON.parseObject(value);
                        String sessionId = arr.getString("id");
                        String secret = arr.getString("secret");
                        // Both entries are keyed by user id plus a suffix, so each user keeps one
                        // session id and one secret, and the next renewal overwrites them.
                        WXSecurityStoreWrapper.putString(userId + "_sessionId", sessionId);
                        WXSecurityStoreWrapper.putString(userId + "_secret", secret);
                    } catch (JSONException e) {
                        WxLog.w(TAG, "onUpdateData", e);
                    }
                } else if ("key_degrade2H5".equals(key)) {
                    WxNetAccount account = WxNetAccountManager.getInstance().getAccount(userId);
                    if (account != null) {
                        // The degrade reaches the caller through onFailed with code -1001, the
                        // same path as a login error.
                        account.getLoginCallback().onFailed(-1001, "需要降级到H5旺旺页面");
                    }
                    // A counter of 1 is committed for the user every time, even when no account is
                    // registered.
                    AppMonitorWrapper.counterCommit("IM_BC", "LoginDegrade", userId, 1.0d);
                    WxLog.e(TAG, "运营商:" + NetworkUtil.getProvidersName(SysUtil.getApplication()));
                    // For this key, value is used as the IP address to ping rather than as JSON.
                    tryPingLoginIP(value);
                    if (SysUtil.isDebug()) {
                        // Debug builds also show a long Toast, posted to the UI thread.
                        UIHandler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null) {
                                    Toast.makeText(SysUtil.getApplication(), "旺信长时间没有登录成功？？联系下张三看看吧", 1).show();
                                } else {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                }
                            }
                        });
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("handleUpdateData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userId, key, value});
        }
    }

    /**
     * Runs one ping on a pool thread and logs its exit status; a null or empty IP does nothing.
     */
    private void tryPingLoginIP(final String lastLoginIp) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            if (!TextUtils.isEmpty(lastLoginIp)) {
                ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.message.kit.threadpool.BaseRunnable
                    public void execute() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null) {
                            WxLog.e(WxLoginHandler.TAG, "network is available? -- " + NetworkUtil.isNetworkOnline());
                            Runtime runtime = Runtime.getRuntime();
                            Process process = null;
                            try {
                                // With -c 1, ping sends a single echo request, so waitFor returns
                                // promptly; exit status 0 means a reply arrived.
                                process = runtime.exec(new String[]{"ping", "-c", "1", lastLoginIp});
                                int ret = process.waitFor();
                                WxLog.e(WxLoginHandler.TAG, "ping:" + lastLoginIp + ", result:" + ret);
                            } catch (IOException | InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                // All three pipes are closed before destroy, so the child's
                                // streams are released even if ping produced no output.
                                if (process != null) {
                                    closeQuietly(process.getOutputStream());
                                    closeQuietly(process.getInputStream());
                                    closeQuietly(process.getErrorStream());
                                    process.destroy();
                                }
                            }
                        } else {
                            ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                        }
                    }
                });
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("tryPingLoginIP.(Ljava/lang/String;)V", new Object[]{this, lastLoginIp});
    }

    /**
     * Ignores null and swallows IOException, so the remaining streams still get closed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
