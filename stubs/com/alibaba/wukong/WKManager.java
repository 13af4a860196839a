// the DingTalk IM SDK's settings (com.alibaba.wukong.WKManager): keeps the server environment chosen before the engine starts.
package com.alibaba.wukong;

public class WKManager {

    private static WKConstants.Environment sEnvironment = WKConstants.Environment.ONLINE;

    public static void setEnvironment(WKConstants.Environment environment) {
        sEnvironment = environment;
    }

    public static WKConstants.Environment getEnvironment() {
        return sEnvironment;
    }
}
