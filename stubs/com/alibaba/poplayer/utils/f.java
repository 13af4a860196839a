// Stand-in for the pop-up layer library's helper under a short name (com.alibaba.poplayer.utils.f): what a weak reference holds, or null.
package com.alibaba.poplayer.utils;

import java.lang.ref.WeakReference;

public class f {

    public static <T> T a(WeakReference<T> ref) {
        return ref == null ? null : ref.get();
    }
}
