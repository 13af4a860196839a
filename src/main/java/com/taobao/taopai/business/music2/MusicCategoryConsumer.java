/*
 * Passes a loaded MusicCategoryModel to TPSelectMusicActivity.onCategoriesLoaded as the success
 * consumer of an RxJava subscription.
 */
package com.taobao.taopai.business.music2;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music2.request.category.MusicCategoryModel;

import io.reactivex.functions.Consumer;

public final class MusicCategoryConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;

    private final TPSelectMusicActivity activity;

    public MusicCategoryConsumer(final TPSelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, param});
        } else {
            // Because the raw Consumer interface gives accept an Object, it is cast to
            // MusicCategoryModel here. Any other emitted type throws ClassCastException before the
            // activity is called.
            activity.onCategoriesLoaded((MusicCategoryModel) param);
        }
    }
}
