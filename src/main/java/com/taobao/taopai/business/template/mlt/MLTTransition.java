/*
 * Base transition data with an in/out range; the seeAlso list names the subclasses fastjson may
 * create.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONType;

@Keep
@JSONType(seeAlso = {
        MLTOpenGLTransitionElement.class,
        MLTAudioMixTransitionElement.class
})
public class MLTTransition {

    // The infinite defaults make the range unbounded at both ends until in or out is set.
    public float in = Float.NEGATIVE_INFINITY;

    public float out = Float.POSITIVE_INFINITY;

    @Keep
    public static class Property {
        public int a_track;
        public int b_track;
    }

    // A zero-length array has no elements to change, so this one instance can be reused.
    public static final MLTTransition[] EMPTY_ARRAY = {};

}
