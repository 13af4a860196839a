package app.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger.RangerHolder;

import java.util.HashMap;

import junit.framework.Assert;

public class MainThreadAsserts {
    public static transient volatile IpChange $ipChange;
    private static HashMap<String, Long> timestamps = new HashMap<>();

    /**
     * A thread with no looper gets null from myLooper, which never equals the main looper.
     */
    public static boolean isMainThread() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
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
     * z means "currently on the main thread"; the assertion fails when z is true. The message is
     * empty.
     */
    public static void assertNotMainThread(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            assertCondition("", !z);
        } else {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{Boolean.valueOf(z)});
        }
    }

    public static void assertCondition(String str, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Assertions run only in debug builds; release builds never check.
                if (RangerHolder.strictMode) {
                    assertTrue(str, z);
                }
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{str, Boolean.valueOf(z)});
        }
    }

    private static void assertTrue(String str, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Assert.assertTrue(str, z);
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Z)V", new Object[]{str, Boolean.valueOf(z)});
        }
    }
}
