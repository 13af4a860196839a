/*
 * Builds a new BaseTreeData holding the given tree id and target node id on every call.
 */
package com.taobao.message.tree.task;

public class SimpleTaskDataTemplate implements TreeDataTemplate<BaseTreeData> {
    @Override
    public BaseTreeData make(String treeId, String targetNodeId) {
        return new BaseTreeData(treeId, targetNodeId);
    }
}
