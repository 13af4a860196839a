/*
 * Holds a closed time range [startTime, endTime] with both ends inclusive, which MessageInbox
 * stores, merges and searches. contains tests a single value against the range, and compare
 * classifies it as before, inside or after.
 */
package com.taobao.message.datasdk.ripple.datasource.segment;

import java.io.Serializable;

public class Segment implements Serializable, Cloneable {
    private long startTime;
    private long endTime;

    //比较,name<startTime,返回0;startTime<=name<=endTime,返回1;name>endTime,返回2
    public static final int SEGMENT_OLD = 0;
    public static final int SEGMENT_CONTAIN = SEGMENT_OLD + 1;
    public static final int SEGMENT_NEW = SEGMENT_OLD + 2;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean contains(long name){
        // Both bounds are inclusive, so a value equal to startTime or endTime is contained.
        if(name < startTime || name > endTime){
            return false;
        } else {
            return true;
        }
    }

    /**
     * For the range [100,200], 50 gives SEGMENT_OLD, 150 gives SEGMENT_CONTAIN and 250 gives
     * SEGMENT_NEW.
     */
    public int compare(long name){
        if(name < startTime){
            return SEGMENT_OLD;
        } else if(name > endTime){
            return SEGMENT_NEW;
        } else {
            return SEGMENT_CONTAIN;
        }
    }
	
    @Override
    public Segment clone() {
        Segment s = new Segment();
        s.startTime = startTime;
        s.endTime = endTime;
        return s;
    }

	public Segment(){}

    public Segment(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Segment{");
        sb.append("type=").append(16843169).append(", startTime=").append(startTime).append(", endTime=").append(endTime).append('}');
        return sb.toString();
    }
}
