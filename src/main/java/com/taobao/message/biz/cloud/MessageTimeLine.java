/*
 * Holds a chosen message segment's start and end time, the TimeLine ranges within it, and whether
 * it continues the messages already in the list. ITimeAdapter returns this type when selecting a
 * segment.
 */
package com.taobao.message.biz.cloud;

import java.util.ArrayList;
import java.util.List;

public class MessageTimeLine {

    private boolean isInTimeLine;//当前选出的片段是否和消息列表中的消息处于同一延伸线

    private long segmentStartTime;

    private long segmentEndTime;

    private List<TimeLine> mTimeLineList;

    public MessageTimeLine(long segmentStartTime,long segmentEndTime,List<TimeLine> timeLines) {
        this.segmentStartTime = segmentStartTime;
        this.segmentEndTime = segmentEndTime;
        mTimeLineList = new ArrayList<>();
        // Copies the given ranges, so later changes to the caller's list do not affect this
        // object.
        mTimeLineList.addAll(timeLines);
        isInTimeLine = false;
    }

    /**
     * Builds an instance with no segment: both times are -1 and only the in-timeline flag is set.
     */
    public MessageTimeLine(boolean isTimeLine) {
        this.segmentStartTime = -1;
        this.segmentEndTime = -1;
        this.isInTimeLine = isTimeLine;
    }

    public boolean isInTimeLine() {
        return isInTimeLine;
    }

    public void setInTimeLine(boolean inTimeLine) {
        isInTimeLine = inTimeLine;
    }

    public void setSegmentStartTime(long segmentStartTime) {
        this.segmentStartTime = segmentStartTime;
    }

    public void setSegmentEndTime(long segmentEndTime) {
        this.segmentEndTime = segmentEndTime;
    }
}
