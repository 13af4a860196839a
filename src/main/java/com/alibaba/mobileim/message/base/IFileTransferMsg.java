/*
 * Adds one read-only file-meta string to the IMsg contract.
 */
package com.alibaba.mobileim.message.base;

public interface IFileTransferMsg extends IMsg{
	public String getFileMeta();
}
