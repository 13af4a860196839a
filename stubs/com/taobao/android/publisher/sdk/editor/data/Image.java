// Stand-in for the publisher SDK's picture under edit (com.taobao.android.publisher.sdk.editor.data.Image): its file, its size and the longest side it is shown at (0: its own size).
package com.taobao.android.publisher.sdk.editor.data;

public class Image {
    public String path;
    public int width;
    public int height;
    public int maxSize;
}
