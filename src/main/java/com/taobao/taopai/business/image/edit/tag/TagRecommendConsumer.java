/*
 * RxJava BiConsumer that casts the received value to InputRecommendTagModel and the error to
 * Throwable, then passes both to the RecommendTagListener given at construction.
 */
package com.taobao.taopai.business.image.edit.tag;

import com.taobao.taopai.business.request.inputRecommendTag.InputRecommendTagModel;

import io.reactivex.functions.BiConsumer;

public final class TagRecommendConsumer implements BiConsumer {
    private final TagEditFragment.RecommendTagListener callback;

    public TagRecommendConsumer(TagEditFragment.RecommendTagListener callback) {
        this.callback = callback;
    }


    public void accept(Object model, Object error) throws Exception {
        this.callback.onRecommendLoaded((InputRecommendTagModel) model, (Throwable) error);
    }
}
