/*
 * Adapts the untyped three-argument TriConsumer to SocialRecordVideoFragment.onConfigureFailed. It
 * reports a media output, its format and a Throwable.
 */
package com.taobao.taopai.business.record.fragment;

import android.media.MediaFormat;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.MediaOutput;
import app.media.TriConsumer;

public class EncoderCallback implements TriConsumer {
    public static transient volatile IpChange $ipChange;
    private final SocialRecordVideoFragment fragment;

    public EncoderCallback(SocialRecordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object t, Object u, Object v) {
        final IpChange $ipChange = EncoderCallback.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, t, u, v});
            return;
        }
        // The casts fix the argument order as output, then format, then Throwable. Arguments of
        // other types raise ClassCastException, while null values pass through unchanged.
        fragment.onConfigureFailed(
                (MediaOutput) t, (MediaFormat) u, (Throwable) v
        );
    }
}
