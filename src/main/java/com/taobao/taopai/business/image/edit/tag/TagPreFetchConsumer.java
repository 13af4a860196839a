/*
 * RxJava BiConsumer that casts the received value to TagModel and the error to Throwable and
 * passes both to the fragment's onTagDataLoaded.
 */
package com.taobao.taopai.business.image.edit.tag;

import com.taobao.taopai.business.request.tag.TagModel;

import io.reactivex.functions.BiConsumer;

public final class TagPreFetchConsumer implements BiConsumer {
    private final TagEditFragment fragment;

    public TagPreFetchConsumer(TagEditFragment fragment) {
        this.fragment = fragment;
    }

    public void accept(Object model, Object error) throws Exception {
        this.fragment.onTagDataLoaded((TagModel) model, (Throwable) error);
    }
}
