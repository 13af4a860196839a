/*
 * RxJava error consumer that casts the received error to Throwable and reports it to the
 * fragment's onKfcFailed.
 */
package com.taobao.taopai.business.image.edit.tag;

import io.reactivex.functions.Consumer;

public final class TagCompleteErrorConsumer implements Consumer {
    private final TagEditFragment fragment;

    public TagCompleteErrorConsumer(TagEditFragment fragment) {
        this.fragment = fragment;
    }

    public void accept(Object error) throws Exception {
        this.fragment.onKfcFailed((Throwable) error);
    }
}
