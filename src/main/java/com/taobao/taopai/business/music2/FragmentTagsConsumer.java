/*
 * Delivers a successful music-list result to TPSelectMusicFragment.onMusicListResponse as the
 * success consumer of an RxJava subscription, through a final fragment reference set in the
 * constructor.
 */
package com.taobao.taopai.business.music2;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music2.request.list.MusicListTagModel;

import io.reactivex.functions.Consumer;

public final class FragmentTagsConsumer implements Consumer {
    public static transient volatile IpChange $ipChange;

    private final TPSelectMusicFragment fragment;

    public FragmentTagsConsumer(final TPSelectMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object param) {
        // When the static $ipChange hook is set, the call goes to its ipc$dispatch with this
        // method's signature and argument, and the fragment is never called.
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, param});
        } else {
            fragment.onMusicListResponse((MusicListTagModel) param);
        }
    }
}
