/*
 * Feed item for a room: a tag name, a link, thumbnails that each hold one node URL, and a picture
 * count kept apart from the thumbnail list.
 */
package com.taobao.homeai.myhome.datatype;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 房间数据
 */
@Keep
public class RoomInfo extends FeedsBase {
    public String tagName;
    public String targetUrl;
    public ArrayList<Thumbnail> thumbnail;
    public int picCount;

    @Keep
    public static class Thumbnail implements Serializable {
        public String nodeUrl;
    }
}
