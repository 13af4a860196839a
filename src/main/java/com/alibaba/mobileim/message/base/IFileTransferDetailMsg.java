/*
 * Extends file-transfer messages with an md5 value and read-only node id, name, parent id, size
 * and type.
 */
package com.alibaba.mobileim.message.base;

public interface IFileTransferDetailMsg extends IFileTransferMsg{
	public String getMd5();
	public long getNodeId();
	public String getNodeName();
	public long getNodeParentId();
	public long getNodeSize();
	public String getNodeType();
}
