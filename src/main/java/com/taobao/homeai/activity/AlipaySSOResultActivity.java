/*
 * Completes a single-sign-on login that returns to this activity from Alipay or Taobao, and closes
 * the activity once the login SDK reports how it ended. onCreate first registers a local broadcast
 * receiver for the SDK's success, failure, network-error and cancel actions. It then passes the
 * launching intent to SsoLogin, either as an Alipay auth callback or as an SSO result. The Alipay
 * handler methods and onSuccess start the real login through TBSsoLogin, after which one of the
 * registered broadcasts finishes the activity. onDestroy unregisters the receiver, and
 * onActivityResult resumes a login after an H5 step.
 */
package com.taobao.homeai.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.model.LoginParam;
import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.view.CustomToast;
import com.taobao.login4android.Login;
import com.taobao.login4android.TBSsoLogin;
import com.taobao.tao.Globals;

public class AlipaySSOResultActivity extends Activity implements IAlipayAuthEventHandler, ILoginListener {

    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every matched action ends the activity. Success first refreshes the login cookies,
        // failure and network error show the same failure toast, and both cancel actions show a
        // cancel toast. Any other action is ignored.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                    Login.refreshCookies();
                    finish();
                } else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
                    CustomToast.makeText(Globals.getApplication(), "登录失败", 0).show();
                    finish();
                } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {
                    CustomToast.makeText(Globals.getApplication(), "登录失败", 0).show();
                    finish();
                } else if ("com.ali.user.sdk.webview.cancel".equals(intent.getAction())
                        || "com.ali.user.sdk.login.CANCEL".equals(intent.getAction())) {
                    CustomToast.makeText(Globals.getApplication(), "取消登录", 0).show();
                    finish();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ali.user.sdk.login.SUCCESS");
        intentFilter.addAction("com.ali.user.sdk.login.FAIL");
        intentFilter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
        intentFilter.addAction("com.ali.user.sdk.login.CANCEL");
        intentFilter.addAction("com.ali.user.sdk.webview.cancel");
        // Registered before the SSO intent is processed, so the receiver is already in place for
        // any outcome broadcast that processing leads to.
        LocalBroadcastManager.getInstance(Globals.getApplication()).registerReceiver(receiver, intentFilter);

        // Alipay auth callbacks go to this activity's IAlipayAuthEventHandler methods; any other
        // intent is passed to handleResultIntent together with this activity.
        if (SsoLogin.isAlipayAuthCallBack(getIntent())) {
            SsoLogin.handleAlipaySSOIntent(getIntent(), this);
        } else {
            SsoLogin.handleResultIntent(this, getIntent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // Uses the application context, while registration used Globals.getApplication();
            // LocalBroadcastManager.getInstance resolves both to the single app-wide manager.
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        }
    }

    // 授权成功回调
    @Override
    public void alipayAuthSuccess(String code) {
        // Exchanges the Alipay auth code for a login, using the SSO DES key from the data
        // provider. The activity stays open until a login broadcast finishes it.
        TBSsoLogin.loginWithAuthCode(this, code, DataProviderFactory.getDataProvider().getAlipaySsoDesKey());
    }

    // 取消授权
    @Override
    public void alipayAuthDidCancel() {

        // A cancel closes the activity without a toast, unlike a failure below.
        finish();
    }

    // 授权失败
    @Override
    public void alipayAuthFailure() {
        Toast.makeText(getApplicationContext(), "支付宝授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only request code 257 with result 258, 259 or RESULT_CANCELED is handled; every other
        // combination leaves the activity open.
        if (requestCode == 257 && (resultCode == 258 || resultCode == Activity.RESULT_CANCELED || resultCode == 259)) {
            if (data != null) {
                LoginParam loginParam = (LoginParam) data.getSerializableExtra("loginParam");
                // The login continues only when the returned LoginParam has externParams whose
                // _ap_action is continueLogin. A missing param, a missing map or any other action
                // closes the activity.
                if (loginParam != null && loginParam.externParams != null && "continueLogin".equals(loginParam.externParams.get("_ap_action"))) {
                    TBSsoLogin.loginAfterH5(this, loginParam);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onSuccess(Intent intent) {

        // Hands the SSO result extras to TBSsoLogin.login together with a parameter object whose
        // getters read device and app identifiers from the data provider, AlipayInfo and AppInfo
        // each time they are called.
        TBSsoLogin.login(this, intent.getExtras(), new ISsoRemoteParam() {
            @Override
            public String getTtid() {
                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getImei() {
                return DataProviderFactory.getDataProvider().getImei();
            }

            @Override
            public String getImsi() {
                return DataProviderFactory.getDataProvider().getImsi();
            }

            @Override
            public String getServerTime() {
                return "null";
            }

            @Override
            public String getDeviceId() {
                return DataProviderFactory.getDataProvider().getDeviceId();
            }

            @Override
            public String getAppKey() {
                return DataProviderFactory.getDataProvider().getAppkey();
            }

            @Override
            public String getApdid() {
                return AlipayInfo.getInstance().getApdid();
            }

            @Override
            public String getUmidToken() {
                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getAtlas() {
                // The TEST and TEST_2 environments give "daily"; every other environment gives an
                // empty string.
                AppPackageInfo.Env kEnvironment = AppPackageInfo.getEnv();
                if (kEnvironment == AppPackageInfo.Env.TEST || kEnvironment == AppPackageInfo.Env.TEST_2) {
                    return "daily";
                }
                return "";
            }
        });
    }

    @Override
    public void onFail(SSOException e) {

        // A failure closes the activity with no toast.
        finish();
    }
}
