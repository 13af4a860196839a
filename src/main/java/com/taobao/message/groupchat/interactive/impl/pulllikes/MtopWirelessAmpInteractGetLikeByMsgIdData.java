package com.taobao.message.groupchat.interactive.impl.pulllikes;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** A page of the users who liked a message, with where the next page begins and whether there is one ("true"). */
public class MtopWirelessAmpInteractGetLikeByMsgIdData implements IMTOPDataObject {
    public List<String> userIdList;
    public String nextId;
    public Long nextTimestamp;
    public String hasMore;
}
