package com.taobao.weex.adapter;

/**
 * How a drawable loader should load an image for a Weex view: the size it is shown at, which the
 * loader limits the decode to.
 */
public class DrawableStrategy {
    public int width;
    public int height;
}
