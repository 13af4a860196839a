/*
 * Transition subtype registered with fastjson as "gl-transition" and marked @Keep so shrinking
 * keeps it.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = MLTOpenGLTransitionElement.TYPE)
@Keep
public class MLTOpenGLTransitionElement extends MLTTransition {
    public static final String TYPE = "gl-transition";
}
