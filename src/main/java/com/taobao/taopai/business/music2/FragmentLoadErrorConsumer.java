/*
 * Passes an RxJava error to TPSelectMusicFragment.onMusicListFailure, so a music-list subscription
 * reports its failure to the fragment it holds.
 */
package com.taobao.taopai.business.music2;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Consumer;

public final class FragmentLoadErrorConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;

    private final TPSelectMusicFragment fragment;

    public FragmentLoadErrorConsumer(final TPSelectMusicFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void accept(Object param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, param});
        } else {
            // This runs only when the $ipChange hook is null. The raw Object is cast to Throwable
            // first, so any other value throws ClassCastException before the fragment is called.
            fragment.onMusicListFailure((Throwable) param);
        }
    }
}
