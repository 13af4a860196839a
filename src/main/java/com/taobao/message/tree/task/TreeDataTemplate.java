package com.taobao.message.tree.task;

/**
 * Makes the data that a custom tree task carries, for the tree and the node it runs on.
 */
public interface TreeDataTemplate<T> {
    T make(String treeId, String targetNodeId);
}
