/*
 * A task payload for a tree node with a DynamicData list. getList returns null until setList is
 * called.
 */
package com.taobao.message.tree.task;

import com.taobao.message.tree.core.DynamicData;

import java.util.List;

public class RefreshTreeData extends BaseTreeData {
	
	private List<DynamicData> list;
	public RefreshTreeData(String treeIdentifier, String nodeId) {
		super(treeIdentifier, nodeId);
	}
	public List<DynamicData> getList() {
		return list;
	}
	public void setList(List<DynamicData> list) {
		this.list = list;
	}
	
}
