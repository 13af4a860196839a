/*
 * Adapts a raw RxJava Consumer so that each emitted item is cast to Response and passed to
 * UniPublishActivity.handleWatermarkResponse; an item that is not a Response fails with
 * ClassCastException.
 */
package com.taobao.taopai.business.unipublish;

import com.taobao.taopai.business.request.Response;

import io.reactivex.functions.Consumer;

public final class UniPublishResponseConsumer implements Consumer {
    private final UniPublishActivity activity;

    public UniPublishResponseConsumer(final UniPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Object response) { activity.handleWatermarkResponse((Response) response);
    }
}
