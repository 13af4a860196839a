/*
 * Holds a server time for a response whose parsing is done by a native unpackData, while packData
 * yields only an empty array; a set $ipChange takes over each Java method.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;
import com.android.alibaba.ip.runtime.IpChange;

public class ImRspGetServerTime implements ItfPacker{
	public static transient volatile IpChange $ipChange;
	private long serverTime;
	
	public long getServerTime() {
		IpChange change = $ipChange;
		if (change != null) {
			return ((Number) change.ipc$dispatch("getServerTime.()J", new Object[]{this})).longValue();
		}
		return serverTime;
	}

	@Override
	public byte[] packData() {
		IpChange change = $ipChange;
		if (change != null) {
			return (byte[]) change.ipc$dispatch("packData.()[B", new Object[]{this});
		}
		return new byte[0];
	}

	/**
	 * No Java code here assigns serverTime, so getServerTime returns 0 unless native code sets the
	 * field.
	 */
	@Override
	public native int unpackData(byte[] buff);

}
