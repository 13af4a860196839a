/*
 * Pairs a list position with an image path; only the path is read back, through getPath.
 */
package com.taobao.android.minivideo.video;

public class ThumbnailItem {
    private int position;
    // 图片路径
    private String path;

    public ThumbnailItem(int position, String path) {
        this.position = position;
        this.path = path;
    }

    public String getPath() {
        return path;
    }


}
