/*
 * Payload of the status sync reply: three public int fields, im, market and notice, each 0 until
 * assigned.
 */
package com.taobao.message.privacy.business.status.sync;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmpStatusSyncResponseData implements IMTOPDataObject{
	
    public static transient volatile IpChange $ipChange;
	public int im;
	
	public int market;
	
	public int notice;
}
