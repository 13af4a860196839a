// Stand-in for the tag page's gallery settings (com.taobao.homeai.tag.data.gallery.TagGalleryConfig): which picture opens, of how many, under which title.
package com.taobao.homeai.tag.data.gallery;

public class TagGalleryConfig {
    public String bizType;
    public int currentIndex;
    public String instanceId;
    public int totalNum;
    public String title;
}
