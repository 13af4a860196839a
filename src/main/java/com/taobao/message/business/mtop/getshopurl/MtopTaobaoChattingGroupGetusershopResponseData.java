/*
 * Declares no fields besides the static $ipChange, so it holds no reply values.
 */
package com.taobao.message.business.mtop.getshopurl;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoChattingGroupGetusershopResponseData implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
}
