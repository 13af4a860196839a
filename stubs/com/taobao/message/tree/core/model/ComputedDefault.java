// Stand-in for com.taobao.message.tree.core.model.ComputedDefault, a class that the first commit uses and holds in no file of its package, written from its callers: A tree config's default computed entries for one node type: each node of that type that lacks a result key gets the strategy named here.
package com.taobao.message.tree.core.model;

import java.util.Map;

/**
 * A tree config's default computed entries for one node type: each node of that type that lacks
 * a result key gets the strategy named here.
 */
public class ComputedDefault {

    private String nodeType;
    private Map<String, String> computed;

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public Map<String, String> getComputed() {
        return computed;
    }

    public void setComputed(Map<String, String> computed) {
        this.computed = computed;
    }
}
