// Stand-in for the analytics device-id SDK (com.ut.device): keeps the delay before it collects device data.
package com.ut.device;

public class UTDevice {

    private static long collectDelayTime;

    public static void setCollectDelayTime(long millis) {
        collectDelayTime = millis;
    }

}
