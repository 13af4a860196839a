/*
 * Animator evaluator for texture indices: it passes every call to StickerBuilder.evaluateTexture,
 * which returns the start value, so the index holds at each keyframe until the next one.
 */
package com.taobao.taopai.stage.content;

import android.animation.TypeEvaluator;

import com.android.alibaba.ip.runtime.IpChange;

public class TextureIndexEvaluator implements TypeEvaluator {

    public static transient volatile IpChange $ipChange;

    /**
     * Shared instance installed on every texture-index holder.
     */
    public static final TextureIndexEvaluator INSTANCE = new TextureIndexEvaluator();

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ipChange$.ipc$dispatch("evaluate.(FLjava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, new Float(fraction), startValue, endValue});
        }
        return StickerBuilder.evaluateTexture(fraction, startValue, endValue);
    }

}
