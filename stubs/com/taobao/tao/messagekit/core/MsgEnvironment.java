// Stand-in for the message kit's environment (com.taobao.tao.messagekit.core.MsgEnvironment): the device number the kit assigns at its start (the kit is not rebuilt: 0) and fresh data ids.
package com.taobao.tao.messagekit.core;

import java.util.UUID;

public class MsgEnvironment {
    public static long deviceNO;

    public static String generateDataId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
