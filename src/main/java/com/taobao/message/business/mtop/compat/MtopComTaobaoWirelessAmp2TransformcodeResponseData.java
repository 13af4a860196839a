/*
 * Empty data type for the transformcode response: it declares no instance fields, only the static
 * dispatch field.
 */
package com.taobao.message.business.mtop.compat;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmp2TransformcodeResponseData implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
}
