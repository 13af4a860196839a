/*
 * Static logging entry points that take a tag and a varargs payload, plus a dump of a float array.
 * Each one only forwards its arguments to the IpChange dispatcher held in $ipChange. While that
 * field is null, a call does nothing.
 */
package com.taobao.gpuviewx;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;

/**
 * Internal log utils.
 *
 */

public final class GPULog {
    /**
     * Read once into a local in every method, so a concurrent change cannot swap the dispatcher
     * between the null check and the dispatch.
     */
    public static transient volatile IpChange $ipChange;

    public static final String SP = "-------------------------";

    private static final HashSet<String> sSeenTags = new HashSet<>();

    /**
     * The tag and the args array are passed on as two separate entries, so the array arrives whole
     * rather than spread out.
     */
    public static <T> void logDebug(String tag, T... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, args});
        }
    }

    public static <T> void logError(String tag, T... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, args});
        }
    }

    public static <T> void logInfo(String tag, T... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, args});
        }
    }

    /**
     * The array is passed as a single argument, not spread as varargs.
     */
    public static void logFloats(float[] floats) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.([F)V", new Object[]{floats});
        }
    }

}
