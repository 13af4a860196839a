/*
 * Plain holder for one segment's start and end time, both public and mutable.
 */
package com.taobao.message.biz.cloud;

public class TimeLine {


    public long segmentStartTime;

    public long segmentEndTime;

    public TimeLine(long segmentStartTime,long segmentEndTime) {
        this.segmentStartTime = segmentStartTime;
        this.segmentEndTime = segmentEndTime;
    }
}
