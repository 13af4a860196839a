// Stand-in for the pop-up layer debug console's mock manager under a short name (com.alibaba.poplayerconsole.debug.b): a(...) starts a mock with its data, whether it is kept, its time shift and parameters.
package com.alibaba.poplayerconsole.debug;

public class b {
    private static final b instance = new b();
    private String mockData;
    private boolean persistent;
    private long timeTravelSec;
    private String mockParams;

    public static b a() {
        return instance;
    }

    public void a(String mockData, boolean persistent, long timeTravelSec, String mockParams) {
        this.mockData = mockData;
        this.persistent = persistent;
        this.timeTravelSec = timeTravelSec;
        this.mockParams = mockParams;
    }
}
