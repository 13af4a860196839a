package com.taobao.message.constant;

/**
 * desc: monitor constant data
 */
public final class MonitorConstant {

    /**
     * monitor Module
     * */
    public static String MODULE = "MessagePlatform";

    /**
     * Both fields here are not final, so any caller can reassign them.
     */
    public static String POINT_NOT_FIND_SERVICE = "notFindService";
}
