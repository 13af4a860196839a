package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.enums.NodeType;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;

import java.util.Map;

/**
 * TreeLogSink class
 * 结果汇集服务
 */
public abstract class TreeLogSink {
    /**
     * IpChange 需要的实例
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 绑定根节点
     *
     * @param rootNode 根节点
     * @param probeCallback 回调
     */
    public abstract void bindRoot(RootNode rootNode, ProbeCallback probeCallback);

    /**
     * 创建节点
     *
     * @param type 节点类型
     * @param nodeParams 节点参数
     */
    public abstract void createNode(NodeType type, Map<String, Object> nodeParams);

    /**
     * 记录元素
     *
     * @param monitorInfo 元素
     */
    public abstract void record(BaseElement monitorInfo);

    /**
     * 独立指标元素转换成监控信息
     *
     * @param independentElement 独立指标元素
     * @return 监控信息
     * @throws Exception 转换异常
     */
    public abstract StableProbeElementMonitorInfo toIndependentInfo(IndependentElement independentElement) throws Exception;

    /**
     * 联合指标元素转换成监控信息
     *
     * @param combinedElement 联合指标元素
     * @return 监控信息
     * @throws Exception 转换异常
     */
    public abstract StableProbeElementMonitorInfo toCombinedInfo(CombinedElement combinedElement) throws Exception;

    /**
     * 处理监控信息
     *
     * @param stableProbeMonitorInfo 监控信息
     */
    public abstract void upload(StableProbeMonitorInfo stableProbeMonitorInfo);
}
