/*
 * Adapts a one-argument ResultConsumer to SocialRecordVideoFragment.onMediaJoinError by casting
 * the value it receives to Throwable.
 */
package com.taobao.taopai.business.record.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class ErrorCallback implements ResultConsumer {
    public static transient volatile IpChange $ipChange;

    private final SocialRecordVideoFragment fragment;

    public ErrorCallback(SocialRecordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object t) {
        final IpChange $ipChange = ErrorCallback.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, t});
            return;
        }
        // A non-Throwable argument fails the cast with ClassCastException before the fragment is
        // reached; null is forwarded as is.
        fragment.onMediaJoinError(
                (Throwable) t
        );
    }
}
