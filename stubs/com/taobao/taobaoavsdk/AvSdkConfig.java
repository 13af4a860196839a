// Stand-in for the AV SDK's settings (com.taobao.taobaoavsdk.AvSdkConfig): its debug switch, off unless set.
package com.taobao.taobaoavsdk;

public class AvSdkConfig {
    public static boolean DEBUG = false;
}
