/*
 * A task payload holding only a tree identifier and a node id.
 */
package com.taobao.message.tree.task;

public class ListData extends BaseTreeData {

	public ListData(String treeIdentifier, String nodeId) {
		super(treeIdentifier, nodeId);
	}

}
