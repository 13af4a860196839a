// Stand-in for the tag page's gallery payload (com.taobao.homeai.tag.data.gallery.TagGalleryObject): what TagFeedsPanel hands the immersive gallery as JSON in its "mediaParam" extra.
package com.taobao.homeai.tag.data.gallery;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class TagGalleryObject {
    public TagGalleryConfig config;
    public List<TagMediaItem> mediaList;
    public String msCode;
    public JSONObject page;
    public JSONObject param;
}
