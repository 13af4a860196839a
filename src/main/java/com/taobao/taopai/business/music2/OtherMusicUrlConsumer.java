/*
 * Hands a MusicUrlModel to TPSelectOtherMusicActivity.onMusicUrlLoaded as the success consumer of
 * a music URL request.
 */
package com.taobao.taopai.business.music2;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music2.request.url.MusicUrlModel;

import io.reactivex.functions.Consumer;

public final class OtherMusicUrlConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;

    private final TPSelectOtherMusicActivity activity;

    public OtherMusicUrlConsumer(final TPSelectOtherMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, param});
        } else {
            // The raw Object is cast to MusicUrlModel. The activity reference is fixed at
            // construction and never reassigned.
            activity.onMusicUrlLoaded((MusicUrlModel) param);
        }
    }
}
