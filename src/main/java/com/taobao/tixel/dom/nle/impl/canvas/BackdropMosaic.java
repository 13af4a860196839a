/*
 * A paint that carries one integer mosaic type. fastjson writes it with its class name under the
 * type name "backdrop_mosaic", so it can be read back as this AbstractPaint2D subclass.
 */
package com.taobao.tixel.dom.nle.impl.canvas;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;

@JSONType(
        serialzeFeatures = {
                SerializerFeature.WriteClassName
        }, typeName = BackdropMosaic.TYPE_NAME
)
public class BackdropMosaic extends AbstractPaint2D {

    public static final String TYPE_NAME = "backdrop_mosaic";

    private final int mosaicType;

    // Uses mosaic type 0; Paint2DFactory.createPaint builds its paint through this constructor.
    public BackdropMosaic() {
        this(0);
    }

    // The field is final, so fastjson fills it from the JSON key "mosaicType" through this
    // creator.
    @JSONCreator
    public BackdropMosaic(
            @JSONField(name = "mosaicType") int mosaicType) {
        this.mosaicType = mosaicType;
    }

    public int getMosaicType() {
        return mosaicType;
    }
}
