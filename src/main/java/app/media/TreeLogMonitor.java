/*
 * Buffers tree-log nodes and records, drains them one per timer tick into TreeLogNodeService and
 * TreeLogRecordService, and builds a phase patch from a root node's tree for
 * StableProbeDAIComputer. createNode filters a node, appends it to nodeQueue and starts an
 * interval drain if none is running. On each tick the drain removes one node and delivers it; a
 * delivered Root node registers its root key in createdRootNodes and starts the record drain.
 * recordElement queues records the same way but starts draining only when the record's root key is
 * already registered, so records wait until their root node has gone out. Each drain disposes its
 * timer once its queue has emptied, and a later enqueue starts a new one; both queues are read and
 * changed only while holding this instance's monitor.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.stable.probe.dai.StableProbeDAIComputer;
import com.taobao.stable.probe.dai.StableProbeDAIInput;
import com.taobao.stable.probe.sdk.monitor.enums.MonitorLevelType;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeMonitorInfo;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.element.record.DefaultElement;
import com.taobao.stable.probe.sdk.treelog.enums.NodeType;
import com.taobao.stable.probe.sdk.treelog.node.BranchNode;
import com.taobao.stable.probe.sdk.treelog.node.LeafNode;
import com.taobao.stable.probe.sdk.treelog.node.RootNode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The draining callbacks run asynchronously from interval ticks rather than on the caller's
 * thread, which is why they take the instance monitor explicitly before touching the queues.
 */
public class TreeLogMonitor extends TreeLogSink {

    /**
     * Static hook checked at the top of every method except the constructor. When it holds an
     * instance, the call goes to its ipc$dispatch with a descriptor string and the arguments, and
     * the method returns that result without running its own body.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    /**
     * Shared instance, assigned only by getInstance on first use.
     */
    private static TreeLogMonitor instance;
    /**
     * Optional root filter. When non-empty, only nodes and records whose root point matches it
     * ignoring case, or that carry no root point, are accepted. An empty or null value accepts
     * everything.
     */
    public String rootPoint;
    /**
     * Master switch, decided once in the constructor; both filters reject everything while it is
     * false.
     */
    private boolean enabled;
    /**
     * Tick period in milliseconds for draining nodeQueue, read once in the constructor.
     */
    private int nodeIntervalMs;
    /**
     * Tick period in milliseconds for draining recordQueue, read once in the constructor.
     */
    private int recordIntervalMs;

    /**
     * Current node drain. When this is null or disposed, no drain is running, and the next
     * accepted node starts one.
     */
    private Disposable nodeFlushTimer;
    /**
     * Root keys of Root nodes already delivered, oldest first, each built as root point followed
     * by sub-root point. It never holds more than two entries. A record whose key is listed here
     * triggers the record drain.
     */
    private List<String> createdRootNodes;
    /**
     * Pending nodes in arrival order, created on the first accepted node.
     */
    private LinkedList<NodeElement> nodeQueue;

