/*
 * Maps an audio track's time edit to a repeating time source, but only when the edit is a range
 * whose start lies strictly before its end; any other edit type, or an empty or reversed range,
 * yields null.
 */
package com.taobao.taopai.mediafw;

import com.taobao.taopai.mediafw.impl.AudioRangeRepeater;
import com.taobao.taopai.mediafw.impl.TimeSource;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TimeRangeEdit;
import com.taobao.tixel.dom.v1.TimeEdit;

public class AudioNodes {
    public static TimeSource createAudioNode(final AudioTrack domTrack) {
        final TimeEdit edit = domTrack.getTimeEdit();

        if (edit instanceof TimeRangeEdit) {
            final TimeRangeEdit range = (TimeRangeEdit)edit;

            // Range bounds are scaled by 1,000,000 and truncated by the int cast, so 1.5 becomes
            // 1500000 and 2.0000005 becomes 2000000.
            if (range.getRangeStart() < range.getRangeEnd()) {
                return new AudioRangeRepeater.Builder()
                    .setRange(
                        (int)(range.getRangeStart() * 1000000),
                        (int)(range.getRangeEnd() * 1000000))
                    .setUnbounded(true)
                    .setPassThrough(true)
                    .build();
            }
        }

        return null;
    }
}
