/*
 * Base node of a directed processing graph that caches each node's output and pushes new frames
 * from a root down to its descendants. process runs on the root with fresh inputs and a nanoTime
 * stamp; processIfChanged then visits each child, which gathers its parents' cached results as
 * inputs, calls the subclass doProcess, and reports back through notifyParentTimestamp so a parent
 * can drop its result once all its children have used it. invalidate follows the same links to
 * tear nodes down through onDestroy. While the static $ipChange is set, each method outside the
 * constructors hands its call to ipc$dispatch and skips its own body.
 */
package app.core;

import tb.Logger2;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ProcessorNode<INPUT extends FrameData, OUTPUT extends FrameData> {
    public static transient volatile IpChange $ipChange;
    /**
     * When true, notifyParentTimestamp does nothing, so the node keeps its last output after its
     * children have used it.
     */
    private boolean cacheDisabled;
    private final Map<ProcessorNode, Long> parentTimestamps;
    private final List<ProcessorNode> parents;
    private final List<ProcessorNode> children;
    /**
     * currentTimestamp is the last stamp this node has been visited for; lastTimestamp is the last
     * stamp its result was computed for.
     */
    private long currentTimestamp;
    private long lastTimestamp;
    private OUTPUT result;
    public boolean destroyed;

    public ProcessorNode() {
        this(false);
    }

    public ProcessorNode(boolean cacheDisabled) {
        this.cacheDisabled = cacheDisabled;
        this.parents = new ArrayList<ProcessorNode>();
        this.children = new ArrayList<ProcessorNode>();
        this.parentTimestamps = new HashMap<ProcessorNode, Long>();
    }

    public abstract OUTPUT doProcess(ToggleOption option, List<INPUT> inputs);

    public abstract void onDestroy();


    public synchronized OUTPUT getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (OUTPUT) ipChange.ipc$dispatch("c.()Ltb/aph;", new Object[]{this});
        }
        return this.result;
    }

    // Drops the cached result once every child has consumed it for the given timestamp.
    private synchronized void notifyParentTimestamp(long timestamp, ProcessorNode parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(JLtb/ape;)V", new Object[]{this, new Long(timestamp), parent});
            return;
        }
        // Called on a parent, with the child that just used its result as the second argument;
        // only a report for the stamp the result was computed at counts. With children A and B,
        // A's report leaves B's entry missing, so the result stays; B's report then matches every
        // child and result becomes null.
        if (!this.cacheDisabled && timestamp == this.lastTimestamp) {
            this.parentTimestamps.put(parent, Long.valueOf(timestamp));
            Iterator iterator = this.children.iterator();
            boolean flag;
            while (true) {
                if (iterator.hasNext()) {
                    ProcessorNode node = (ProcessorNode) iterator.next();
                    if (!Long.valueOf(timestamp).equals(this.parentTimestamps.get(node))) {
                        flag = false;
                        break;
                    }
                } else {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                this.result = null;
            }
        }
    }

    private void addParent(ProcessorNode parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/ape;)V", new Object[]{this, parent});
        } else if (!this.parents.contains(parent)) {
            this.parents.add(parent);
        }
    }


    public ProcessorNode addChildren(ProcessorNode... children) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ProcessorNode) ipChange.ipc$dispatch("a.([Ltb/ape;)Ltb/ape;", new Object[]{this, children});
        }
        for (ProcessorNode child : children) {
            if (!this.children.contains(child)) {
                this.children.add(child);
                child.addParent(this);
            }
        }
        // Returns the first child so links can be chained, as in a.addChildren(b).addChildren(c);
        // with no arguments, children[0] throws.
        return children[0];
    }

    public int getChildCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        return this.children.size();
    }

    private synchronized OUTPUT processWithTiming(ToggleOption option, List<INPUT> inputs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (OUTPUT) ipChange.ipc$dispatch("b.(Ltb/apj;Ljava/util/List;)Ltb/aph;", new Object[]{this, option, inputs});
        }
        // Timing and the log line happen only when option is non-null and its isEnabled returns
        // true; otherwise the start time stays 0 and is not read.
        boolean shouldTiming = option != null && option.isEnabled();
        long timestamp = shouldTiming ? System.currentTimeMillis() : 0;
        OUTPUT result = doProcess(option, inputs);
        if (shouldTiming) {
            long used = System.currentTimeMillis() - timestamp;
            Logger2.info("alimedia", "ImageProcessor(%s@%d) elapsed time = %dms", getClass().getSimpleName(), this.hashCode(), used);
        }
        return result;
    }

    private synchronized void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (!destroyed) {
            onDestroy();
            this.result = null;
            this.destroyed = true;
        }
    }

    public synchronized void process(ToggleOption option, INPUT... inputs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/apj;[Ltb/aph;)V", new Object[]{this, option, inputs});
            return;
        }
        long ts = System.nanoTime();
        this.result = processWithTiming(option, Arrays.asList(inputs));
        // Set before the children run, because their notifyParentTimestamp reports are only
        // counted when they match this value.
        this.lastTimestamp = ts;
        for (ProcessorNode node : this.children) {
            node.processIfChanged(option, ts);
        }
        this.currentTimestamp = ts;
    }

    private synchronized void processIfChanged(ToggleOption option, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/apj;J)V", new Object[]{this, option, new Long(timestamp)});
            return;
        }
        // A stamp equal to currentTimestamp means this node and everything below it were already
        // visited for this frame through another parent, so the call does nothing.
        if (timestamp != this.currentTimestamp) {
            if (timestamp != this.lastTimestamp) {
                List inputs = new ArrayList<FrameData>();
                for (ProcessorNode node : this.parents) {
                    FrameData output = node.getResult();
                    // A parent with no cached result is asked to run first and this call returns
                    // without computing, leaving it to that parent's walk over its own children to
                    // come back here.
                    if (output == null) {
                        node.processIfChanged(option, timestamp);
                        return;
                    }
                    inputs.add(output);
                }
                this.result = (OUTPUT) processWithTiming(option, inputs);
                this.lastTimestamp = timestamp;
                // Each parent learns that this child has used its result for the stamp, letting it
                // free that result once all its children have done the same.
                for (ProcessorNode node : this.parents) {
                    node.notifyParentTimestamp(timestamp, this);
                }
            }
            for (ProcessorNode node : this.children) {
                node.processIfChanged(option, timestamp);
            }
            this.currentTimestamp = timestamp;
        }
    }

    /**
     * Destroys children before this node, depth first, and records the stamp so a node shared by
     * several parents is handled once per stamp.
     */
    public synchronized void invalidate(long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(timestamp)});
        } else if (timestamp != this.currentTimestamp) {
            for (ProcessorNode child : this.children) {
                child.invalidate(timestamp);
            }
            destroy();
            this.currentTimestamp = timestamp;
        }
    }
}
