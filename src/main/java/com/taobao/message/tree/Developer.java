/*
 * Debug helpers for the message tree, held in static state: a module debug flag, a replaceable
 * exception handler and two log dumps. throwException passes a throwable to the current handler,
 * whose default rethrows it wrapped in a RuntimeException on the calling thread; setting the
 * handler to null turns throwException into a no-op. dumpTree and dumpComputeTypeStat write
 * everything at error level under fixed tags, bracketed by start and end marker lines.
 */
package com.taobao.message.tree;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.model.ContentNode;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class Developer {
    public static transient volatile IpChange $ipChange;

    private static boolean moduleDebug = false;
    //线上调试的开关，default= false
    public static void setModuleDebug(boolean debug) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setModuleDebug.(Z)V", new Object[]{new Boolean(debug)});
        } else {
            moduleDebug = debug;
        }
    }

    public static boolean isModuleDebug() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("isModuleDebug.()Z", new Object[0]) : moduleDebug;
    }

    /**
     * Default handler. Called directly, as throwException does, it turns any Throwable, checked or
     * not, into an unchecked RuntimeException thrown to the caller. The anonymous class has its
     * own $ipChange; when that is set, the call is forwarded instead and nothing is thrown.
     */
    private static Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            IpChange ipChange = $ipChange;
            if (ipChange == null) {
                throw new RuntimeException(e);
            } else {
                ipChange.ipc$dispatch("uncaughtException.(Ljava/lang/Thread;Ljava/lang/Throwable;)V", new Object[]{this, t, e});
            }
        }
    };

    /**
     * Replaces the handler for every later throwException call; passing null makes those calls do
     * nothing.
     */
    public static void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUncaughtExceptionHandler.(Ljava/lang/Thread$UncaughtExceptionHandler;)V", new Object[]{handler});
        } else {
            uncaughtExceptionHandler = handler;
        }
    }

    public static void throwException(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("throwException.(Ljava/lang/Throwable;)V", new Object[]{throwable});
        } else if (uncaughtExceptionHandler != null) {
            // The handler is invoked synchronously with the current thread rather than installed
            // on a Thread, so whatever the handler does decides whether the caller's flow
            // continues.
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
        }
    }

    public static void dumpTree(Tree tree) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dumpTree.(Lcom/taobao/message/tree/core/Tree;)V", new Object[]{tree});
        } else {
            MessageLog.e("MessageTreeDump", "*** *** *** *** MessageTreeDump start *** *** *** ***");

            // A null list from getAllNode logs only the two marker lines; otherwise each node is
            // serialized in full by fastjson, one log line per node.
            List<ContentNode> nodeList = tree.getAllNode();
            if (nodeList != null) {
                for (ContentNode node : nodeList) {
                    MessageLog.e("MessageTreeDump", JSON.toJSONString(node));
                }
            }
            MessageLog.e("MessageTreeDump", "*** *** *** *** MessageTreeDump end *** *** *** ***");
        }
    }

    public static void dumpComputeTypeStat(Map<String, Long> statMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dumpComputeTypeStat.(Ljava/util/Map;)V", new Object[]{statMap});
        } else {
            MessageLog.e("MessageTreeCompute:type", "*** *** *** *** MessageTreeCompute:type start *** *** *** ***");
            // Each entry prints as type:<key> value:<count> in the map's own iteration order, so a
            // HashMap gives no stable order; a null map logs just the markers.
            if (statMap != null) {
                Set<Map.Entry<String, Long>> entrySet = statMap.entrySet();
                for (Map.Entry<String, Long> entry : entrySet) {
                    MessageLog.e("MessageTreeCompute:type", "type:" + entry.getKey() + " value:" + entry.getValue());
                }
            }
            MessageLog.e("MessageTreeCompute:type", "*** *** *** *** MessageTreeCompute:type end *** *** *** ***");
        }
    }

}
