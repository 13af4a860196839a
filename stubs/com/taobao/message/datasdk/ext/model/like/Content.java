// Stand-in for com.taobao.message.datasdk.ext.model.like.Content: a like message's shown part: the likers, the count, the liked message's image and type
package com.taobao.message.datasdk.ext.model.like;

import java.util.List;

public class Content {
    public List<LikeUser> userList;
    public String likeTotal;
    public String image;
    public String likeContent;
    public String type;
}
