/*
 * Names two platforms, each carrying a fixed label that getPlatform returns; for example,
 * PLATFORM_ALIPAY gives "Alipay".
 */
package com.taobao.android.sso.v2.launch;

import com.android.alibaba.ip.runtime.IpChange;

public enum Platform {
    PLATFORM_TAOBAO("Taobao"),
    PLATFORM_ALIPAY("Alipay"),


    ;
    public volatile static transient IpChange $ipChange;

    /**
     * Set only by the constructor from each constant's argument.
     */
    private String platform;

    public String getPlatform() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPlatform.()Ljava/lang/String;", new Object[]{this});
        }
        return platform;
    }

    Platform(String p) {
        this.platform = p;
    }

}
