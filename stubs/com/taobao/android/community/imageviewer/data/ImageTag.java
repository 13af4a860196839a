// Stand-in for com.taobao.android.community.imageviewer.data.ImageTag: a tag pinned on a picture of the community image viewer: its id, name, icon, link, side and place (parts of the picture).
package com.taobao.android.community.imageviewer.data;

public class ImageTag {
    public String id;
    public String name;
    public String icon;
    public String actionUrl;
    public String orientation;
    public float posX;
    public float posY;
}
