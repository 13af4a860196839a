/*
 * RxJava consumer that casts each emitted result to TagResultModel and hands it to the share
 * activity's onGetTagSuccess.
 */
package com.taobao.taopai.business;

import com.taobao.taopai.business.bean.share.TagResultModel;

import io.reactivex.functions.Consumer;

public final class ShareTagResultConsumer implements Consumer {
    private final ShareMainNewActivity activity;

    public ShareTagResultConsumer(ShareMainNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        this.activity.onGetTagSuccess(((TagResultModel)result));
    }
}
