// Stand-in for com.taobao.message.datasdk.facade.message.param.CommentParam: the data SDK's input of a comment message (passed on whole)
package com.taobao.message.datasdk.facade.message.param;

import java.util.List;

public class CommentParam {
    public String head;
    public String nick;
    public String text;
    public int type;
    public String mainMsgCode;
    public String commentId;
    public int commentCount;
    public List<String> atUserIds;
    public String image;
    public String content;

    public void setHead(String head) { this.head = head; }
    public void setNick(String nick) { this.nick = nick; }
    public void setText(String text) { this.text = text; }
    public void setType(int type) { this.type = type; }
    public void setMainMsgCode(String mainMsgCode) { this.mainMsgCode = mainMsgCode; }
    public void setCommentId(String commentId) { this.commentId = commentId; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
    public void setAtUserIds(List<String> atUserIds) { this.atUserIds = atUserIds; }
    public void setImage(String image) { this.image = image; }
    public void setContent(String content) { this.content = content; }
}
