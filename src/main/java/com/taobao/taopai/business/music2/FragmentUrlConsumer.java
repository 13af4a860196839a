/*
 * Hands a resolved music URL model to TPSelectMusicFragment.onMusicUrlResponse as the success
 * consumer of an RxJava subscription.
 */
package com.taobao.taopai.business.music2;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music2.request.url.MusicUrlModel;

import io.reactivex.functions.Consumer;

public final class FragmentUrlConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;

    private final TPSelectMusicFragment fragment;

    public FragmentUrlConsumer(final TPSelectMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, param});
        } else {
            // The emitted value is cast to MusicUrlModel. The fragment field is final, so every
            // call reaches the fragment given to the constructor.
            fragment.onMusicUrlResponse((MusicUrlModel) param);
        }
    }
}
