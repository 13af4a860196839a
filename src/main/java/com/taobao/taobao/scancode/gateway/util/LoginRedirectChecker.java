package com.taobao.taobao.scancode.gateway.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.login4android.constants.LoginUrlConstants;

/**
 * Whether a scanned link is the scan login page (a code that signs in on another device): that
 * page needs a signed-in user, so the link is handed to the login page instead of being opened
 * as a page.
 */
public class LoginRedirectChecker {

    public static boolean isLoginRedirect(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String loginHost = Uri.parse(LoginUrlConstants.getScanLoginUrl()).getHost();
        return loginHost != null && loginHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }
}
