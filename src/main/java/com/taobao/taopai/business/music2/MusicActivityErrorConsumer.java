/*
 * Sends an RxJava error from category loading to TPSelectMusicActivity.onCategoriesError, the
 * activity it holds.
 */
package com.taobao.taopai.business.music2;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Consumer;

public final class MusicActivityErrorConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;

    private final TPSelectMusicActivity activity;

    public MusicActivityErrorConsumer(final TPSelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, throwable});
        } else {
            // The parameter is typed Object because Consumer is implemented without a type
            // argument, so it is cast to Throwable here before the activity callback.
            activity.onCategoriesError((Throwable) throwable);
        }
    }
}
