// Stand-in for com.alibaba.ariver.integration.RVMain, a class that the first commit uses and holds in no file of its package, written from its callers: the mini-app engine's main-process entry (an engine, not rebuilt): the records of the apps it started, by start token; it starts none here, so it has none.
package com.alibaba.ariver.integration;

import com.alibaba.ariver.integration.ipc.server.RVAppRecord;

public class RVMain {
    public static RVAppRecord getAppRecord(long startToken) {
        return null;
    }
}
