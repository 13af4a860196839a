/*
 * Fence-download result made of two long values, valid and lastUpdateTime, and the list of
 * NativeFenceDO fences, all public fields.
 */
package com.taobao.nativefence.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.nativefence.pojo.NativeFenceDO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NativeFenceServiceResponseResult implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	public long valid;
	public long lastUpdateTime;
	public List<NativeFenceDO> fences;
}
