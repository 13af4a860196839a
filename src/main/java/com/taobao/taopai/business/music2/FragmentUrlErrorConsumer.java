/*
 * Routes an RxJava error from a music URL request to TPSelectMusicFragment.onMusicUrlFailure.
 */
package com.taobao.taopai.business.music2;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Consumer;

public final class FragmentUrlErrorConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;

    private final TPSelectMusicFragment fragment;

    public FragmentUrlErrorConsumer(final TPSelectMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object param) {
        // A non-null $ipChange hook takes the call instead, so onMusicUrlFailure runs only when
        // the hook is null.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, param});
        } else {
            fragment.onMusicUrlFailure((Throwable) param);
        }
    }
}
