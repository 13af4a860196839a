/*
 * Payload of the tolerance rebase response: a public list of strings, read directly, with no
 * accessors and no dispatch.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.refresh;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public List<String> dataProtocols;
}
