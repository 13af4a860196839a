// Stand-in for com.taobao.message.tree.core.model.ContentNode: a node of the message center's conversation tree, holding the object (a conversation, a folder) that it shows
package com.taobao.message.tree.core.model;

import java.util.Map;

public interface ContentNode extends Node {

    Object getObject();

    /** The node's id in the tree. */
    String getNodeId();

    /** The values that the node's view shows ("view.tipType", "var.notice"...). */
    Map<String, Object> getViewMap();

    /** The values computed for the node, by result key. */
    Map<String, Object> getComputedMap();

    String getAttachTreeId();

    void setAttachTreeId(String treeId);
}
