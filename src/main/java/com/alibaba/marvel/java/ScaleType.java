/*
 * Lists image scaling modes, each carrying a fixed integer code from 0 to 6 that value() returns.
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

@Keep
public enum ScaleType {
    kFixXY(0), kCenterInside(1), kCenterCrop(2), kStartCrop(3), kEndCrop(4), kFitStart(5),kFitEnd(6);
    public int value = 0;

    private ScaleType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

}
