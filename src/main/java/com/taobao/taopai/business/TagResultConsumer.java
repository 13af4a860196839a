/*
 * Raw BiConsumer that casts its two arguments to a TagResultModel value and a Throwable error and
 * passes them to the activity's onTagsLoaded.
 */
package com.taobao.taopai.business;

import com.taobao.taopai.business.bean.share.TagResultModel;

import io.reactivex.functions.BiConsumer;

public class TagResultConsumer implements BiConsumer {

    private final ShareVideoTagsActivity activity;

    public TagResultConsumer(ShareVideoTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object t, Object u) {
        activity.onTagsLoaded((TagResultModel) t, (Throwable) u);
    }
}
