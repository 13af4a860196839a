/*
 * RxJava consumer that casts each emitted item to File and passes it to the share activity's
 * onThumbnailSuccess.
 */
package com.taobao.taopai.business;

import java.io.File;

import io.reactivex.functions.Consumer;

public final class ShareFileConsumer implements Consumer {
    private final ShareMainNewActivity activity;

    public ShareFileConsumer(ShareMainNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object file) {
        this.activity.onThumbnailSuccess(((File)file));
    }
}
