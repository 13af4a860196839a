// Stand-in for com.taobao.message.datasdk.ext.model.like.LikeSendMsgModel: the body of a group chat's like message, sent as its JSON
package com.taobao.message.datasdk.ext.model.like;

public class LikeSendMsgModel {
    public String summary;
    public String templateId;
    public Content content;
    public Ext ext;
}
