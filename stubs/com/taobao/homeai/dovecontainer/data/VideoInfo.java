// Stand-in for com.taobao.homeai.dovecontainer.data.VideoInfo, a class that the first commit uses and holds in no file of its package, written from its callers: A video card's data in the immersive feed: the feed's video post, and whether the post was just edited (its cell's data replaced by the publish result, which marks it asyn_edit).
package com.taobao.homeai.dovecontainer.data;

/**
 * A video card's data in the immersive feed: the feed's video post, and whether the post was just
 * edited (its cell's data replaced by the publish result, which marks it asyn_edit).
 */
public class VideoInfo extends com.taobao.homeai.homepage.feed.VideoInfo {
    public boolean asyn_edit;
}
