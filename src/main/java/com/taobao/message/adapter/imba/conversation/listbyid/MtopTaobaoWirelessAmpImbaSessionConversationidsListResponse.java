/*
 * Typed response for the conversationids.list call; getData overrides the BaseOutDo accessor with
 * a narrower return type and returns null until setData has stored a value.
 */
package com.taobao.message.adapter.imba.conversation.listbyid;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmpImbaSessionConversationidsListResponse extends BaseOutDo {
    private MtopTaobaoWirelessAmpImbaSessionConversationidsListResponseData data;
    @Override
    public MtopTaobaoWirelessAmpImbaSessionConversationidsListResponseData getData() {
        return this.data; }
    public void setData(MtopTaobaoWirelessAmpImbaSessionConversationidsListResponseData data) {
        this.data = data; }
}
