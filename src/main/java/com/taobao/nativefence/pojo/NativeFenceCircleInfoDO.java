/*
 * Serializable circle made of a centre, given as lng and lat doubles, and a float radius.
 */
package com.taobao.nativefence.pojo;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class NativeFenceCircleInfoDO implements Serializable {

	public static transient volatile IpChange $ipChange;
	public double lng;
	public double lat;
	public float radius;
}
