/*
 * An ImageItem that also records whether an original is available, a file size and a second path
 * named bigPath. Each is set through a plain setter and starts as false, zero and an empty string.
 */
package com.taobao.message.uibiz.mediaviewer.base;

import com.taobao.message.uikit.media.query.bean.ImageItem;

/**
 * Description : FullImageItem
 */
public class FullImageItem extends ImageItem {
    private boolean hasOriginal = false;
    private long fileSize = 0;
    private String bigPath = "";

    public FullImageItem() {
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isHasOriginal() {
        return this.hasOriginal;
    }

    public void setHasOriginal(boolean hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    public String getBigPath() {
        return this.bigPath;
    }

    public void setBigPath(String bigPath) {
        this.bigPath = bigPath;
    }
}
