/*
 * Small checks on strings and on the running platform: a null-aware string equality, and tests for
 * whether the device runs API 29 or later or a preview build whose codename is one letter from Q
 * to Z.
 */
package app.core;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public class BuildUtils {
    public static transient volatile IpChange $ipChange;

    public static final boolean equalsNullable(String first, String second) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return ((Boolean) ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{first, second})).booleanValue();
        }
        if (first != null) {
            return first.equals(second);
        }
        if (second != null) {
            return second.equals(first);
        }
        // Two nulls give false here, unlike Objects.equals.
        return false;
    }

    public static boolean isAndroidQOrLater() {
        IpChange ipChange2 = $ipChange;
        // A preview build counts even while SDK_INT is still below 29.
        return ipChange2 != null ? ((Boolean) ipChange2.ipc$dispatch("a.()Z", new Object[0])).booleanValue() : isPreviewCodename() || 29 <= Build.VERSION.SDK_INT;
    }

    public static boolean isPreviewCodename() {
        IpChange ipChange2 = $ipChange;
        // For example, a codename of "R" passes, while "REL" fails on its length.
        return ipChange2 != null ? ((Boolean) ipChange2.ipc$dispatch("b.()Z", new Object[0])).booleanValue() : Build.VERSION.CODENAME.length() == 1 && 'Q' <= Build.VERSION.CODENAME.charAt(0) && 'Z' >= Build.VERSION.CODENAME.charAt(0);
    }
}
