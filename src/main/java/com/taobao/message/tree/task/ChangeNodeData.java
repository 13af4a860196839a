/*
 * A task payload naming a node by id. Its object stays null until setObject is called.
 */
package com.taobao.message.tree.task;

public class ChangeNodeData extends BaseTreeData {

	private Object object;
	public ChangeNodeData(String treeIdentifier, String nodeId) {
		super(treeIdentifier, nodeId);
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

}
