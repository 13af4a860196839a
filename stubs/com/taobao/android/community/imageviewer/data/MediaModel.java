// Stand-in for com.taobao.android.community.imageviewer.data.MediaModel: one picture or video of the community image viewer's posts: its url, preview url, size and the tags pinned on it
package com.taobao.android.community.imageviewer.data;

import java.util.List;

public class MediaModel {
    private String url;
    private String previewUrl;
    private int width;
    private int height;
    private List<ImageTag> tags;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTags(List<ImageTag> tags) {
        this.tags = tags;
    }
}
