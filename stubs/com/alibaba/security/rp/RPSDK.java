// Stand-in for the identity verification SDK (com.alibaba.security.rp.RPSDK, a verification service not rebuilt): keeps the environment and context it is set up with.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {
    public enum RPSDKEnv {
        RPSDKEnv_ONLINE, RPSDKEnv_PRE, RPSDKEnv_DAILY
    }

    private static RPSDKEnv env;
    private static Context context;

    public static void initialize(RPSDKEnv rpEnv, Context ctx) {
        env = rpEnv;
        context = ctx;
    }
}
