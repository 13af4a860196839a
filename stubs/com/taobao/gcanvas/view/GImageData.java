// Stand-in for com.taobao.gcanvas.view.GImageData, a class that the first commit uses and holds in no file of its package, written from its callers: a block of canvas pixels (RGBA bytes) and its width and height.
package com.taobao.gcanvas.view;

public class GImageData {
    public byte[] pixels;
    public int width;
    public int height;
}
