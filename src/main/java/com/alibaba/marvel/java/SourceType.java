/*
 * Lists source kinds with integer codes; kSourceAll uses 255 rather than continuing the 0 to 2
 * sequence.
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

@Keep
public enum SourceType {
    kSourceUnknown(0), kSourceTexture(1), kSourcePcm(2), kSourceAll(255);
    public int value = 0;

    private SourceType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

}
