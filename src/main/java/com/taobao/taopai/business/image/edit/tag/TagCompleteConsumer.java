/*
 * RxJava consumer that, when a check result arrives, hands the fragment the tag text captured at
 * construction together with the result cast to KfcModel.
 */
package com.taobao.taopai.business.image.edit.tag;

import com.taobao.taopai.business.request.kfc.KfcModel;

import io.reactivex.functions.Consumer;

public final class TagCompleteConsumer implements Consumer {
    private final TagEditFragment fragment;
    private final String text;

    public TagCompleteConsumer(TagEditFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    public void accept(Object model) throws Exception {
        this.fragment.onKfcChecked(this.text, (KfcModel) model);
    }
}
