// Stand-in for com.alibaba.ariver.app.AppNode, a class that the first commit uses and holds in no file of its package, written from its callers: a running mini app's node, which exit() closes.
package com.alibaba.ariver.app;

public class AppNode {
    public void exit() {
    }
}
