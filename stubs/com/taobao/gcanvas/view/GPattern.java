// Stand-in for com.taobao.gcanvas.view.GPattern, a class that the first commit uses and holds in no file of its package, written from its callers: a fill pattern of a pooled canvas image (its id) and its repeat mode.
package com.taobao.gcanvas.view;

public class GPattern {
    public final int imageId;
    public final String mode;

    public GPattern(int imageId, String mode) {
        this.imageId = imageId;
        this.mode = mode;
    }
}
