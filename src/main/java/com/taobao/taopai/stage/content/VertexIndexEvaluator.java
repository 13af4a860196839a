/*
 * Animator evaluator for vertex indices: it passes every call to StickerBuilder.evaluateVertex,
 * which returns the start value, so the quad changes only when a new keyframe is reached.
 */
package com.taobao.taopai.stage.content;

import android.animation.TypeEvaluator;

import com.android.alibaba.ip.runtime.IpChange;

public class VertexIndexEvaluator implements TypeEvaluator {

    public static transient volatile IpChange $ipChange;

    /**
     * Shared instance installed on every vertex-index holder.
     */
    public static final VertexIndexEvaluator INSTANCE = new VertexIndexEvaluator();

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ipChange$.ipc$dispatch("evaluate.(FLjava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, new Float(fraction), startValue, endValue});
        }
        return StickerBuilder.evaluateVertex(fraction, startValue, endValue);
    }

}
