/*
 * Checks, only in strict mode, that the caller is not on the main looper's thread, raising a JUnit
 * assertion failure when it is.
 */
package app.core;

import android.os.Looper;

import com.taobao.ranger.RangerHolder;

import java.util.HashMap;

import junit.framework.Assert;

/**
 * Main线程检测
 */
public class ThreadCheck {

    private static HashMap<String, Long> timestamps = new HashMap<>();

    public static boolean isMainThread() {
        boolean result = Looper.getMainLooper() == Looper.myLooper();
        return result;
    }

    public static void assertMainThreadState() {
        assertThreadFlag(isMainThread());
    }

    public static void assertThreadFlag(boolean isMainThread) {
        // Asserts the negation, so passing true fails the check.
        assertIfDebug("", !isMainThread);
    }

    public static void assertIfDebug(String msg, boolean isTrue) {
        if (RangerHolder.strictMode) {
            try {
                assertTrueOrFail(msg, isTrue);
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        }
    }

    private static void assertTrueOrFail(String msg, boolean isTrue) {
        Assert.assertTrue(msg, isTrue);
    }
}
