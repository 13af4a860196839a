/*
 * Holds the getConvByTarget result as a public list of strings, read and written directly with no
 * accessors and null until assigned.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.getconv;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConversationGetConvByTargetResponseData implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public List<String> dataProtocols;
}
