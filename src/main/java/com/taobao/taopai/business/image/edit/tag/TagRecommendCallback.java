/*
 * BiConsumer that hands a recommendation result and an error to
 * TagEditFragment.RecommendTagListener. It does so through a static method that takes the listener
 * as its first argument, instead of calling a method on the listener directly.
 */
package com.taobao.taopai.business.image.edit.tag;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.inputRecommendTag.InputRecommendTagModel;

import io.reactivex.functions.BiConsumer;

public class TagRecommendCallback implements BiConsumer {
    // Hot-patch hook; when set, every call is routed through it
    public static transient volatile IpChange $ipChange;
    private final TagEditFragment.RecommendTagListener listener;

    public TagRecommendCallback(TagEditFragment.RecommendTagListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object object, Object object2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, object, object2});
            return;
        }
        // The first argument is cast to InputRecommendTagModel and the second to Throwable; null
        // passes either cast, while a wrong type throws ClassCastException before the listener is
        // reached.
        TagEditFragment.RecommendTagListener.onRecommendLoaded(this.listener, (InputRecommendTagModel)object, (Throwable)object2);
    }
}
