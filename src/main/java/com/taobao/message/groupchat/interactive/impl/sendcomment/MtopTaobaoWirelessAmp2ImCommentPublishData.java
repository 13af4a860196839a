package com.taobao.message.groupchat.interactive.impl.sendcomment;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** A published comment: its id, the message's comment count after it and the interaction target's id. */
public class MtopTaobaoWirelessAmp2ImCommentPublishData implements IMTOPDataObject {
    public String commentId;
    public int commentTotal;
    public String targetId;
}
