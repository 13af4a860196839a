// Stand-in for com.taobao.message.tree.core.model.Node, an interface that the first commit uses and holds in no file of its package, written from its callers: A node of a conversation tree as the tree engine keeps it: its place (id, parent id), its kind (type), the key of the object it shows (uniqueKey), its JSON config, the strategy names its values are computed by, and its ext flags.
package com.taobao.message.tree.core.model;

import java.util.Map;

/**
 * A node of a conversation tree as the tree engine keeps it: its place (id, parent id), its kind
 * (type), the key of the object it shows (uniqueKey), its JSON config, the strategy names its
 * values are computed by, and its ext flags.
 */
public interface Node {

    String getNodeId();

    /** The root's parent id is the string "null". */
    String getParentId();

    String getType();

    String getUniqueKey();

    String getConfigData();

    /** Result key to the name of the strategy that computes it. */
    Map<String, String> getComputed();

    Map<String, Object> getExt();
}
