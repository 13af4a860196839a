/*
 * Serializable record of one fence: id, name, type, start and end times, circle geometry, notify,
 * interval and last event time.
 */
package com.taobao.nativefence.pojo;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Date;

public class NativeFenceDO implements Serializable {

	/**
	 * Being static, it is not part of the serialized form.
	 */
	public static transient volatile IpChange $ipChange;
	public String id;
	public String name;
	public String type;
	public Date start_time;
	public Date end_time;
	public NativeFenceCircleInfoDO circle;
	public String notify;
	public int interval;
	
	/**
	 * Starts at -1 rather than Java's default 0.
	 */
	public long lastEventSentTime = -1;
	
}
