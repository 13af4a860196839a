// Stand-in for com.taobao.message.tree.core.model.MergeRule, a class that the first commit uses and holds in no file of its package, written from its callers: A node config's stretch rule: type picks TreeStretch's handler ("sql", "demote"), data is the handler's own JSON.
package com.taobao.message.tree.core.model;

/**
 * A node config's stretch rule: type picks TreeStretch's handler ("sql", "demote"), data is the
 * handler's own JSON.
 */
public class MergeRule {

    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
