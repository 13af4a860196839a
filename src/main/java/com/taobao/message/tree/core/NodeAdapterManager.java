package com.taobao.message.tree.core;

/**
 * The node adapters of one account, by node type: each builds and reads the objects of its type.
 */
public interface NodeAdapterManager {

    void registerNodeDataAdapter(String type, NodeAdapter adapter);

    NodeAdapter getNodeDataAdapter(String type);
}
