/*
 * A task payload holding only a tree identifier and a node id.
 */
package com.taobao.message.tree.task;

public class RemoveNodeData extends BaseTreeData {

	public RemoveNodeData(String treeIdentifier, String nodeId) {
		super(treeIdentifier, nodeId);
	}

}
