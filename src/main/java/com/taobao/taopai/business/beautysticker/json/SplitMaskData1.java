/*
 * JSON record for one split-screen mask layer: "p" names the image, and "layerCompositeMode" and
 * "layerOpaqueness" set its blending.
 */
package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SplitMaskData1 implements Serializable {

    public static transient volatile IpChange $ipChange;

    @JSONField(name = "p")
    public String image;

    /**
     * These two defaults, 0 and 100, apply when the JSON omits their keys.
     */
    @JSONField(name = "layerCompositeMode")
    public int blendMode = 0;

    @JSONField(name = "layerOpaqueness")
    public float opacity = 100;

    /**
     * Starts as the zero-length array shared through StickerSubRes1.INT_ARRAY, so it is not null
     * until assigned.
     */
    public int[] index = StickerSubRes1.INT_ARRAY;

    public Object getIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getIndex.()Ljava/lang/Object;", new Object[]{this});
        }
        return null;
    }

    @JSONField(name = "a")
    public void setIndex(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIndex.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }

}
