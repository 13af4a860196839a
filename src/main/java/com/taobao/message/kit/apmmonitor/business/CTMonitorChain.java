/*
 * Builds one shared chain of monitor nodes in the order filter, process, commit, alarm, and hands
 * out its head node. get() creates the chain lazily with double-checked locking on the class, so
 * concurrent first callers all receive the same instance. When the $ipChange hook is set, get()
 * and build() dispatch to it by method signature instead of running their own bodies.
 */
package com.taobao.message.kit.apmmonitor.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.node.CTAlarmNode;
import com.taobao.message.kit.apmmonitor.business.node.CTCommitNode;
import com.taobao.message.kit.apmmonitor.business.node.CTFilterNode;
import com.taobao.message.kit.apmmonitor.business.node.CTProcessNode;
import com.taobao.message.kit.apmmonitor.toolbox.ChainNode;
import com.taobao.message.kit.apmmonitor.toolbox.IChain;

/**
 * Lazily built monitor chain: filter, process, commit, alarm.
 */
public class CTMonitorChain implements IChain {

    public static transient volatile IpChange $ipChange;

    /**
     * Volatile so the unlocked read in get() sees a fully built chain.
     */
    private static volatile ChainNode head;

    /**
     * Private so instances exist only for get() to call build() once.
     */
    private CTMonitorChain() {

    }

    public static ChainNode<Object, Boolean> get() {
        IpChange change = $ipChange;
        if (change != null) {
            return (ChainNode) change.ipc$dispatch("get.()Lcom/taobao/message/kit/apmmonitor/toolbox/ChainNode;", new Object[0]);
        } else {
            if (head == null) {
                synchronized (CTMonitorChain.class) {
                    // The second check, inside the lock, stops a thread that waited on the lock
                    // from building a second chain.
                    if (head == null) {
                        head = new CTMonitorChain().build();
                    }
                }
            }
            return head;
        }

    }

    @Override
    public ChainNode build() {
        IpChange change = $ipChange;
        if (change != null) {
            return (ChainNode) change.ipc$dispatch("build.()Lcom/taobao/message/kit/apmmonitor/toolbox/ChainNode;", new Object[]{this});
        } else {
            ChainNode head = new CTFilterNode();
            // The link order sets the processing order: filter runs first and alarm last.
            head.nextNode(new CTProcessNode()).nextNode(new CTCommitNode()).nextNode(new CTAlarmNode());
            return head;
        }

    }

}
