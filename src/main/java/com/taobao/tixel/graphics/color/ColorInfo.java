/*
 * Immutable group of four int color descriptors, each mapped to a JSON key through fastjson
 * annotations; NativeDraw2D reads colorModel and fullRange from it when passing image and output
 * layouts to native code.
 */
package com.taobao.tixel.graphics.color;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.annotations.TriState;

public class ColorInfo {
    public static transient volatile IpChange $ipChange;

    /**
     * Tri-state flag; NativeDraw2D treats only the value 1 as full range and every other value as
     * limited range.
     */
    @TriState
    @JSONField(name = "fullRange")
    public final int fullRange;

    @ColorModel
    @JSONField(name = "colorModel")
    public final int colorModel;

    @ColorPrimaries
    @JSONField(name = "colorPrimaries")
    public final int colorPrimaries;

    @ColorTransferCharacteristics
    @JSONField(name = "colorTransfer")
    public final int colorTransfer;

    public ColorInfo(@TriState int fullRange, @ColorModel int colorModel, @ColorPrimaries int colorPrimaries, @ColorTransferCharacteristics int colorTransfer) {
        this.fullRange = fullRange;
        this.colorModel = colorModel;
        this.colorPrimaries = colorPrimaries;
        this.colorTransfer = colorTransfer;
    }
}
