// Stand-in for the image picker SDK's picked image (com.taobao.android.pissarro.external.Image): the file it is at.
package com.taobao.android.pissarro.external;

public class Image {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
