/*
 * A task payload carrying a ContentNode. The base id is read from that node, so the constructor
 * needs a non-null contentNode.
 */
package com.taobao.message.tree.task;

import com.taobao.message.tree.core.model.ContentNode;

public class AddNodeData extends BaseTreeData {

	private ContentNode contentNode;
	
	public AddNodeData(String treeIdentifier, ContentNode contentNode) {
		super(treeIdentifier, contentNode.getNodeId());
		this.contentNode = contentNode;
	}

	public ContentNode getContentNode() {
		return contentNode;
	}

	public void setContentNode(ContentNode contentNode) {
		this.contentNode = contentNode;
	}

	}
