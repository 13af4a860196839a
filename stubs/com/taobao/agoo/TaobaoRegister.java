// Stand-in for com.taobao.agoo.TaobaoRegister: binds the app to the Agoo push notification server, which can't be had here, so the bind always fails.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    /** There is no push server to bind to: the callback hears a failure at once. */
    public static void bindAgoo(Context context, ICallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "no push server");
        }
    }
}
