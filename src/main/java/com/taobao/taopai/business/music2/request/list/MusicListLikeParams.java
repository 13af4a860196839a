/*
 * Serializable paging and channel parameters for the liked-media list query.
 */
package com.taobao.taopai.business.music2.request.list;

import java.io.Serializable;

/**
 * 查询我喜欢的音乐（喜欢列表）的请求参数
 */
public class MusicListLikeParams implements Serializable {
    public int clientVersion = 1;//默认是1
    /**
     * Not initialised, so it is 0 until the caller sets a page.
     */
    public int pageNo ;
    public int pageSize = 20 ;// 默认是20
    public int channelCode ;// 频道id
}
