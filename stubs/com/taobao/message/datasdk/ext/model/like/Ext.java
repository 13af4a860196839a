// Stand-in for com.taobao.message.datasdk.ext.model.like.Ext: a like message's ext: the liker, the liked message and its sender, the merge tag
package com.taobao.message.datasdk.ext.model.like;

public class Ext {
    public String likeUserId;
    public String likeUserName;
    public String srcMsgId;
    public String srcMsgUserId;
    public String srcMsgUserName;
    public String srcMsgType;
    public String tag;
    public String mergeDataObject;
    public String tarId;
}
