/*
 * Keeps a skin-beautifying track's two float parameters in one fixed array, written by fastjson
 * under "beauty". Indexed getters and setters and the bulk copy all read or write that same array.
 */
package com.taobao.tixel.dom.nle.impl;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.SkinBeautifierTrack;

@JSONType(typeName = DefaultSkinBeautifierTrack.TYPE_NAME, serialzeFeatures = {SerializerFeature.WriteClassName})
public class DefaultSkinBeautifierTrack extends AbstractTrack implements SkinBeautifierTrack {
    public static final String TYPE_NAME = "beauty";

    // Never reallocated, so getParameterSet exposes the live array.
    private final float[] parameterSet = new float[2];

    public DefaultSkinBeautifierTrack() {
    }

    @NonNull
    public float[] getParameterSet() {
        return parameterSet;
    }

    @Override
    public float getAttribute(int index) {
        // Only the upper bound is checked, so index 2 or higher reads as 0.
        if (index >= parameterSet.length) {
            return 0;
        }

        return parameterSet[index];
    }

    @Override
    public void setAttribute(int index, float value) {
        // Writes at index 2 or higher are dropped without notice.
        if (index >= parameterSet.length) {
            return;
        }

        parameterSet[index] = value;
    }

    public void setParameterSet(float[] source) {
        if (null != source) {
            // Copies at most two values: a source of length 3 copies two, and a source of length 1
            // updates only index 0 and leaves index 1 as it was.
            final int count = Math.min(parameterSet.length, source.length);
            System.arraycopy(source, 0, parameterSet, 0, count);
        }
    }
}
