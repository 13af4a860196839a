package com.taobao.message.ui.photopick;

public class ImageInfo {
    public String origPath; //原图路径

    public int origWidth; //原图宽

    public int origHeight; //原图高

    public String type; //图片类型

    public String other; //扩展字段

    /**
     * Copies path, size and other from source. The type field is left unchanged.
     */
    public void copy(ImageInfo source) {
        this.origPath = source.origPath;
        this.origWidth = source.origWidth;
        this.origHeight = source.origHeight;
        this.other = source.other;
    }
}
