package com.alipay.android.msp.ui.webview.web;

import android.os.Build;

/**
 * How the page's bridge messages reach the app: 0 through the console, 1 through prompt. The
 * console is used where the system web view reports console messages as objects (Android 2.2 on);
 * negotiate fixes the policy when a cashier web page is made.
 */
public class H5BridgePolicy {
    public static final int POLICY_CONSOLE = 0;
    public static final int POLICY_PROMPT = 1;

    private static volatile int policy = POLICY_CONSOLE;

    public static void negotiate() {
        policy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? POLICY_CONSOLE : POLICY_PROMPT;
    }

    public static int get() {
        return policy;
    }
}
