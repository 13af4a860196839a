/*
 * Forwards an RxJava error to TPSelectOtherMusicActivity.onMusicListError, so a failed music-list
 * load is reported to the activity it holds.
 */
package com.taobao.taopai.business.music2;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Consumer;

public final class OtherMusicErrorConsumer implements Consumer{
    public static transient volatile IpChange $ipChange;

    private final TPSelectOtherMusicActivity activity;

    public OtherMusicErrorConsumer(final TPSelectOtherMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, param});
        } else {
            // This is reached only when the $ipChange hook is null. The Object argument is cast to
            // Throwable first.
            activity.onMusicListError((Throwable) param);
        }
    }
}
