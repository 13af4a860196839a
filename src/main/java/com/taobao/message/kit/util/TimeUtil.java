package com.taobao.message.kit.util;

/**
 * Time helpers of the message kit.
 */
public class TimeUtil {

    /**
     * A buffer that time formatters clear, fill and copy out (see MsgCenterUtils).
     */
    public static final StringBuffer sBuffer = new StringBuffer();
}
