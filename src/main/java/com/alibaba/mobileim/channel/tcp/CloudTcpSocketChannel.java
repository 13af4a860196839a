/*
 * Static entry point for cloud commands. It wraps the caller's callback in
 * CloudTcpChannelCallback, so replies arrive as strings, and then sends the command through
 * SocketChannel.
 */
package com.alibaba.mobileim.channel.tcp;

import com.alibaba.mobileim.channel.service.SocketChannel;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;

/**
 * Socket Channel
 * 
 *
 */
public class CloudTcpSocketChannel {

	private static final String TAG = CloudTcpSocketChannel.class
			.getSimpleName();


	public static void request(String account,IWxCallback callback, int cmdid, String reqParam) {

		WxLog.v(TAG, "漫游请求参数："+"reqParam = "+reqParam);
		IWxCallback wrapper = new CloudTcpChannelCallback(callback, reqParam);
		// The wrapper, not the caller's callback, is what SocketChannel receives.
		SocketChannel.getInstance().reqCommonCmd(account, wrapper, 1, cmdid, reqParam);
	}

}
