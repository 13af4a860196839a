// Stand-in for one picture of the tag page's gallery (com.taobao.homeai.tag.data.gallery.TagMediaItem): its kind, address and anchors.
package com.taobao.homeai.tag.data.gallery;

import com.alibaba.fastjson.JSONArray;

public class TagMediaItem {
    public String type;
    public String url;
    public JSONArray anchors;
    public TagMediaItemExt ext;
}
