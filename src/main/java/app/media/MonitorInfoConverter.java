package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeNodeMonitorInfo;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;

/**
 * MonitorInfoConverter class
 * 监控信息转换器
 */
public abstract class MonitorInfoConverter {
    /**
     * IpChange 需要的实例
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 将独立指标元素转换成监控信息
     *
     * @param pvId 类型id
     * @param ite 独立指标元素
     * @return 监控信息
     */
    public abstract StableProbeElementMonitorInfo convertIndependent(int pvId, IndependentElement ite);

    /**
     * 将联合指标元素转换成监控信息
     *
     * @param pvId 类型id
     * @param ce 联合指标元素
     * @return 监控信息
     */
    public abstract StableProbeElementMonitorInfo convertCombined(int pvId, CombinedElement ce);

    /**
     * 对外元素监控信息处理，默认原样返回
     * @param info 外部元素信息
     * @return 元素监控信息
     */
    public StableProbeElementMonitorInfo postProcessElementInfo(StableProbeElementMonitorInfo info) {
        // This is a hook for subclasses. By default it returns the given instance itself, null
        // included.
        IpChange change = $ipChange;
        // With a patch installed, the dispatch gets this and info. Its result is cast back, so it
        // must be a StableProbeElementMonitorInfo or null.
        if (change != null && change instanceof IpChange){
            return (StableProbeElementMonitorInfo)change.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeElementMonitorInfo;)Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeElementMonitorInfo;", new Object[]{this, info});
        }else{
            return info;
        }
    }

    /**
     * 将节点元素转换成监控信息
     *
     * @param pvId 类型id
     * @param node 节点元素
     * @param root 根节点
     * @return 节点监控信息
     */
    public abstract StableProbeNodeMonitorInfo convertNode(int pvId, NodeElement node, RootNode root);

    /**
     * 对对外节点信息进行加工处理，默认原样返回
     * @param nodeMonitorInfo 节点监控信息
     * @return 监控信息
     */
    public StableProbeNodeMonitorInfo postProcessNodeInfo(StableProbeNodeMonitorInfo nodeMonitorInfo) {
        // This has the same contract as postProcessElementInfo, for node info. By default it
        // passes the argument through unchanged, null included, unless a subclass overrides it.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            return (StableProbeNodeMonitorInfo)change.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeNodeMonitorInfo;)Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeNodeMonitorInfo;", new Object[]{this, nodeMonitorInfo});
        }else{
            return nodeMonitorInfo;
        }
    }
}
