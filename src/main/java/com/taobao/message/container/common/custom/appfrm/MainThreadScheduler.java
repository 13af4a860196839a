/*
 * A QuickHandlerScheduler bound to a Handler on the main Looper; the private constructor leaves
 * create() as the only way to get one, and each call makes a new instance.
 */
package com.taobao.message.container.common.custom.appfrm;

import android.os.Handler;
import android.os.Looper;

public class MainThreadScheduler extends QuickHandlerScheduler {
    public static MainThreadScheduler create() {
        return new MainThreadScheduler();
    }

    private MainThreadScheduler() {
        super(new Handler(Looper.getMainLooper()));
    }
}
