/*
 * Marks an MLTTransition subtype that fastjson maps to the type tag "audio-mix"; it adds no
 * fields.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = MLTAudioMixTransitionElement.TYPE)
@Keep
public class MLTAudioMixTransitionElement extends MLTTransition {
    public final static String TYPE = "audio-mix";
}
