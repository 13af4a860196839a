/*
 * Holds a pixel ByteBuffer, a count and a layout object of caller-chosen type in final fields;
 * FaceBeautyRenderer receives face data in this form.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;

public class FaceFrame<L> {
    public static transient volatile IpChange $ipChange;
    public final ByteBuffer pixels;
    public final int count;
    public final L layout;


    public FaceFrame(int count, ByteBuffer pixels, L layout) {
        this.count = count;
        this.pixels = pixels;
        this.layout = layout;
    }
}
