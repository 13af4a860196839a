// Stand-in for the share module's settings handlers (com.taobao.share.copy.CallbackHandlers): the contacts sync interval, in seconds, which the remote settings would give; no settings server is here, so it is a day.
package com.taobao.share.copy;

public class CallbackHandlers {
    public static String getSyncInterval() {
        return String.valueOf(24 * 60 * 60);
    }
}
