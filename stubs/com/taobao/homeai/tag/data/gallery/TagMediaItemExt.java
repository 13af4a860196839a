// Stand-in for a gallery picture's post link (com.taobao.homeai.tag.data.gallery.TagMediaItemExt): the picture's id and the post it belongs to.
package com.taobao.homeai.tag.data.gallery;

public class TagMediaItemExt {
    public String id;
    public String postId;
    public String postUrl;
}
