package com.taobao.taopai.mediafw;

import com.taobao.taopai.mediafw.impl.AudioRangeRepeater;
import com.taobao.taopai.mediafw.impl.TimeSource;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TimeEdit;
import com.taobao.tixel.dom.v1.TimeRangeEdit;

public class AudioTrackNodes {

    /**
     * Creates a node that repeats the trimmed range of an audio track.
     * @return the node, or null if the track has no valid time range
     */
    public static TimeSource createTrimNode(AudioTrack t)
    {
        final TimeEdit timeEdit = t.getTimeEdit();
        TimeSource filter = null;

        // Only a TimeRangeEdit yields a node; any other edit, or none, returns null.
        if (timeEdit instanceof TimeRangeEdit) {
            final TimeRangeEdit ite = (TimeRangeEdit) timeEdit;

            // An empty or reversed range is skipped and also returns null.
            if (ite.getRangeStart() < ite.getRangeEnd()) {
                // convert seconds to micro seconds
                final int srcStart = (int)(ite.getRangeStart() * 1e6f);
                // For example, 1.5 s becomes 1500000 us; an int holds up to about 2147 s in
                // microseconds.
                final int srcEnd = (int)(ite.getRangeEnd() * 1e6f);
                // Repeat and unbounded are both on, so the trimmed range loops.
                filter = new AudioRangeRepeater.Builder()
                    .setRange(srcStart, srcEnd)
                    .setRepeat(true)
                    .setUnbounded(true)
                    .build();
            }
        }

        return filter;
    }
}
