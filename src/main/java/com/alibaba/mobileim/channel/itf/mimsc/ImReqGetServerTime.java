/*
 * Server-time sync request for command 0x01000215; packing is native, and unpackData ignores its
 * input and returns 0.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

/**
 * 同步服务器端时间的IDL协议
 *
 */
public class ImReqGetServerTime  implements ItfPacker {

	public static final int CMD_ID = 0x01000215;
	@Override
	public native byte[] packData();

	@Override
	public int unpackData(byte[] arg0) {
		return 0;
	}
}
