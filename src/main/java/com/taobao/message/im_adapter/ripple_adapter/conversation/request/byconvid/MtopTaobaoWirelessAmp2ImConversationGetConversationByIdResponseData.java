/*
 * Response payload for getConversationById, holding a list of data protocol strings.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.byconvid;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * ResponseData implementation for mtop.taobao.wireless.amp2.im.conversation.getConversationById
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class MtopTaobaoWirelessAmp2ImConversationGetConversationByIdResponseData implements IMTOPDataObject {

    // Public and unset by default, so it is null until assigned.
    public List<String> dataProtocols;
}
