/*
 * Empty data type for the event submit response, with no instance fields and only the static
 * dispatch field.
 */
package com.taobao.message.business.mtop.eventsubmit;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmp2EventSubmitResponseData implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
}
