// Stand-in for com.alibaba.ariver.integration.ipc.server.RVAppRecord, a class that the first commit uses and holds in no file of its package, written from its callers: the main process's record of a started app, by its start token: the screen class it runs in.
package com.alibaba.ariver.integration.ipc.server;

public class RVAppRecord {
    private final long startToken;
    private final Class<?> activityClz;

    public RVAppRecord(long startToken, Class<?> activityClz) {
        this.startToken = startToken;
        this.activityClz = activityClz;
    }

    public long getStartToken() {
        return startToken;
    }

    public Class getActivityClz() {
        return activityClz;
    }
}
