// The scan-code SDK's encode size (com.taobao.taobao.scancode.encode.aidlservice.MaSizeType): the code's margin, its error-correction level (0: the encoder's default) and its side in pixels.
package com.taobao.taobao.scancode.encode.aidlservice;

import java.io.Serializable;

public class MaSizeType implements Serializable {
    public final int margin;
    public final int level;
    public final int size;

    public MaSizeType(int margin, int level, int size) {
        this.margin = margin;
        this.level = level;
        this.size = size;
    }
}
