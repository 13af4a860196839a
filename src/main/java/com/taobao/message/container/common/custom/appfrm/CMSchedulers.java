/*
 * Builds RxJava schedulers whose threads are created as CMThread with the name "MsgRxJava2" and a
 * label for the pool kind, plus a main-thread scheduler.
 */
package com.taobao.message.container.common.custom.appfrm;

import com.taobao.message.kit.apmmonitor.business.base.thread.CMThread;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;

public class CMSchedulers {
    public static Scheduler io() {
        // Each call constructs a new scheduler instance, so callers wanting one shared scheduler
        // must keep the result.
        return new IoScheduler(r -> new CMThread(r, "MsgRxJava2", "IO"));
    }

    public static Scheduler computation() {
        return new ComputationScheduler(r -> new CMThread(r, "MsgRxJava2", "COMPUTATION"));
    }

    public static Scheduler newThread() {
        return new NewThreadScheduler(r -> new CMThread(r, "MsgRxJava2", "NEW_THREAD"));
    }

    public static Scheduler main() {
        return MainThreadScheduler.create();
    }

}
