/*
 * Loads the mnnpybridge native library with System.loadLibrary and reports success as a boolean.
 * Any Throwable, such as a missing .so, is logged and turned into false rather than thrown. When
 * the $ipChange hook is set, it supplies the result instead.
 */
package app.media;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class NativeLibLoader {

    public static transient volatile IpChange $ipChange;

    public static boolean loadNativeLibrary() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        try {
            System.loadLibrary("mnnpybridge");
            return true;
        } catch (Throwable e) {
            Log.e("MNNPyBridge", "load libmnnpybridge.so exception=%s", e);
            return false;
        }
    }
}
