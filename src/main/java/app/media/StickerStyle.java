/*
 * Plain mutable data holder for a sticker's scale, offset, flags, transform matrix values and
 * alignment, read and written directly.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class StickerStyle {

    public static transient volatile IpChange $ipChange;

    public float scaleX;
    public float scaleY;
    public float offsetX;
    public float offsetY;
    public boolean visible;
    public boolean locked;
    public boolean animated;
    public float[] matrixValues;
    public int alignment;
}
