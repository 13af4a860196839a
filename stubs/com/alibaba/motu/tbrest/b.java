// Stand-in for the crash/performance report uploader's send service (com.alibaba.motu.tbrest, short name b): one instance; a is the app context its launch hook set it up with, null before that.
package com.alibaba.motu.tbrest;

import android.content.Context;

public class b {
    private static final b INSTANCE = new b();

    public Context a;

    public static b a() {
        return INSTANCE;
    }
}
