package com.taobao.taopai.business.image.external;

import java.io.Serializable;

/**
 * A crop frame's width-to-height ratio as two whole parts, e.g. 4:3. A part of 0 or less means
 * the frame is free.
 */
public class AspectRatio implements Serializable {
    private final int aspectRatioX;
    private final int aspectRatioY;

    public AspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }
}
