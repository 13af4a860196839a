/*
 * A mutable viewport rectangle with its output target and flags; setBounds replaces all four edges
 * in one call.
 */
package com.taobao.taopai.opengl;

public class ViewportState {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public RenderOutput target;
    public int flags;

    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
