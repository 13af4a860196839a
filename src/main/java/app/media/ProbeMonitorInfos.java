/*
 * Builds monitor info objects from probe error codes and tree elements. Each builder handles one
 * link code itself and hands every other code to the MonitorInfoConverter found in ServiceLocator;
 * when that converter exists, it then passes the result through the converter's post-processing
 * step. The converter is read once, when the class initializes, and is kept in a static field, so
 * a converter registered afterwards is never used. The element builders may return null, while the
 * node builder always returns an object on its own path.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeNodeMonitorInfo;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;

public class ProbeMonitorInfos {


    public transient static volatile IpChange $ipChange;
    /**
     * 监控日志转换处理器
     */
    private static MonitorInfoConverter handler = ServiceLocator.getInstance().getService(MonitorInfoConverter.class);

    /**
     * 根据组合事件构造监控信息
     */
    public static StableProbeElementMonitorInfo createCombinedMonitorInfo(int errorCode, CombinedElement combinedElement) {
        StableProbeElementMonitorInfo createCombinedElementMonitorInfo = null;
        IpChange ipChange = $ipChange;
        boolean isChange = ipChange != null && ipChange instanceof IpChange;
        if (isChange) {
            return (StableProbeElementMonitorInfo) ipChange.ipc$dispatch("a.(ILcom/taobao/stable/probe/sdk/treelog/element/CombinedElement;)Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeElementMonitorInfo;", new Object[]{Integer.valueOf(errorCode), combinedElement});
        }
        // Only 2001 is built here without the converter. For 2003, say, with no converter the
        // result stays null and is returned as null.
        switch (errorCode) {
            case ProbeErrorCodes.ELEMENT_COMBINED_ERROR_LINK:
                // The element itself is wrapped and the code is set on the new info; the
                // converter's post-processing can still replace it below.
                createCombinedElementMonitorInfo = new StableProbeElementMonitorInfo(combinedElement);
                createCombinedElementMonitorInfo.errorCode(errorCode);
                break;
            default:
                if (handler != null) {
                    createCombinedElementMonitorInfo = handler.convertCombined(errorCode, combinedElement);
                    break;
                }
                break;
        }
        // Post-processing runs on every result whenever a converter exists, including a null from
        // convertCombined, so the converter must accept null.
        if (handler != null) {
            return handler.postProcessElementInfo(createCombinedElementMonitorInfo);
        }
        return createCombinedElementMonitorInfo;
    }

    /**
     * 根据独立事件构造监控信息
     */
    public static StableProbeElementMonitorInfo createIndependentMonitorInfo(int errorCode, IndependentElement independentElement) {
        StableProbeElementMonitorInfo createIndependentElementMonitorInfo = null;
        IpChange ipChange = $ipChange;
        boolean isChange = ipChange != null && ipChange instanceof IpChange;
        if (isChange) {
            return (StableProbeElementMonitorInfo) ipChange.ipc$dispatch("a.(ILcom/taobao/stable/probe/sdk/treelog/element/IndependentElement;)Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeElementMonitorInfo;", new Object[]{Integer.valueOf(errorCode), independentElement});
        }
        // Same shape as the combined builder, keyed on 3001 and calling convertIndependent.
        switch (errorCode) {
            case ProbeErrorCodes.ELEMENT_INDEPENDENT_ERROR_LINK:
                createIndependentElementMonitorInfo = new StableProbeElementMonitorInfo(independentElement);
                createIndependentElementMonitorInfo.errorCode(errorCode);
                break;
            default:
                if (handler != null) {
                    createIndependentElementMonitorInfo = handler.convertIndependent(errorCode, independentElement);
                    break;
                }
                break;
        }
        // As above, post-processing also sees null, and its return value, null or not, is what the
        // caller gets.
        if (handler != null) {
            return handler.postProcessElementInfo(createIndependentElementMonitorInfo);
        }
        return createIndependentElementMonitorInfo;
    }

    /**
     * 构建空的监控信息
     */
    public static StableProbeNodeMonitorInfo createNodeMonitorInfo(int errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (StableProbeNodeMonitorInfo) ipChange.ipc$dispatch("a.(I)Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeNodeMonitorInfo;", new Object[]{Integer.valueOf(errorCode)});
        }
        // Builds node info without an element or root. With no converter, code 1005 falls through
        // to the fallback below and gives info holding code 1005 with a null node and root.
        return buildNodeMonitorInfo(errorCode, null, null);
    }

    /**
     * 根据节点构造监控信息
     */
    public static StableProbeNodeMonitorInfo buildNodeMonitorInfo(int errorCode, NodeElement nodeElement, RootNode rootNode) {
        StableProbeNodeMonitorInfo stableProbeNodeMonitorInfo = null;
        IpChange ipChange = $ipChange;
        boolean isChange = ipChange != null && ipChange instanceof IpChange;
        if (isChange) {
            return (StableProbeNodeMonitorInfo) ipChange.ipc$dispatch("a.(ILcom/taobao/stable/probe/sdk/treelog/element/node/NodeElement;Lcom/taobao/stable/probe/sdk/treelog/node/RootNode;)Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeNodeMonitorInfo;", new Object[]{Integer.valueOf(errorCode), nodeElement, rootNode});
        }
        switch (errorCode) {
            // The node builder special-cases 3001, the independent-element link code, not a node
            // code; any 10xx code goes to the converter.
            case ProbeErrorCodes.ELEMENT_INDEPENDENT_ERROR_LINK:
                stableProbeNodeMonitorInfo = new StableProbeNodeMonitorInfo(nodeElement);
                stableProbeNodeMonitorInfo.rootNode(rootNode).errorCode(errorCode);
                break;
            default:
                if (handler != null) {
                    stableProbeNodeMonitorInfo = handler.convertNode(errorCode, nodeElement, rootNode);
                    break;
                }
                break;
        }
        // Unlike the element builders, the post-processed result is kept in the variable, so the
        // null check below also covers a null returned by post-processing.
        if (handler != null) {
            stableProbeNodeMonitorInfo = handler.postProcessNodeInfo(stableProbeNodeMonitorInfo);
        }
        // Fallback: whichever path produced null, the caller still gets info carrying the element,
        // root and code, so this method never returns null unless the $ipChange dispatch does.
        if (stableProbeNodeMonitorInfo == null) {
            StableProbeNodeMonitorInfo stableProbeNodeMonitorInfo2 = new StableProbeNodeMonitorInfo(nodeElement);
            stableProbeNodeMonitorInfo2.rootNode(rootNode).errorCode(errorCode);
            return stableProbeNodeMonitorInfo2;
        }
        return stableProbeNodeMonitorInfo;
    }
}
