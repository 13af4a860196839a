/*
 * Tells whether the calling thread is the main looper's thread by comparing it with the thread
 * captured once when the class is loaded.
 */
package app.media;

import android.content.Context;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

public class ThreadUtils {

    public static transient volatile IpChange $ipChange;
    private static final Thread mainThread = Looper.getMainLooper().getThread();

    public static boolean isMainThread() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // Identity comparison of Thread objects; e.g. true inside an Activity callback, false on a
        // worker thread.
        return Thread.currentThread() == mainThread;
    }

    public static boolean isSupported(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        return false;
    }
}
