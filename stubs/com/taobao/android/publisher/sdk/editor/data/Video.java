// Stand-in for the publisher SDK's video under edit (com.taobao.android.publisher.sdk.editor.data.Video): its file, size and length in milliseconds.
package com.taobao.android.publisher.sdk.editor.data;

public class Video {
    public String path;
    public int width;
    public int height;
    public long duration;
}
