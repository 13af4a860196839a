/*
 * Request parameters naming the music id and an int type; type defaults to 0, but the constructor
 * always overwrites it.
 */
package com.taobao.taopai.business.music2.request.like;

import java.io.Serializable;

public class MusicLikeParams implements Serializable {

    public String musicId;//音乐 id
    public int type = 0 ;

    public MusicLikeParams(String musicId, int type) {
        this.musicId = musicId;
        this.type = type;
    }
}
