/*
 * Payload of the important-session list response, a plain list of strings.
 */
package com.taobao.message.adapter.imba.conversation.refresh;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

@SuppressWarnings("unused")
public class MtopTaobaoWirelessAmpImbaSessionImportantListResponseData implements IMTOPDataObject {
    public List<String> result;
}
