/*
 * Read-notice data: contact, message count, int timestamp, last message and its long time.
 */
package com.alibaba.mobileim.message.base;

public interface IReadedNotify {
	public String getContact();
	public int getMsgCount();
	public int getTimeStamp();
	public IMsg getLastMsgItem();
	public long getLastMsgTime();
}
