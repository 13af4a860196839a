// Stand-in for com.taobao.message.uikit.media.query.bean.ImageBucket: one album of the picture picker (its id, name, picture count and pictures)
package com.taobao.message.uikit.media.query.bean;

import java.util.List;

public class ImageBucket {
    private String bucketId;
    private String bucketName;
    private int count;
    private List<ImageItem> imageList;

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }
}
