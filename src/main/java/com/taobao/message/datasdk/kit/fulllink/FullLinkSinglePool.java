/*
 * Runs tasks on one shared background thread. Tasks passed to execute run one after another in
 * submission order, never in parallel with each other, and execute returns without waiting.
 */
package com.taobao.message.datasdk.kit.fulllink;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FullLinkSinglePool {

    public static transient volatile IpChange $ipChange;
    private static final Executor singlePool = Executors.newFixedThreadPool(1);

    public static void execute(Runnable runnable) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("execute.(Ljava/lang/Runnable;)V", new Object[]{runnable});
            return;
        }
        singlePool.execute(runnable);
    }
}
