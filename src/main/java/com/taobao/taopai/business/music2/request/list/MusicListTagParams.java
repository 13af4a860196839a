/*
 * Same paging fields as the liked-list parameters plus an int type; pageNo and type default to 0.
 */
package com.taobao.taopai.business.music2.request.list;

import java.io.Serializable;

public class MusicListTagParams implements Serializable {
    public int clientVersion = 1;//默认是1
    public int pageNo ;
    public int pageSize = 20 ;// 默认是20
    public int channelCode ;// 频道id
    public int type ;
}
