/*
 * Response payload whose public result field holds the returned strings directly.
 */
package com.taobao.message.adapter.imba.conversation.listbyid;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmpImbaSessionConversationidsListResponseData implements IMTOPDataObject {
    public List<String> result;

}
