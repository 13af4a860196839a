/*
 * Forwards the two values of an RxJava BiConsumer, a File and a Throwable, to
 * SocialRecordVideoFragment.onMusicFileLoaded.
 */
package com.taobao.taopai.business.record.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

import io.reactivex.functions.BiConsumer;

public class FileResultCallback implements BiConsumer {
    public static transient volatile IpChange $ipChange;

    private final SocialRecordVideoFragment fragment;

    public FileResultCallback(SocialRecordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object t, Object u) throws Exception {
        final IpChange $ipChange = FileResultCallback.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, t, u});
            return;
        }
        // Both values are passed unchanged, so onMusicFileLoaded must tell success from failure
        // and handle any null. Anything thrown there propagates out of accept.
        fragment.onMusicFileLoaded(
                (File) t, (Throwable) u
        );
    }
}
