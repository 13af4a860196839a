/*
 * Request packet for command 0x01000213 that carries a list of ReadTimes entries. Packing and
 * unpacking are native methods, and the Java side only holds the list through its getter and
 * setter.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;
import com.alibaba.mobileim.channel.itf.PackData;

import java.util.ArrayList;

public class ImReqBatchMessageRead extends PackData implements ItfPacker {

	public static final int CMD_ID = 0x01000213;


	private ArrayList<ReadTimes> readTimesList_;

	/**
	 * @return {@link #readTimesList_}
	 */
	public ArrayList<ReadTimes> getReadTimesList() {
		return readTimesList_;
	}

	/**
	 * @param readTimesList seted to {@link #readTimesList_}
	 */
	public void setReadTimesList(ArrayList<ReadTimes> readTimesList) {
		// Stores the caller's list reference without copying it.
		this.readTimesList_ = readTimesList;
	}

	@Override
	public native byte[] packData();

	@Override
	public native int unpackData(byte[] arg0);


}
