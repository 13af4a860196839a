/*
 * Holds a framebuffer name fixed at construction, with width and height left for callers to set.
 */
package com.taobao.taopai.opengl;

import com.android.alibaba.ip.runtime.IpChange;

public class FramebufferEntry {
    public static transient volatile IpChange $ipChange;
    public final int id;
    public int width;
    public int height;

    public FramebufferEntry(int id) {
        this.id = id;
    }
}
