/*
 * Base type for probe monitors: a subclass supplies an identifier through getID and may turn
 * independent or combined elements into monitor info. The default monitor methods return null
 * unless $ipChange is set, so a subclass that doesn't override them reports nothing.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;

public abstract class ProbeMonitor {

    public transient static volatile IpChange $ipChange;

    /**
     * Identifier of this monitor; each concrete subclass must implement it.
     */
    public abstract String getID();


    /**
     * 监控独立事件
     */
    public StableProbeElementMonitorInfo monitorIndependent(IndependentElement independentElement) {
        IpChange ipChange = $ipChange;
        // The dispatch passes this as its first argument so the replacement can act on the
        // instance.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? null : (StableProbeElementMonitorInfo) ipChange.ipc$dispatch("monitorIndependent.(Lcom/taobao/stable/probe/sdk/treelog/element/IndependentElement;)Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeElementMonitorInfo;", new Object[]{this, independentElement});
    }

    /**
     * 监控组合事件
     */
    public StableProbeElementMonitorInfo monitorCombined(CombinedElement combinedElement) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? null : (StableProbeElementMonitorInfo) ipChange.ipc$dispatch("monitorCombined.(Lcom/taobao/stable/probe/sdk/treelog/element/CombinedElement;)Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeElementMonitorInfo;", new Object[]{this, combinedElement});
    }

}
