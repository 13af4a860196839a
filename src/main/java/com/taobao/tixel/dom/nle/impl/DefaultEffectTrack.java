/*
 * Carries a single integer effect id for a timeline track, serialized by fastjson with the class
 * name so it deserializes back to this class.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.EffectTrack;

@JSONType(
    serialzeFeatures = { SerializerFeature.WriteClassName },
    typeName = DefaultEffectTrack.TYPE_NAME)
public class DefaultEffectTrack extends AbstractTrack implements EffectTrack {
    public final static String TYPE_NAME = "effect";

    // Stays 0 until setEffect runs.
    private int effect;

    @Override
    public int getEffect() {
        return effect;
    }

    @Override
    public void setEffect(int effect) {
        this.effect = effect;
    }
}
