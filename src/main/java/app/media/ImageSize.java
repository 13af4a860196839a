/*
 * Mutable width and height pair with three flags; the no-argument constructor leaves them all 0 or
 * false.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageSize {
    public static transient volatile IpChange $ipChange;
    public int width;
    public int height;
    public boolean scaled;
    public boolean cached;
    public boolean cropped;

    public ImageSize() {
    }

    public ImageSize(int w, int h) {
        this.width = w;
        this.height = h;
    }
}
