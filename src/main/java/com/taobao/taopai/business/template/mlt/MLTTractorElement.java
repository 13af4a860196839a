/*
 * Tractor node registered with fastjson as "tractor" holding tracks and the transitions between
 * them, both starting as shared empty arrays. Its ID lookup goes beyond its own uid and into its
 * tracks.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(typeName = MLTTractorElement.TYPE)
public class MLTTractorElement extends MLTProducer {
    public static final String TYPE = "tractor";

    @NonNull
    public MLTProducer[] tracks = MLTProducer.EMPTY_ARRAY;
    @NonNull
    public MLTTransition[] transitions = MLTTransition.EMPTY_ARRAY;

    @Override
    public void accept(MLTProducerVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Checks this uid, then each track, so lookups recurse through nested tractors; with no tracks
     * it returns null on a uid mismatch.
     */
    @Override
    public MLTProducer getElementByID(String id) {
        return super.getElementByID(id, tracks);
    }

}
