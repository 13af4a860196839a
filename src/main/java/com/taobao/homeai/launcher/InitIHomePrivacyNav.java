/*
 * When provisioning is not yet done at startup, registers a Nav preprocessor that rewrites every
 * navigation target to the welcome URL, except the welcome page itself. Once WelcomeUtils reports
 * provisioning done, targets pass through unchanged. When provisioning is already done at init
 * time, nothing is registered.
 */
package com.taobao.homeai.launcher;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.utils.WelcomeUtils;
import com.taobao.tao.log.TLog;

import java.io.Serializable;
import java.util.HashMap;

public class InitIHomePrivacyNav implements Serializable {

    private final String TAG = "InitIHomePrivacyNav";

    //欢迎页链接
    private final static String WELCOME_URL = AppConfig.buildUrl("/welcome");
    private final static String PATH = "/welcome";

    public void init(Application app, HashMap<String, Object> extras){
        if (WelcomeUtils.isProvisionDone()) {
            return;
        }
        TLog.loge("IHOME", TAG, "InitIHomePrivacyNav init");
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                Uri data = intent.getData();
                TLog.loge("IHOME", TAG, String.valueOf(data));
                if (data != null) {
                    //已授权 || 欢迎页
                    boolean isWelcome = WelcomeUtils.isProvisionDone() || isWelcomePage(data);
                    if (!isWelcome) {
                        TLog.loge("IHOME", TAG, " go to welcome");
                        intent.setData(Uri.parse(WELCOME_URL));
                    }
                }
                return true;
            }
        });
    }


    /**
     * Matches only when the scheme, host and path equal the app's scheme, the app's host and
     * /welcome exactly; the query string is ignored.
     */
    private static boolean isWelcomePage(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!AppPackageInfo.getAppScheme().equals(uri.getScheme()) ||
            !AppPackageInfo.getAppHost().equals(uri.getHost())
                || !PATH.equals(uri.getPath())) {
            return false;
        }
        return true;
    }

}
