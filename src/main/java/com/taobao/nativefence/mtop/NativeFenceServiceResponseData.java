/*
 * Wraps the fence-download payload; its single field, result, holds the validity value, update
 * time and fence list.
 */
package com.taobao.nativefence.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NativeFenceServiceResponseData implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	public NativeFenceServiceResponseResult result;
}
