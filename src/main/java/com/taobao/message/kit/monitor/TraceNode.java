/*
 * One step of a trace: a code, optional typed data, and the wall-clock millisecond time when the
 * node was built.
 */
package com.taobao.message.kit.monitor;

public class TraceNode<T> {

    public String code;

    public T data;

    public long startTime;

    public TraceNode(String code){
        this(code, null);
    }

    public TraceNode(String code, T data){
        this.code = code;
        this.data = data;
        startTime = System.currentTimeMillis();
    }
}
