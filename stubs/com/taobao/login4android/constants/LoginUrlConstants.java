// Stand-in for the login SDK's link constants (com.taobao.login4android.constants.LoginUrlConstants): the page a scanned login code is opened on (its target appended).
package com.taobao.login4android.constants;

public class LoginUrlConstants {

    public static String getScanLoginUrl() {
        return "https://login.m.shop.example/qrcodeLogin.htm?returnUrl=";
    }
}
