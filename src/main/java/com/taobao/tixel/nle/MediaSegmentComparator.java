/*
 * Orders frame records by durationUs, smallest first. Both arguments are cast to FrameInfo, so
 * other types throw ClassCastException, and equal values compare as 0, which leaves their order to
 * the sort.
 */
package com.taobao.tixel.nle;

import com.taobao.taopai.media.FrameInfo;

import java.util.Comparator;

public class MediaSegmentComparator implements Comparator {

    public static final MediaSegmentComparator INSTANCE = new MediaSegmentComparator();

    @Override
    public int compare(Object o, Object o2) {
        FrameInfo segment = (FrameInfo) o;
        FrameInfo input = (FrameInfo) o2;
        if (segment.durationUs > input.durationUs) {
            return 1;
        } else if (segment.durationUs < input.durationUs) {
            return -1;
        } else {
            return 0;
        }
    }

}
