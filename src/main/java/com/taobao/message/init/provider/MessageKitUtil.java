/*
 * Finds out once whether the message kit is usable by asking MsgRouter for its instance, and
 * caches the answer in static fields for later calls.
 */
package com.taobao.message.init.provider;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.messagekit.base.MsgRouter;

public class MessageKitUtil {
    public static transient volatile IpChange $ipChange;
    private static boolean haveMessageKit = false;
    private static boolean inited = false;

    public static boolean haveMessageKit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("haveMessageKit.()Z", new Object[0])).booleanValue();
        }
        if (inited) {
            return haveMessageKit;
        }
        try {
            MsgRouter.getInstance();
            haveMessageKit = true;
        } catch (Throwable e) {
            // Any Throwable counts as absent, including a linkage error when MsgRouter cannot be
            // loaded.
            haveMessageKit = false;
        }
        inited = true;
        return haveMessageKit;
    }
}
