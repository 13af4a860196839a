// Stand-in for the purchase kit's answer record (com.taobao.android.purchase.core.utils.ResponseRecorder): keeps the body of the last order answer, for a page that reopens from it.
package com.taobao.android.purchase.core.utils;

public class ResponseRecorder {

    private static byte[] last;

    public static void record(byte[] body) {
        last = body;
    }

    public static byte[] getLast() {
        return last;
    }
}
