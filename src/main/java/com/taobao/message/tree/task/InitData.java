/*
 * A task payload naming only a tree; the node id is null.
 */
package com.taobao.message.tree.task;

public class InitData extends BaseTreeData {

	public InitData(String treeIdentifier) {
		super(treeIdentifier, null);
	}

}
