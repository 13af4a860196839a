// Stand-in for the pop-up layer library's switches under a short name (com.alibaba.poplayer.utils.a_2): b() whether the layer works over the push (Accs) channel, off unless switched on.
package com.alibaba.poplayer.utils;

public class a_2 {
    private static final a_2 instance = new a_2();
    private boolean accsMode;

    public static a_2 a() {
        return instance;
    }

    public boolean b() {
        return accsMode;
    }
}
