/*
 * Linear search of an array by reference identity, returning the first matching index or -1.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public class ArrayUtils {
    /**
     * When this static hook is non-null, each method hands its arguments to it and returns its
     * answer instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static <T> int indexOf(@NonNull T[] tArr, @Nullable T t) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return ((Number) ipChange2.ipc$dispatch("a.([Ljava/lang/Object;Ljava/lang/Object;)I", new Object[]{tArr, t})).intValue();
        }
        for (int i = 0; i < tArr.length; i++) {
            // Uses ==, not equals: an equal but distinct object is not found, and a null t matches
            // the first null slot.
            if (t == tArr[i]) {
                return i;
            }
        }
        return -1;
    }
}
