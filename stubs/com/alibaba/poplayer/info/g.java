// Stand-in for the pop-up layer library's time and mock settings under a short name (com.alibaba.poplayer.info.g): c() is the debug time shift in seconds, 0 when none; d() whether a kept mock is on (none is kept here), e()/f()/h() that mock's data, time shift and parameters; b() loads them.
package com.alibaba.poplayer.info;

public class g {
    private static final g instance = new g();
    private long timeTravelSec;
    private boolean mocking;
    private String mockData;
    private long mockTimeTravelSec;
    private String mockParams;

    public static g a() {
        return instance;
    }

    /** Loads the kept mock settings; the stand-in keeps none, so it starts from no mock. */
    public void b() {
        timeTravelSec = mocking ? mockTimeTravelSec : 0;
    }

    public long c() {
        return timeTravelSec;
    }

    public boolean d() {
        return mocking;
    }

    public String e() {
        return mockData;
    }

    public long f() {
        return mockTimeTravelSec;
    }

    public String h() {
        return mockParams;
    }
}
