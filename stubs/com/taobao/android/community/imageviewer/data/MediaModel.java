// Stand-in for com.taobao.android.community.imageviewer.data.MediaModel: one picture or video of the community image viewer's posts: its type (image or video), url, preview url, size, the tags pinned on it and its extra fields
package com.taobao.android.community.imageviewer.data;

import java.util.HashMap;
import java.util.List;

public class MediaModel {
    private String url;
    private String previewUrl;
    private int width;
    private int height;
    private List<ImageTag> tags;
    private String type;
    private String postUrl;
    private HashMap<String, Object> ext;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public List<ImageTag> getTags() {
        return tags;
    }

    public void setTags(List<ImageTag> tags) {
        this.tags = tags;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HashMap<String, Object> getExt() {
        return ext;
    }

    public void setExt(HashMap<String, Object> ext) {
        this.ext = ext;
    }
}
