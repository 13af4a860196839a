// Stand-in for the mini-app kernel's node ids (com.alibaba.ariver.app.NodeInstance): each node (app, page, render) gets the next id of the process.
package com.alibaba.ariver.app;

import java.util.concurrent.atomic.AtomicLong;

public class NodeInstance {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public static long generateNodeId() {
        return NEXT_ID.incrementAndGet();
    }
}
