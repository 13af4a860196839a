// Stand-in for com.taobao.message.datasdk.ext.model.like.LikeAndComm: a message's like and comment counts and whether the user liked it, read from its ext
package com.taobao.message.datasdk.ext.model.like;

public class LikeAndComm {
    private int likeTotal;
    private int commentTotal;
    private boolean likeStatus;

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }
}
