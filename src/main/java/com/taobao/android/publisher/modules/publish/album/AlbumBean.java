/*
 * Serializable album record whose fields, content count included, are all strings.
 */
package com.taobao.android.publisher.modules.publish.album;

import java.io.Serializable;

public class AlbumBean implements Serializable {
    public String title;
    public String contentNum;
    public String coverImg;
    public String albumId;
}
