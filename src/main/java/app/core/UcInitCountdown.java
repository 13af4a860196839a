/*
 * UC init callback that releases the CountDownLatch given by TriverEngine.init when UC
 * initialization finishes, so the engine stops waiting before its 15 s timeout. The engine and
 * latch are fixed at construction.
 */
package app.core;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.CountDownLatch;

public class UcInitCountdown extends UcInitCallback {
    public static transient volatile IpChange $ipChange;
    public final TriverEngine engine;
    public final CountDownLatch latch;

    public UcInitCountdown(TriverEngine triverEngine, CountDownLatch countDownLatch) {
        this.engine = triverEngine;
        this.latch = countDownLatch;
    }

    @Override
    public void onInitFinished() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        super.onInitFinished();
        // Counts down after the superclass handler; with a count of 1, later calls find the latch
        // at zero and have no effect.
        this.latch.countDown();
    }

    /**
     * Routes hook calls to the superclass onInitFinished by the hash code of the method
     * descriptor; any other name throws InstantReloadException.
     */
    public static Object ipc$super(UcInitCountdown countdown, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case 90991720:
                countdown.super$onInitFinished();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/adb$1"));
        }
    }

    private void super$onInitFinished() {
        super.onInitFinished();
    }
}
