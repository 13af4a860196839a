/*
 * Payload of the status update reply: a single public boolean, result, which is false until
 * assigned.
 */
package com.taobao.message.privacy.business.status.update;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmpStatusUpdateResponseData implements IMTOPDataObject{
	
    public static transient volatile IpChange $ipChange;
	public boolean result;
}
