/*
 * Adds one boolean to IMsg reporting whether the message is offline.
 */
package com.alibaba.mobileim.message.base;

public interface IOfflineMsg extends IMsg{
	public boolean isOffline();
}
