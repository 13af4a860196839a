/*
 * Payload type for the event submit response; it declares no fields, so it carries nothing beyond
 * its presence.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.event_submit;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData implements IMTOPDataObject {

	public static transient volatile IpChange $ipChange;

}