    /**
     * Pending records in arrival order, created on the first accepted record; a record can sit
     * here until a matching root node has been delivered.
     */
    private LinkedList<BaseElement> recordQueue;
    /**
     * Current record drain, replaced only when it is null or already disposed.
     */
    private Disposable recordFlushTimer;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static TreeLogMonitor getInstance() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (TreeLogMonitor) ipChange.ipc$dispatch("a.()Ltb/eum;", new Object[0]);
        }
        if (instance == null) {
            instance = new TreeLogMonitor();
        }
        return instance;
    }

    /**
     * The sampler whitelist takes precedence: if the current sampler is listed, recording is on
     * regardless of DaiSwitches.isEnabled(), and otherwise that switch decides. Both intervals are
     * fixed here; nothing in this class reads the switches for them again.
     */
    public TreeLogMonitor() {
        if (DaiSwitches.getSamplerWhitelist().contains(DaiSampler.getCurrentSampler())) {
            enabled = true;
        } else {
            enabled = DaiSwitches.isEnabled();
        }
        nodeIntervalMs = DaiSwitches.getNodeFlushIntervalMs();
        recordIntervalMs = DaiSwitches.getRecordFlushIntervalMs();
        createdRootNodes = new LinkedList<>();
    }

    /**
     * Builds the element, drops it if shouldRecordNode rejects it, queues it and makes sure a
     * drain is running; delivery happens later on a tick, not here. Any exception from building,
     * filtering or scheduling is logged with its message and swallowed, so the caller never sees
     * it.
     */
    @Override
    public synchronized void createNode(final NodeType nodeType, Map<String, Object> nodeData) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/enums/NodeType;Ljava/util/Map;)V",
                    new Object[]{this, nodeType, nodeData});
            return;
        }
        try {
            final NodeElement nodeElement = ElementFactory.createNodeElement(nodeType, nodeData);
            if (this.shouldRecordNode(nodeType, nodeElement)) {
                if (this.nodeQueue == null) {
                    this.nodeQueue = new LinkedList<NodeElement>();
                }
                this.nodeQueue.add(nodeElement);
                // A running drain will pick up the new node on a later tick. A new timer is
                // started only when none exists yet or the previous one disposed itself after its
                // queue ran empty.
                if (this.nodeFlushTimer == null || (this.nodeFlushTimer != null && this.nodeFlushTimer.isDisposed())) {
                    // Emits one queued node per tick
                    this.nodeFlushTimer = Observable.interval((long) this.nodeIntervalMs, TimeUnit.MILLISECONDS)
                            .concatMap(new ComponentMapper() {
                                public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

                                @Override
                                public Object apply(Object o) throws Exception {
                                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                                    if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                        return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;",
                                                new Object[]{this, o});
                                    }
                                    return this.pollNode((Long) o);
                                }

                                public ObservableSource<NodeElement> pollNode(final Long n) throws Exception {
                                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                                    if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                        return (ObservableSource<NodeElement>) ipChange.ipc$dispatch("a.(Ljava/lang/Long;)Lio/reactivex/ad;",
                                                new Object[]{this, n});
                                    }
                                    // Observable.just rejects null, so when the queue is empty, or
                                    // removal throws, a NodeElement built with true is emitted
                                    // instead.
                                    NodeElement nodeElement = null;
                                    // Removal happens under the same monitor as createNode, so a
                                    // tick cannot interleave with an append.
                                    synchronized (TreeLogMonitor.this) {
                                        if (nodeQueue.size() > 0) {
                                            try {
                                                nodeElement = nodeQueue.removeFirst();
                                            } catch (Exception e) {
                                                nodeElement = new NodeElement(true);
                                            }
                                        }
                                    }
                                    if (nodeElement == null) {
                                        nodeElement = new NodeElement(true);
                                    }
                                    return Observable.just(nodeElement);
                                }
                            }).subscribeOn(SchedulerProvider.getScheduler())
                            .subscribe(new ResultConsumer() {
                                public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

                                @Override
                                public void accept(Object o) throws Exception {
                                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                                    if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                        ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, o});
                                        return;
                                    }
                                    this.handleElement((NodeElement) o);
                                }

                                public void handleElement(final NodeElement nodeElement) throws Exception {
                                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                                    if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                        ipChange.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/element/node/NodeElement;)V",
                                                new Object[]{this, nodeElement});
                                        return;
                                    }
                                    // The stop decision is made under the monitor after removal.
                                    // Disposing when the element is invalid or the queue has just
                                    // emptied ends the ticks, but the node already removed is
                                    // still delivered below. Example: with queue [A, B], tick 1
                                    // takes A, leaves size 1 and delivers A; tick 2 takes B, sees
                                    // size 0, disposes the timer and still delivers B.
                                    if (nodeElement != null) {
                                        synchronized (TreeLogMonitor.this) {
                                            if (nodeElement.invalid || nodeQueue.size() <= 0) {
                                                if (nodeFlushTimer != null) {
                                                    nodeFlushTimer.dispose();
                                                }
                                            }
                                        }
                                        // compensateRootNode runs only after the node service has
                                        // the node, so records for that root start flowing only
                                        // once their root exists there.
                                        if (!nodeElement.invalid) {
                                            TreeLogNodeService.getInstance().createNode(nodeElement);
                                            compensateRootNode(nodeElement);
                                        }
                                    } else if (nodeFlushTimer != null) {
                                        nodeFlushTimer.dispose();
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            // The node is dropped when an exception is logged here; nothing retries it.
            ProbeLogger.log("TBMsgService createNode : " + e.getMessage());
        }
    }

    /**
     * Only Root nodes matter here. The key is a plain concatenation of root point and sub-root
     * point, so "ab"+"c" and "a"+"bc" give the same key. After each add, the oldest key is removed
     * once more than two are held: keys k1 and k2, followed by k3, leave [k2, k3]. The call to
     * scheduleRecordFlush then releases records that were queued while waiting for this root.
     */
    private synchronized void compensateRootNode(final NodeElement nodeElement) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/element/node/NodeElement;)V",
                    new Object[]{this, nodeElement});
            return;
        }
        if ((nodeElement.getNodeType() == NodeType.Root)) {
            this.createdRootNodes.add(nodeElement.getRootPoint() + nodeElement.getSubRootPoint());
            ProbeLogger.log("TBMsgService compensationElements : " + this.createdRootNodes.size());
            if (this.createdRootNodes.size() > 2) {
                ProbeLogger.log("TBMsgService compensationElements remove : " + this.createdRootNodes.remove(0));
            }
            this.scheduleRecordFlush();
        }
    }

    @Override
    public synchronized void recordElement(final BaseElement baseElement) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/element/record/BaseElement;)V",
                    new Object[]{this, baseElement});
            return;
        }
        try {
            if (this.shouldRecordElement(baseElement)) {
                if (this.recordQueue == null) {
                    this.recordQueue = new LinkedList<BaseElement>();
                }
                this.recordQueue.add(baseElement);
                // The key must be built the same way as in compensateRootNode, root point followed
                // by sub point, or matching records will never trigger the drain themselves.
                if (this.createdRootNodes.contains(baseElement.rPoint + baseElement.rSubPoint)) {
                    this.scheduleRecordFlush();
                }
            }
        } catch (Exception e) {
            ProbeLogger.log("TBMsgService recordElement : " + e.getMessage());
        }
    }

    /**
     * Starts the record drain only when at least one root has been delivered and no drain is
     * running. Once running, it removes records from the head of recordQueue one per tick,
     * whatever their root key, so records for roots not yet delivered can go out as well. The
     * method's lock makes the check and the assignment of recordFlushTimer one step.
     */
    private synchronized void scheduleRecordFlush() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        ProbeLogger.logObject("TBMsgService recordElement createdRootNodes : ", this.createdRootNodes);
        if (this.createdRootNodes != null && this.createdRootNodes.size() > 0 && (this.recordFlushTimer == null ||
                (this.recordFlushTimer != null && this.recordFlushTimer.isDisposed()))) {
            // Emits one queued record per tick
            this.recordFlushTimer = Observable.interval((long) Integer.valueOf(this.recordIntervalMs), TimeUnit.MILLISECONDS)
                    .concatMap(new ComponentMapper() {
                        public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

                        @Override
                        public Object apply(Object o) throws Exception {
                            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                            if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;",
                                        new Object[]{this, o});
                            }
                            return this.pollRecord((Long) o);
                        }

                        public ObservableSource<BaseElement> pollRecord(final Long n) throws Exception {
                            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                            if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                return (ObservableSource<BaseElement>) ipChange.ipc$dispatch("a.(Ljava/lang/Long;)Lio/reactivex/ad;",
                                        new Object[]{this, n});
                            }
                            // Mirrors the node drain: the head record is removed under the
                            // monitor, and a DefaultElement built with true is emitted when the
                            // queue is empty or removal throws, since Observable.just rejects
                            // null.
                            BaseElement baseElement = null;
                            synchronized (TreeLogMonitor.this) {
                                if (recordQueue.size() > 0) {
                                    try {
                                        baseElement = recordQueue.removeFirst();
                                    } catch (Exception e) {
                                        baseElement = new DefaultElement(true);
                                    }
                                }
                            }
                            if (baseElement == null) {
                                baseElement = new DefaultElement(true);
                            }
                            return Observable.just(baseElement);
                        }
                    }).subscribeOn(SchedulerProvider.getScheduler())
                    .compose(new ObservableTransformer<BaseElement, BaseElement>() {
                        public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

                        @Override
                        public ObservableSource<BaseElement> apply(final Observable<BaseElement> upstream) {
                            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                            if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                return (ObservableSource<BaseElement>) ipChange.ipc$dispatch("apply.(Lio/reactivex/y;)Lio/reactivex/ad;",
                                        new Object[]{this, upstream});
                            }
                            return upstream;
                        }
                    }).subscribe(new ResultConsumer() {
                        public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

                        @Override
                        public void accept(Object o) throws Exception {
                            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                            if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, o});
                                return;
                            }
                            this.handleRecord((BaseElement) o);
                        }

                        public void handleRecord(final BaseElement baseElement) throws Exception {
                            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                            if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                                ipChange.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/element/record/BaseElement;)V",
                                        new Object[]{this, baseElement});
                                return;
                            }
                            // Same stop rule as for nodes: the timer is disposed when the element
                            // is invalid or the queue has just emptied, and only valid records
                            // reach TreeLogRecordService. A record queued after disposal restarts
                            // the drain only through the key check in recordElement or through
                            // another root delivery.
                            if (baseElement != null) {
                                synchronized (TreeLogMonitor.this) {
                                    if (baseElement.invalid || recordQueue.size() <= 0) {
                                        if (recordFlushTimer != null) {
                                            recordFlushTimer.dispose();
                                        }
                                    }
                                }
                                if (!baseElement.invalid) {
                                    TreeLogRecordService.getInstance().recordElement(baseElement);
                                }
                            } else if (recordFlushTimer != null) {
                                recordFlushTimer.dispose();
                            }
                        }
                    });
        }
    }

    /**
     * Finds the monitor registered under the element's eID in the ElementRegistry obtained from
     * ServiceLocator and delegates to monitorIndependent. A missing registry, or no monitor for
     * that id, throws the exception built by ProbeLogger.createException instead of returning
     * null.
     */
    @Override
    public StableProbeElementMonitorInfo toIndependentInfo(final IndependentElement independentElement) throws Exception {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (StableProbeElementMonitorInfo) ipChange.ipc$dispatch(
                    "a.(Lcom/taobao/stable/probe/sdk/treelog/element/IndependentElement;)Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeElementMonitorInfo;",
                    new Object[]{this, independentElement});
        }
        final ElementRegistry elementRegistry = (ElementRegistry) ServiceLocator.getInstance().getService(ElementRegistry.class);
        if (elementRegistry == null) {
            throw ProbeLogger.createException("TBMsgService Monitor Independent Monitor Service is NULL!!!");
        }
        final ProbeMonitor elementMonitor = elementRegistry.getElement(independentElement.eID);
        if (elementMonitor == null) {
            throw ProbeLogger.createException("TBMsgService Monitor Independent Moniter Obsever is NULL!!!");
        }
        return elementMonitor.monitorIndependent(independentElement);
    }

    /**
     * Same lookup as toIndependentInfo, keyed by the combined element's eID, delegating to
     * monitorCombined. The two differ only in element type, message text and the delegate method.
     */
    @Override
    public StableProbeElementMonitorInfo toCombinedInfo(final CombinedElement combinedElement) throws Exception {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (StableProbeElementMonitorInfo) ipChange.ipc$dispatch(
                    "a.(Lcom/taobao/stable/probe/sdk/treelog/element/CombinedElement;)Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeElementMonitorInfo;",
                    new Object[]{this, combinedElement});
        }
        final ElementRegistry elementRegistry = (ElementRegistry) ServiceLocator.getInstance().getService(ElementRegistry.class);
        if (elementRegistry == null) {
            throw ProbeLogger.createException("TBMsgService Monitor Combined Monitor Service is NULL!!!");
        }
        final ProbeMonitor elementMonitor = elementRegistry.getElement(combinedElement.eID);
        if (elementMonitor == null) {
            throw ProbeLogger.createException("TBMsgService Monitor Combined Moniter Obsever is NULL!!!");
        }
        return elementMonitor.monitorCombined(combinedElement);
    }

    @Override
    public void upload(final StableProbeMonitorInfo stableProbeMonitorInfo) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/monitor/info/StableProbeMonitorInfo;)V",
                    new Object[]{this, stableProbeMonitorInfo});
            return;
        }
        ServiceLocator.getInstance().getService(IpAwareBase.class);
    }

    /**
     * Builds a phase patch for a root and passes it with the callback to
     * StableProbeDAIComputer.input. The patch length comes from DaiSwitches.getPatchSize for the
     * root point; a length of zero or less skips the computation and calls onProbe directly.
     * Example: length 4 with phases [11, 22] gives [11, 22, 0, 0], serialised by
     * JSONObject.toJSONString as "[11,22,0,0]"; with phases [1, 2, 3, 4, 5] only the first four
     * are kept.
     */
    @Override
    public void bindRoot(final RootNode rootNode, final ProbeCallback probeCallback) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/node/RootNode;Ltb/eub;)V",
                    new Object[]{this, rootNode, probeCallback});
            return;
        }
        int n = DaiSwitches.getPatchSize(rootNode.rPoint);
        if (n <= 0) {
            probeCallback.onProbe();
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // Fixed-size patch of phase hashes; unused slots stay 0
        final int[] array = new int[n];
        final LinkedList<Integer> collectPhases = this.collectPhases(rootNode);
        int i = 0;
        final Iterator<Integer> iterator = collectPhases.iterator();
        while (iterator.hasNext() && i < n) {
            array[i] = iterator.next();
            ++i;
        }
        final StableProbeDAIInput stableProbeDAIInput = new StableProbeDAIInput();
        stableProbeDAIInput.traceid = rootNode.rPoint;
        stableProbeDAIInput.type = rootNode.rPoint;
        stableProbeDAIInput.patch = JSONObject.toJSONString(array);
        StableProbeDAIComputer.input(stableProbeDAIInput, probeCallback);
        // The start time is taken before collectPhases, so the logged duration covers collecting
        // phases and filling the array as well as the input call.
        ProbeLogger.logObject("TBMsgService daiComputer time " + (System.currentTimeMillis() - currentTimeMillis) + ",input : ", stableProbeDAIInput);
    }

    /**
     * Gate for nodes, checked in order: the instance switch, the global daiEnabled switch, then
     * the switch for the node's type, where a type other than Root, Branch or Leaf passes this
     * step. Last comes the root filter, which accepts when rootPoint is empty, when the element or
     * its root point is null or empty, or when both match ignoring case. Example: rootPoint "home"
     * accepts "HOME" and "" but rejects "cart".
     */
    private boolean shouldRecordNode(final NodeType nodeType, final NodeElement nodeElement) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/enums/NodeType;Lcom/taobao/stable/probe/sdk/treelog/element/node/NodeElement;)Z",
                    new Object[]{this, nodeType, nodeElement});
        }
        if (!this.enabled) {
            return false;
        }
        if (!DaiSwitches.daiEnabled) {
            return false;
        }
        boolean value = true;
        switch (nodeType) {
            case Root:
                value = (DaiSwitches.rootNodesEnabled);
                break;
            case Branch:
                value = (DaiSwitches.branchNodesEnabled);
                break;
            case Leaf:
                value = (DaiSwitches.leafNodesEnabled);
                break;
        }
        if (!value) {
            return false;
        }
        return TextUtils.isEmpty(this.rootPoint) || nodeElement == null || TextUtils.isEmpty(nodeElement.getRootPoint()) ||
                this.rootPoint.equalsIgnoreCase(nodeElement.getRootPoint());
    }

    /**
     * Same order as shouldRecordNode, but recordEnabled replaces the per-type switches, and the
     * root point is read from the record's rPoint field.
     */
    private boolean shouldRecordElement(final BaseElement baseElement) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/stable/probe/sdk/treelog/element/record/BaseElement;)Z",
                    new Object[]{this, baseElement});
        }
        if (!this.enabled) {
            return false;
        }
        if (!DaiSwitches.recordEnabled) {
            return false;
        }
        return TextUtils.isEmpty(this.rootPoint) || baseElement == null || TextUtils.isEmpty(baseElement.rPoint) ||
                this.rootPoint.equalsIgnoreCase(baseElement.rPoint);
    }

    /**
     * Flattens the root's tree into one ordered list of phase hashes. Within a branch, combined
     * groups come first in order of their key time, then independent hashes in order of their own
     * time, so the two kinds are not interleaved; each leaf is built the same way. Example: branch
     * nTime 100 with combined group [7, 8] at 105, an independent 9 at 103, and leaves at 110
     * giving [1] and 120 giving [2], plus a second branch at 200 giving [5], yields [7, 8, 9, 1,
     * 2, 5]. A null or empty branch map yields an empty list.
     */
    private LinkedList<Integer> collectPhases(final RootNode rootNode) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (LinkedList<Integer>) ipChange.ipc$dispatch("a.(Lcom/taobao/stable/probe/sdk/treelog/node/RootNode;)Ljava/util/LinkedList;",
                    new Object[]{this, rootNode});
        }
        ProbeLogger.logObject("TBMsgService ergodicPhase : ", rootNode);
        final LinkedList<Integer> list = new LinkedList<Integer>();
        if (rootNode.branchNodes != null && rootNode.branchNodes.size() > 0) {
            final Iterator<BranchNode> iterator = rootNode.branchNodes.values().iterator();
            // Branch phases are keyed by the branch time and its leaf phases by that time plus one,
            // so after sorting the leaves follow their branch
            final Map<Long, Object> map = new HashMap<Long, Object>();
            while (iterator.hasNext()) {
                final BranchNode branchNode = iterator.next();
                final Map<Long, LinkedList<Integer>> collectCombinedPhases = new HashMap<Long, LinkedList<Integer>>();
                final Map<Long, Integer> collectIndependentPhases = new HashMap<Long, Integer>();
                final LinkedList<Integer> list2 = new LinkedList<Integer>();
                // Start and end maps are merged with putAll, so an end entry with the same time
                // key replaces a start entry. Within each kind, only one group per time key
                // survives.
                if (branchNode.sCombined != null && branchNode.sCombined.size() > 0) {
                    collectCombinedPhases.putAll(collectCombinedPhases(branchNode.sCombined.values().iterator()));
                }
                if (branchNode.sIndependent != null && branchNode.sIndependent.size() > 0) {
                    collectIndependentPhases.putAll(collectIndependentPhases(branchNode.sIndependent.values().iterator()));
                }
                if (branchNode.eCombined != null && branchNode.eCombined.size() > 0) {
                    collectCombinedPhases.putAll(collectCombinedPhases(branchNode.eCombined.values().iterator()));
                }
                if (branchNode.eIndependent != null && branchNode.eIndependent.size() > 0) {
                    collectIndependentPhases.putAll(collectIndependentPhases(branchNode.eIndependent.values().iterator()));
                }
                if (collectCombinedPhases.size() > 0) {
                    // The keys are all Long, so sorting the Object array orders them by their
                    // natural numeric order.
                    final Object[] array = collectCombinedPhases.keySet().toArray();
                    Arrays.sort(array);
                    for (final Object o : array) {
                        list2.addAll(collectCombinedPhases.get(o));
                    }
                }
                if (collectIndependentPhases.size() > 0) {
                    final Object[] array2 = collectIndependentPhases.keySet().toArray();
                    Arrays.sort(array2);
                    for (final Object o2 : array2) {
                        list2.add(collectIndependentPhases.get(o2));
                    }
                }
                // A branch whose elements were all filtered out still stores an empty list under
                // its time. A later put with the same key, from another branch or from a leaf list
                // at nTime + 1, replaces what is stored.
                map.put(branchNode.nTime, list2);
                // The leaf lists of this branch are joined in ascending leaf nTime. When two
                // leaves share an nTime, only the last one met keeps its list.
                if (branchNode.leafNodes != null && branchNode.leafNodes.size() > 0) {
                    final Iterator<LeafNode> iterator2 = branchNode.leafNodes.values().iterator();
                    final Map<Long, LinkedList> map2 = new HashMap<Long, LinkedList>();
                    final LinkedList list3 = new LinkedList();
                    while (iterator2.hasNext()) {
                        final LeafNode leafNode = iterator2.next();
                        final Map<Long, LinkedList<Integer>> collectCombinedPhases2 = new HashMap<Long, LinkedList<Integer>>();
                        final Map<Long, Integer> collectIndependentPhases2 = new HashMap<Long, Integer>();
                        final LinkedList list4 = new LinkedList();
                        if (leafNode.sCombined != null && leafNode.sCombined.size() > 0) {
                            collectCombinedPhases2.putAll(collectCombinedPhases(leafNode.sCombined.values().iterator()));
                        }
                        if (leafNode.sIndependent != null && leafNode.sIndependent.size() > 0) {
                            collectIndependentPhases2.putAll(collectIndependentPhases(leafNode.sIndependent.values().iterator()));
                        }
                        if (leafNode.eCombined != null && leafNode.eCombined.size() > 0) {
                            collectCombinedPhases2.putAll(collectCombinedPhases(leafNode.eCombined.values().iterator()));
                        }
                        if (leafNode.eIndependent != null && leafNode.eIndependent.size() > 0) {
                            collectIndependentPhases2.putAll(collectIndependentPhases(leafNode.eIndependent.values().iterator()));
                        }
                        if (collectCombinedPhases2.size() > 0) {
                            final Object[] array3 = collectCombinedPhases2.keySet().toArray();
                            Arrays.sort(array3);
                            for (final Object o3 : array3) {
                                list4.addAll(collectCombinedPhases2.get(o3));
                            }
                        }
                        if (collectIndependentPhases2.size() > 0) {
                            final Object[] array4 = collectIndependentPhases2.keySet().toArray();
                            Arrays.sort(array4);
                            for (final Object o4 : array4) {
                                list4.add(collectIndependentPhases2.get(o4));
                            }
                        }
                        map2.put(leafNode.nTime, list4);
                    }
                    if (map2.size() > 0) {
                        final Object[] array5 = map2.keySet().toArray();
                        Arrays.sort(array5);
                        for (final Object o5 : array5) {
                            list3.addAll(map2.get(o5));
                        }
                    }
                    map.put(branchNode.nTime + 1L, list3);
                }
            }
            if (map.size() > 0) {
                final Object[] array6 = map.keySet().toArray();
                Arrays.sort(array6);
                for (final Object o6 : array6) {
                    list.addAll((LinkedList) map.get(o6));
                }
            }
        }
        return list;
    }

    /**
     * Returns one padded list of phase hashes per qualifying combined element, keyed by the
     * earliest eTime among the elements it took. Only elements not marked ignore and at
     * MONITOR_LEVEL_CORE count, and the patch size is looked up per element under rPoint + "." +
     * eID; a size of zero or less drops the element. Example: size 3 with elements at eTime 50 and
     * 40 gives [h1, h2, 0] under key 40, and elements beyond the size are left out.
     */
    private Map<Long, LinkedList<Integer>> collectCombinedPhases(final Iterator<CombinedElement> iterator) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Map<Long, LinkedList<Integer>>) ipChange.ipc$dispatch("a.(Ljava/util/Iterator;)Ljava/util/Map;",
                    new Object[]{this, iterator});
        }
        final Map<Long, LinkedList<Integer>> map = new HashMap<Long, LinkedList<Integer>>();
        while (iterator.hasNext()) {
            final CombinedElement combinedElement = iterator.next();
            if (!combinedElement.ignore && combinedElement.monitorLevel == MonitorLevelType.MONITOR_LEVEL_CORE) {
                final int patchSize = DaiSwitches.getPatchSize(combinedElement.rPoint + "." + combinedElement.eID);
                if (patchSize > 0) {
                    final int size = combinedElement.elements.size();
                    final LinkedList<Integer> list = new LinkedList<Integer>();
                    long n = 0L;
                    for (int i = 0; i < patchSize; ++i) {
                        if (i < size) {
                            final BaseElement baseElement = combinedElement.elements.get(i);
                            // Each entry is the hashCode of the record's "phase" value, so equal
                            // phase values always produce equal entries.
                            list.add(baseElement.record.get("phase").hashCode());
                            // An eTime of 0 counts as unset, so the next element's time replaces
                            // it even if larger.
                            if (n == 0L || baseElement.eTime < n) {
                                n = baseElement.eTime;
                            }
                        } else {
                            list.add(0);
                        }
                    }
                    // Two combined elements with the same key time leave only the one put last.
                    map.put(n, list);
                }
            }
        }
        return map;
    }

    /**
     * Maps each qualifying independent element (not ignored, at MONITOR_LEVEL_CORE) to the
     * hashCode of its record's "phase" value, keyed by that element's eTime. Unlike combined
     * groups, there is no patch-size lookup or padding, and two elements with the same eTime keep
     * only the later one met.
     */
    private Map<Long, Integer> collectIndependentPhases(final Iterator<IndependentElement> iterator) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Map<Long, Integer>) ipChange.ipc$dispatch("b.(Ljava/util/Iterator;)Ljava/util/Map;",
                    new Object[]{this, iterator});
        }
        final Map<Long, Integer> map = new HashMap<Long, Integer>();
        while (iterator.hasNext()) {
            final IndependentElement independentElement = iterator.next();
            if (!independentElement.ignore && independentElement.monitorLevel == MonitorLevelType.MONITOR_LEVEL_CORE) {
                final BaseElement element = independentElement.element;
                map.put(element.eTime, element.record.get("phase").hashCode());
            }
        }
        return map;
    }
}
