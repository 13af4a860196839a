/*
 * Receives tree-log records for root, branch and leaf nodes, stores each in the matching node of
 * the tree that TreeLogNodeService keeps, and uploads monitor info through a TreeLogSink when a
 * record carries an error. recordElement is the entry point: it looks up the sink, dispatches by
 * node type and turns any exception into a log line. Once a root record is stored without error, a
 * callback is bound on the sink; when it runs, it scans branch and leaf nodes for unfinished
 * core-level records, uploads them and drops the root node unless the element is repeatable.
 * Branch and leaf records are checked as they arrive and removed from their node once the check
 * reports no uploaded error. The reporter field is shared by all methods and is filled on first
 * use by recordElement.
 */
package app.media;

import com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.element.record.BranchElement;
import com.taobao.stable.probe.sdk.treelog.element.record.LeafElement;
import com.taobao.stable.probe.sdk.treelog.element.record.RootElement;
import com.taobao.stable.probe.sdk.treelog.enums.ElementCombinedType;
import com.taobao.stable.probe.sdk.treelog.node.BranchNode;
import com.taobao.stable.probe.sdk.treelog.node.LeafNode;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;

import java.util.Iterator;

/**
 * TreeLog记录服务
 * <p>
 * 用于接收产生的树形日志记录并记录到对应节点，需要时进行上报
 */
public class TreeLogRecordService {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static TreeLogRecordService instance;

    /**
     * 上报日志输出接口
     */
    private TreeLogSink reporter;

    /**
     * 获取实例
     * <p>
     * 单例模式
     *
     * @return 实例对象
     */
    public static TreeLogRecordService getInstance() {
        // The first call creates the object and every later call returns that same object, so the
        // cached reporter field is shared by all callers.
        if (instance == null) {
            instance = new TreeLogRecordService();
        }
        return instance;
    }

