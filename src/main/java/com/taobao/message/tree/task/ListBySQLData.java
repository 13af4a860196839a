/*
 * A task payload carrying a SQL string for a tree; the node id is null.
 */
package com.taobao.message.tree.task;

public class ListBySQLData extends BaseTreeData {

	private String sql;
	
	public ListBySQLData(String treeIdentifier, String sql) {
		super(treeIdentifier, null);
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

}
