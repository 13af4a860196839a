/*
 * Passes a loaded MusicListTagModel to TPSelectOtherMusicActivity.onMusicListLoaded as the success
 * consumer of an RxJava subscription.
 */
package com.taobao.taopai.business.music2;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music2.request.list.MusicListTagModel;

import io.reactivex.functions.Consumer;

public final class OtherMusicTagsConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;

    private final TPSelectOtherMusicActivity activity;

    public OtherMusicTagsConsumer(final TPSelectOtherMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object param) {
        // When the static $ipChange hook is non-null, the call is redirected to its ipc$dispatch
        // and the activity callback is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, param});
        } else {
            activity.onMusicListLoaded((MusicListTagModel) param);
        }
    }
}
