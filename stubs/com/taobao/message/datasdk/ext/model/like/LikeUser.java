// Stand-in for com.taobao.message.datasdk.ext.model.like.LikeUser: one liker of a like message: id, nick and avatar
package com.taobao.message.datasdk.ext.model.like;

public class LikeUser {
    public String userId;
    public String nickName;
    public String headUrl;
}
