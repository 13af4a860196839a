/*
 * Holds process-wide monitor state as mutable static fields, plus a FlagMap of named boolean
 * flags.
 */
package com.taobao.monitor.impl.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class MonitorState {
    public static transient volatile IpChange $ipChange;

    public static boolean isEnabled = true;

    /**
     * The only volatile field here, so a write from one thread becomes visible to readers on other
     * threads.
     */
    public static volatile boolean isBackground = false;

    public static boolean isWarmStart;

    public static boolean isColdStart;

    public static boolean isFirstScreen = false;

    public static String processName = "";

    public static int sdkVersion = 0;

    public static String deviceModel = "unknown";

    public static String osVersion = "unknown";

    /**
     * The time fields start at -1 and keep that value until some caller assigns them.
     */
    public static long launchStartTime = -1L;

    public static long launchEndTime = -1L;

    public static long firstDrawTime = -1L;

    public static String isLowMemory = "false";

    public static long pageStartTime = -1L;

    public static long pageEndTime = -1L;

    public static long pageDuration = -1L;

    public static String pageState = "background";


    /**
     * A single shared instance; its flags map is public and can also be read or written directly.
     */
    public static FlagMap flagMap = new FlagMap();

    public static class FlagMap {
        public static transient volatile IpChange $ipChange;

        public HashMap<String, Boolean> flags = new HashMap<>();

        /**
         * Unknown flags read as true, so a flag is on until it has been stored as false.
         */
        public boolean isFlagOn(String flag) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, flag})).booleanValue();

            } else {

                Boolean isOn = flags.get(flag);
                if (isOn == null) {
                    return true;
                }
                return isOn.booleanValue();
            }
        }

        // 第一次调用置为true，之后调用都置为false
        public void toggleFlag(String flag) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, flag});

            } else {


                // Together with isFlagOn, a flag reads true before any toggle and after the first
                // one; from the second toggle on it reads false for good.
                Boolean isOn = flags.get(flag);
                if (isOn == null) {
                    flags.put(flag, true);
                } else {
                    flags.put(flag, false);
                }
            }
        }
    }
}