    /**
     * 处理记录
     * <p>
     * 根据元素的节点类型分发到对应的记录方法
     *
     * @param element 要记录的元素
     */
    public void recordElement(final BaseElement element) {
        // The sink is looked up on each call until one is found and then cached in reporter for
        // all later calls.
        ProbeLogger.logObject("TreeLogRecordService recordElement element : ", element);
        if (reporter == null) {
            reporter = ServiceLocator.getInstance().getService(TreeLogSink.class);
        }

        // While no sink is available the element is only logged and never stored in any node.
        if (reporter != null) {
            try {
                // Each cast relies on nodeType matching the element's subclass; a mismatch throws
                // ClassCastException, which the catch below logs.
                switch (element.nodeType) {
                    case Root: {
                        recordRootElement((RootElement) element);
                        break;
                    }
                    case Branch: {
                        recordBranchElement((BranchElement) element);
                        break;
                    }
                    case Leaf: {
                        recordLeafElement((LeafElement) element);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                // Exceptions from the record methods, including the missing-root-node ones, stop
                // here as a log line, so callers of recordElement never see them.
                ProbeLogger.log("TreeLogRecordService recordElement : " + e.getMessage());
            }
        }
    }

    /**
     * 获取根节点
     *
     * @param id 标识
     * @return 获取根节点对象
     */
    private RootNode getRootNode(String id) {
        // A failed lookup is logged and becomes null, which each record method then turns into its
        // own exception.
        try {
            return TreeLogNodeService.getInstance().getRootNode(id);
        } catch (Exception e) {
            ProbeLogger.log("TreeLogRecordService getRootNode "
                                    + e.getMessage());
        }
        return null;
    }

    /**
     * 处理记录根元素
     * <p>
     * 依照规则是首先获取根节点，如果未找到根节点则抛出异常。 接着需要根据当前生命周期类型进行记录
     *
     * @param element 要记录的根元素
     * @throws Exception 自定义异常
     */
    public void recordRootElement(RootElement element) throws Exception {
        // The key is rPoint joined with rSubPoint; the callback below removes the node under this
        // same key.
        final RootNode rootNode = getRootNode(element.rPoint
                + element.rSubPoint);
        if (rootNode == null) {
            throw ProbeLogger.createException("Record Root Element The RootNode null!");
        }

        // Maps the lifecycle stage onto a combined stage before the record is stored: Enter gives
        // Start, Foreground and Backstage give Procedure, Exit gives End; any other type keeps the
        // current eCombinedType.
        switch (element.lifecycleType) {
            case Enter: {
                element.eCombinedType = ElementCombinedType.Start;
                break;
            }
            case Foreground:
            case Backstage: {
                element.eCombinedType = ElementCombinedType.Procedure;
                break;
            }
            case Exit: {
                element.eCombinedType = ElementCombinedType.End;
                break;
            }
            default:
                break;
        }

        // The callback is bound only when the node accepts the record and monitorCombined reports
        // no uploaded error; after an error upload the root node is left in place.
        if (rootNode.recordCombinedElement(element)) {
            if (monitorCombined(rootNode.getCombinedElement(element.getID()))) {
                reporter.bindRoot(rootNode,
                        new ProbeCallback() {

                            @Override
                            public void onProbe() {
                                try {
                                    // Ignored root records skip the end-of-life scan but still
                                    // have their combined record removed.
                                    if (!element.ignore) {
                                        monitorEnd(rootNode);
                                    }
                                    rootNode.removeCombinedElement(element
                                                                           .getID());

                                    // A repeatable root keeps its node in TreeLogNodeService so
                                    // later records with the same key still find it; otherwise the
                                    // node is dropped.
                                    if (!element.repeate) {
                                        TreeLogNodeService.getInstance().removeRootNode(element.rPoint
                                                                                                        + element.rSubPoint);
                                    }

                                    ProbeLogger.logObject("TreeLogRecordService recordRootElement rootNode : ", rootNode);
                                } catch (Exception e) {
                                    ProbeLogger.log(
                                            "TreeLogRecordService recordRootElement remove error: "
                                                    + e.getMessage());
                                }
                            }
                        });
            }
        }
    }

    /**
     * 处理记录分支元素
     * <p>
     * 依照规则是被忽略的元素直接跳过，然后获取根节点，如果未找到根节点则抛出异常。 接着需要根据当前类型进行分发记录
     *
     * @param element 要记录的分支元素
     * @throws Exception 自定义异常
     */
    public void recordBranchElement(BranchElement element) throws Exception {
        // Ignored branch records never reach the tree.
        if (element.ignore) {
            return;
        }

        final RootNode rootNode = getRootNode(element.rPoint
                + element.rSubPoint);
        if (rootNode == null) {
            throw ProbeLogger.createException("Record Branch Element The RootNode null!");
        }

        // The branch node is found by bPoint on the root node, and its result is used without a
        // null check.
        BranchNode branchNode = rootNode.getBranchNode(element.bPoint);
        switch (element.eType) {
            case Independent: {
                // The record is removed again once the check returns true; after an error upload
                // it stays in the branch node.
                if (branchNode.recordIndependent(element)) {
                    if (monitorIndependent(branchNode
                                                   .getIndependentElement(element.getID()))) {
                        branchNode.removeIndependentElement(element.getID());
                    }
                }
                break;
            }
            case Combined: {
                // Same record-check-remove order as the independent case, using the node's
                // combined records.
                if (branchNode.recordCombinedElement(element)) {
                    if (monitorCombined(branchNode
                                                .getCombinedElement(element.getID()))) {
                        branchNode.removeCombinedElement(element.getID());
                    }
                }

                break;
            }
            default:
                break;
        }

        ProbeLogger.logObject("TreeLogRecordService recordBranchElement rootNode : ", rootNode);
    }

    /**
     * 处理记录叶子
     * <p>
     * 依照规则是被忽略的元素直接跳过，然后获取根节点，如果未找到根节点则抛出异常。 接着需要根据当前类型进行分发记录
     *
     * @param element 要记录的叶子元素
     * @throws Exception 自定义异常
     */
    public void recordLeafElement(LeafElement element) throws Exception {
        // Ignored leaf records never reach the tree.
        if (element.ignore) {
            return;
        }
        final RootNode rootNode = getRootNode(element.rPoint
                + element.rSubPoint);

        if (rootNode == null) {
            throw ProbeLogger.createException("Record Leaf Element The RootNode null!");
        }

        BranchNode branchNode = rootNode.getBranchNode(element.bPoint);
        // The leaf is reached through its branch: bPoint picks the branch, lPoint the leaf within
        // it.
        LeafNode leafNode = branchNode.getLeafNode(element.lPoint);
        switch (element.eType) {
            case Independent: {
                // The record is removed again once the check returns true; after an error upload
                // it stays in the leaf node.
                if (leafNode.recordIndependent(element)) {
                    if (monitorIndependent(leafNode
                                                   .getIndependentElement(element.getID()))) {
                        leafNode.removeIndependentElement(element.getID());
                    }
                }
                break;
            }
            case Combined: {
                if (leafNode.recordCombinedElement(element)) {
                    if (monitorCombined(leafNode
                                                .getCombinedElement(element.getID()))) {
                        leafNode.removeCombinedElement(element.getID());
                    }
                }
                break;
            }
            default:
                break;
        }

        ProbeLogger.logObject("TreeLogRecordService recordLeafElement rootNode : ", rootNode);
    }

    /**
     * 监控单独日志
     * <p>
     * 生成单独日志的监控信息，如果监控信息带有错误码则执行上报操作
     *
     * @param independentElement 要进行监控的记录
     * @return true为无错误，false为已上报错误
     */
    private boolean monitorIndependent(IndependentElement independentElement) {
        ProbeLogger.logObject("TreeLogRecordService monitorIndependent IndependentElement : ", independentElement);

        // Ignored records and a missing sink count as no error; a failing conversion or upload is
        // logged and also falls through to true, so the caller removes the record.
        if (reporter != null && !independentElement.ignore) {
            try {
                StableProbeElementMonitorInfo info = reporter
                        .toIndependentInfo(independentElement);
                // Any non-zero errorCode is uploaded, and false tells the caller to keep the
                // record in its node.
                if (info.errorCode != 0) {
                    reporter.upload(info);
                    return false;
                }
            } catch (Exception e) {
                ProbeLogger.log("TreeLogRecordService monitorIndependent : "
                                        + e.getMessage());
            }
        }
        return true;
    }

    /**
     * 监控组合日志
     * <p>
     * 生成组合日志的监控信息，如果监控信息带有错误码则执行上报操作
     *
     * @param combinedElement 要进行监控的记录
     * @return true为无错误，false为已上报错误
     */
    private boolean monitorCombined(CombinedElement combinedElement) {
        ProbeLogger.logObject("TreeLogRecordService monitorCombined CombinedElement : ", combinedElement);

        // Same rule as monitorIndependent: ignored records, a missing sink or a logged exception
        // all yield true.
        if (reporter != null && !combinedElement.ignore) {
            try {
                StableProbeElementMonitorInfo info = reporter
                        .toCombinedInfo(combinedElement);
                if (info.errorCode != 0) {
                    reporter.upload(info);
                    return false;
                }
            } catch (Exception e) {
                ProbeLogger.log("TreeLogRecordService monitorCombined : "
                                        + e.getMessage());
            }
        }
        return true;
    }

    /**
     * 监控整个根节点发现到需要监控的日志后上报日志
     * <p>
     * 主要用于监控所有的日志，并且上报配置的等级日志
     *
     * @param rootNode 要进行生命周期结束的根节点
     */
    private void monitorEnd(RootNode rootNode) {
        ProbeLogger.logObject("TreeLogRecordService monitorEnd RootNode : ", rootNode);

        // Walks every branch node and every leaf under it, passing each non-empty combined and
        // independent map to the core scans; the root node's own combined records are not scanned
        // here.
        if (reporter != null
                && null != rootNode.branchNodes && rootNode.branchNodes.size() > 0) {
            for (BranchNode branchNode : rootNode.branchNodes.values()) {
                if (null != branchNode.eCombined
                        && branchNode.eCombined.size() > 0) {
                    monitorCoreCombined(branchNode.eCombined.values()
                                                   .iterator());
                }

                if (null != branchNode.eIndependent
                        && branchNode.eIndependent.size() > 0) {
                    monitorCoreIndependent(branchNode.eIndependent.values()
                                                   .iterator());
                }

                if (null != branchNode.leafNodes
                        && branchNode.leafNodes.size() > 0) {
                    for (LeafNode leafNode : branchNode.leafNodes.values()) {
                        if (null != leafNode.eCombined
                                && leafNode.eCombined.size() > 0) {
                            monitorCoreCombined(leafNode.eCombined.values()
                                                        .iterator());
                        }

                        if (null != leafNode.eIndependent
                                && leafNode.eIndependent.size() > 0) {
                            monitorCoreIndependent(leafNode.eIndependent
                                                           .values().iterator());
                        }
                    }
                }
            }
        }
    }

    /**
     * 监控核心组合日志，并且上报
     *
     * @param itr 要进行迭代的集合迭代器
     */
    private void monitorCoreCombined(Iterator<CombinedElement> itr) {
        while (itr.hasNext()) {
            CombinedElement combinedElement = itr.next();
            // Only records that are not ignored and are at MONITOR_LEVEL_CORE are considered.
            if (!combinedElement.ignore
                    && combinedElement.monitorLevel == MonitorLevelType.MONITOR_LEVEL_CORE) {
                StableProbeElementMonitorInfo info = null;
                // 组合元素未走到结束状态
                if (combinedElement.combinedType.code < ElementCombinedType.End.code) {
                    info = ProbeMonitorInfos.createCombinedMonitorInfo(
                            2001,
                            combinedElement);
                }

                // info stays null for a record that reached End, so nothing is uploaded for it.
                if (null != info) {
                    reporter.upload(info);
                    ProbeLogger.logObject("TreeLogRecordService monitorCoreCombined onTriggerReport : ", info);
                }
            }
        }
    }

    /**
     * 监控核心单独日志，并且上报
     *
     * @param itr 要进行迭代的集合迭代器
     */
    private void monitorCoreIndependent(Iterator<IndependentElement> itr) {
        while (itr.hasNext()) {
            IndependentElement independentElement = itr.next();
            // Unlike combined records, every non-ignored core-level independent record is uploaded
            // with code 3001, whatever its state.
            if (!independentElement.ignore
                    && independentElement.monitorLevel == MonitorLevelType.MONITOR_LEVEL_CORE) {
                StableProbeElementMonitorInfo info = null;
                if (null != independentElement) {
                    info = ProbeMonitorInfos.createIndependentMonitorInfo(
                            3001,
                            independentElement);
                }

                // Each upload is also written to the probe log with the info that was sent.
                if (null != info) {
                    reporter.upload(info);
                    ProbeLogger.logObject("TreeLogRecordService monitorCoreIndependent onTriggerReport : ", info);
                }
            }
        }
    }

}
