// Stand-in for the sign-in SDK's login flags (com.taobao.login4android.constants.LoginStatus).
package com.taobao.login4android.constants;

public class LoginStatus {
    private static volatile boolean isLogining;

    public static void resetLoginFlag() {
        isLogining = false;
    }

    public static boolean isLogining() {
        return isLogining;
    }
}
