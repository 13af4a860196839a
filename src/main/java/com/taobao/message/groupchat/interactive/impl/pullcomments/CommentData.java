package com.taobao.message.groupchat.interactive.impl.pullcomments;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** One comment of a message's comment list: its text and who wrote it. */
public class CommentData implements IMTOPDataObject {
    public String content;
    public String userId;
}
