// Stand-in for the pop-up layer library's time settings under a short name (com.alibaba.poplayer.info.g): c() is the debug time shift in seconds, 0 when none.
package com.alibaba.poplayer.info;

public class g {
    private static final g instance = new g();
    private long timeTravelSec;

    public static g a() {
        return instance;
    }

    public long c() {
        return timeTravelSec;
    }
}
