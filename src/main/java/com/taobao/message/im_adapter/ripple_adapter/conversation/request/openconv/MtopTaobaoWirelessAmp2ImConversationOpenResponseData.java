/*
 * Holds the open call's outcome as one public String field, null until assigned and accessed
 * directly.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.openconv;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConversationOpenResponseData implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public String result;
}
