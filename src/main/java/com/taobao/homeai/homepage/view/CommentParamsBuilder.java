package com.taobao.homeai.homepage.view;

import com.taobao.homeai.homepage.feed.VideoInfo;

import java.util.HashMap;

/**
 * The comment input's parameters for a video card: the post the comment goes to, and the card's
 * ids that the comment's tracking carries.
 */
public class CommentParamsBuilder {

    public static HashMap<String, String> buildRequestParam(VideoInfo info) {
        HashMap<String, String> params = new HashMap<>();
        params.put("targetId", info.postId);
        return params;
    }

    public static HashMap<String, String> buildUtExtra(VideoInfo info) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("postId", info.postId);
        extra.put("contentType", info.contentType);
        return extra;
    }
}
