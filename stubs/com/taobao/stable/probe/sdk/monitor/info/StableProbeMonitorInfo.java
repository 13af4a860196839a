// Stand-in for com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo, a class that the first commit uses and holds in no file of its package, written from its callers: what the probe reports: an error code (0 for none).
package com.taobao.stable.probe.sdk.monitor.info;

public class StableProbeMonitorInfo {
    public int errorCode;

    public StableProbeMonitorInfo errorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }
}
