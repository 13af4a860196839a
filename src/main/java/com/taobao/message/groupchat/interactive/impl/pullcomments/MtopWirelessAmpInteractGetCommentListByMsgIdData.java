package com.taobao.message.groupchat.interactive.impl.pullcomments;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** A page of a message's comments, with where the next page begins and whether there is one ("true"). */
public class MtopWirelessAmpInteractGetCommentListByMsgIdData implements IMTOPDataObject {
    public List<CommentData> comments;
    public String nextScore;
    public Long nextId;
    public String hasMore;
}
