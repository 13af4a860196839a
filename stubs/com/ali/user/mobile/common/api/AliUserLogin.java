// Stand-in for the sign-in SDK's entry (com.ali.user.mobile.common.api.AliUserLogin): holds the app's login-screen settings; no sign-in screen is shown.
package com.ali.user.mobile.common.api;

public class AliUserLogin {
    public static LoginApprearanceExtensions mAppreanceExtentions;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        mAppreanceExtentions = extensions;
    }
}
