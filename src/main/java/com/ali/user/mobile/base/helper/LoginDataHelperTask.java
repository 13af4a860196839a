/*
 * Finishes a login on an AsyncTask. Android runs the steps in a fixed order: onPreExecute, then
 * doInBackground, then onPostExecute. onPreExecute may announce that the previous account was
 * logged out. doInBackground parses the response payload and, when the session holds another user,
 * clears it before handing the data to LoginDataHelper. onPostExecute sends a success or failure
 * broadcast. The nick and userId fields carry the result across threads: they are set only when
 * the background steps succeed, and an empty userId selects the failure broadcast.
 */
package com.ali.user.mobile.base.helper;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.login.model.AliUserResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.alibaba.fastjson.JSON;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.config.LoginSwitch;
import com.taobao.login4android.constants.LoginConstants;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.session.ISession;
import com.taobao.login4android.session.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class LoginDataHelperTask extends AsyncTask {
    private String nick;
    private String userId;
    public LoginReturnData loginData;
    public String message;
    public LoginParam loginParam;
    public Map<String, String> ext;
    public String loginType = "";
    public boolean sendBroadcast;

    public LoginDataHelperTask(boolean sendBroadcast, LoginReturnData loginData, LoginParam loginParam, String message, Map<String, String> ext) {
        this.sendBroadcast = sendBroadcast;
        this.loginData = loginData;
        this.message = message;
        this.loginParam = loginParam;
        this.ext = ext;

    }

    @Override
    public void onPreExecute() {
        // Only on an account switch with broadcasting on, the session's old nick and uid are
        // reported as a CHANGE_ACCOUNT logout before the new login is stored.
        if (LoginStatus.isFromChangeAccount() && sendBroadcast) {
            Map<String, String> extInfo = new HashMap();
            extInfo.put("logoutType", LoginConstants.LogoutType.CHANGE_ACCOUNT.getType());
            extInfo.put("nick", SessionManager.getInstance(DataProviderFactory.getApplicationContext()).getOldNick());
            extInfo.put("uid", SessionManager.getInstance(DataProviderFactory.getApplicationContext()).getOldUserId());
            BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGOUT, false, 0, message, extInfo, "before recover account");
        }


    }

    @Override
    public Void doInBackground(Object[] params) {
        try {
            // loginType stays "" unless ext gives a non-empty value; onPostExecute compares it to
            // the auto-login type.
            if (ext != null &&
                    !TextUtils.isEmpty(ext.get("loginType"))) {
                loginType = ext.get("loginType");
            }
            // Any exception from here on skips the remaining steps and leaves userId null, so
            // onPostExecute takes its failure branch.
            AliUserResponseData result = JSON.parseObject(loginData.data, AliUserResponseData.class);

            //保证session不是之前旧用户的
            ISession session = SessionManager.getInstance(DataProviderFactory.getApplicationContext());
            // An existing session is cleared when its user id differs from the response (for
            // example "A" versus "B") or when the switch forces it; the switch defaults to
            // "false". A session with an empty user id is never cleared.
            if (null != session && !TextUtils.isEmpty(session.getUserId())) {
                if (!TextUtils.equals(session.getUserId(), result.userId)
                || LoginSwitch.getSwitch("clear_session_when_autoLogin_switch", "false")) {// 切换账号时，需要先清空session
                    session.clearSessionInfo();
                    try {
                        // Pauses 100 ms after clearing; an interruption is only printed and the
                        // login continues.
                        Thread.sleep(100);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            // onLoginSuccess runs before handleHistory, and both receive the same session
            // instance.
            LoginDataHelper.onLoginSuccess(loginData, result, session);

            LoginDataHelper.handleHistory(loginData, session, result, ext);


            // These are reached only after both helper calls return normally, so onPostExecute
            // treats a non-empty userId as success.
            this.nick = result.nick;
            this.userId = result.userId;

            // The switch defaults to "true", so this extra 100 ms pause happens unless it is
            // turned off.
            if (LoginSwitch.getSwitch("sleepForMulProcessCookie", "true")) {
                try {
                    Thread.sleep(100);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Only non-empty values go into the Event_LoginFail properties, so absent fields are
            // omitted rather than sent blank.
            Properties properties = new Properties();
            if (!TextUtils.isEmpty(loginData.showLoginId)) {
                properties.setProperty("username", loginData.showLoginId);
            }
            if (!TextUtils.isEmpty(e.getMessage())) {
                properties.setProperty("errorCode", e.getMessage());
            }
            if (!TextUtils.isEmpty(DataProviderFactory.getDataProvider().getAppkey())) {
                properties.setProperty("appName", DataProviderFactory.getDataProvider().getAppkey());
            }

            UserTrackAdapter.sendUT("Event_LoginFail", properties);
        }
        // The return value is always null; onPostExecute ignores its argument and reads the fields
        // instead.
        return null;
    }

    @Override
    public void onPostExecute(Object o) {

        // With sendBroadcast false, no broadcast is sent here and the login flag is not reset.
        if (sendBroadcast) {
            if (!TextUtils.isEmpty(userId)) {
                Intent intent = new Intent("com.ali.user.sdk.login.SUCCESS");
                intent.putExtra("nick", nick);
                intent.putExtra("uid", userId);
                // A tokenType of "mergeAccount" adds a "message" extra so receivers can tell a
                // merged-account login apart.
                if (loginParam != null && "mergeAccount".equals(loginParam.tokenType)) {
                    intent.putExtra("message", "mergeAccount");
                }
                if (TextUtils.equals(LoginConstants.LoginSuccessType.TBLoginTypeAutoLogin.getType(), loginType)) {
                    intent.putExtra("loginType", LoginConstants.LoginSuccessType.TBLoginTypeAutoLogin.getType());
                }
                if (LoginStatus.isFromChangeAccount()) {
                    intent.putExtra("loginFrom", "multiAccount");
                }

                BroadCastHelper.sendLocalBroadCast(intent);
            } else {
                // Failure path: broadcasts code 711 with an empty message, then resets the login
                // flag.
                BroadCastHelper.sendLoginFailBroadcast(711, "");
                LoginStatus.resetLoginFlag();
            }
        }
    }

}
