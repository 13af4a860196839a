/*
 * Asserts that work is not running on Android's main thread, but only when RangerHolder.strictMode
 * is on. isMainThread compares the calling thread's Looper with the main Looper.
 * checkNotMainThread passes that result to assertNotMainThread, which inverts it and hands it to
 * assertCondition, and that calls JUnit's Assert.assertTrue. A failed assertion throws out to the
 * caller, and outside strict mode every check does nothing.
 */
package app.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger.RangerHolder;

import java.util.HashMap;

import junit.framework.Assert;

public class MainThreadAsserts {
    public static transient volatile IpChange $ipChange;
    private static HashMap<String, Long> timestamps = new HashMap<>();

    public static boolean isMainThread() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Looper.myLooper() returns null on a thread that has no Looper, so such worker
            // threads count as not main.
            return Looper.getMainLooper() == Looper.myLooper();
        }
        return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
    }

    public static void checkNotMainThread() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            assertNotMainThread(isMainThread());
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
        }
    }

    /**
     * onMainThread means "currently on the main thread"; the assertion fails when it is true. The message is
     * empty.
     */
    public static void assertNotMainThread(boolean onMainThread) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            assertCondition("", !onMainThread);
        } else {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{Boolean.valueOf(onMainThread)});
        }
    }

    public static void assertCondition(String message, boolean condition) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // The strict-mode flag is read on every call, so switching it takes effect on the
                // next check.
                if (RangerHolder.strictMode) {
                    assertTrue(message, condition);
                }
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{message, Boolean.valueOf(condition)});
        }
    }

    private static void assertTrue(String message, boolean condition) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Assert.assertTrue(message, condition);
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Z)V", new Object[]{message, Boolean.valueOf(condition)});
        }
    }
}
