/*
 * Records a timed chain of nodes for one traced flow and reports its outcome once. The constructor
 * seeds the list with a start node. Each record call appends a TraceNode stamped with its creation
 * time. formatTime, totalTime and relativeTime work out durations from neighbouring nodes or from
 * the first node. The first call to success or fail marks the trace finished and notifies the
 * listener, and later calls do nothing.
 */
package com.taobao.message.kit.monitor;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 全链路追踪模块
 */
@Keep
public class Trace implements Serializable {
    /**
     * Code of the node the constructor adds, so times are measured from when the trace was built.
     */
    public static final String KEY_START_NODE = "#";
    private static final long serialVersionUID = 1l;

    /**
     * Set by whichever of success or fail runs first, and it blocks any later callback.
     */
    public boolean isFinish = false;

    public String id;

    public List<TraceNode> traceNodes = new ArrayList<>();

    public Set<String> successTriggers = new HashSet<>();

    public Set<String> failTriggers = new HashSet<>();

    public TraceListener listener;

    public Trace(TraceListener listener) {
        traceNodes.add(new TraceNode(KEY_START_NODE));
        this.listener = listener;
    }

    /**
     * Appends the nodes in list order and ignores a null list; their times come from when each
     * node was built, not from this call.
     */
    public void record(List<TraceNode> nodes){
        if (nodes != null){
            traceNodes.addAll(nodes);
        }
    }

    public void record(TraceNode node){
        if (node != null){
            traceNodes.add(node);
        }
    }

    public void record(String code){
        record(new TraceNode(code));
    }
    /**
     * The new node stamps the current time at this call.
     */
    public <T> void record(String code, T data){
        record(new TraceNode(code, data));
    }

    /**
     * Marks the trace finished even when no listener is set, so a later fail is still suppressed.
     */
    public void success(){
        if (!isFinish){
            isFinish = true;
            if (listener != null){
                listener.success(this);
            }
        }
    }

    public void fail(String errorCode, String errorSubCode, String errorMsg){
        if (!isFinish){
            isFinish = true;
            if (listener != null){
                listener.fail(this, errorCode, errorSubCode, errorMsg);
            }
        }
    }

    /**
     * Builds one line per adjacent pair of nodes as [previous-current] followed by the millisecond
     * gap. Example: # at 100 and 2 at 130 give "[#-2]30" and a newline; with only the start node
     * the result is empty.
     */
    public String formatTime(){
        StringBuilder sb = new StringBuilder();

        for (int i=1; i < traceNodes.size(); i++){
            sb.append('[');
            sb.append(traceNodes.get(i-1).code);
            sb.append('-');
            sb.append(traceNodes.get(i).code);
            sb.append(']');
            sb.append(String.valueOf(traceNodes.get(i).startTime - traceNodes.get(i-1).startTime));
            sb.append('\n');
        }

        return sb.toString();
    }

    /**
     * Milliseconds from the first node to the last, or -1 when the list is empty; right after
     * construction this is 0.
     */
    public long totalTime(){
        return traceNodes.isEmpty() ? -1 :  traceNodes.get(traceNodes.size() -1 ).startTime - traceNodes.get(0).startTime;
    }

    /**
     * Milliseconds from the first node to the node at index; index 0 gives 0, and an index outside
     * the list throws IndexOutOfBoundsException from List.get.
     */
    public long relativeTime(int index){
        return traceNodes.isEmpty() ? -1 :  traceNodes.get(index).startTime - traceNodes.get(0).startTime;
    }

    public interface TraceError{


        String getCode();

        String getSubCode();

        String getMsg();
    }

    public interface TraceListener {
        /**
         * 全链路监控成功回调
         */
        void success(Trace trace);

        /**
         * 全链路监控失败回调
         */
        void fail(Trace trace, String errorCode, String errorSubCode, String errorMsg);
    }
}
