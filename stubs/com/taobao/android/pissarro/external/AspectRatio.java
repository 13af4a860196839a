// Stand-in for the image picker SDK's crop ratio (com.taobao.android.pissarro.external.AspectRatio): width to height.
package com.taobao.android.pissarro.external;

public class AspectRatio {
    private final int x;
    private final int y;

    public AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** The ratio's width part (the crop panels read it under this name). */
    public int getAspectRatioX() {
        return x;
    }

    /** The ratio's height part. */
    public int getAspectRatioY() {
        return y;
    }
}
