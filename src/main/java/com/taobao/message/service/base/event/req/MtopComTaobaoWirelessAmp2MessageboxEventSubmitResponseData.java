/*
 * Empty data object for the submit reply; it declares only the shared $ipChange field.
 */
package com.taobao.message.service.base.event.req;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData implements IMTOPDataObject{
    public static transient volatile IpChange $ipChange;

}
