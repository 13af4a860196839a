package com.taobao.message.biz.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The time line of one conversation's cloud messages: the time segments whose messages have all
 * been fetched from the cloud into the local list. A segment runs from its segmentStartTime (the
 * newer bound) back to its segmentEndTime (the older bound); an older bound of 0 reaches the
 * conversation's first message. The segments are kept for the process's lifetime, per identity
 * and conversation.
 */
public class TimeLinePresenter {
    private static final Map<String, List<TimeLine>> TIME_LINES = new HashMap<>();

    private final List<TimeLine> mTimeLines;

    public TimeLinePresenter(String identity, String conversationId) {
        String key = identity + "_" + conversationId;
        synchronized (TIME_LINES) {
            List<TimeLine> timeLines = TIME_LINES.get(key);
            if (timeLines == null) {
                timeLines = new ArrayList<>();
                TIME_LINES.put(key, timeLines);
            }
            mTimeLines = timeLines;
        }
    }

    /**
     * Whether the time lies in a fetched segment. If it does, the local messages from the time back
     * to the segment's older bound are complete (timeLneBigTime .. timeLineSmallTime); if not, none
     * older than the time is (timeLineSmallTime is the time itself).
     */
    public TimeLineCheckResult checkTimeInTimeLine(long time) {
        TimeLineCheckResult result = new TimeLineCheckResult();
        result.timeLneBigTime = time;
        result.timeLineSmallTime = time;
        synchronized (TIME_LINES) {
            for (TimeLine timeLine : mTimeLines) {
                if (timeLine.segmentEndTime <= time && time <= timeLine.segmentStartTime) {
                    result.isInTimeLine = true;
                    result.timeLineSmallTime = timeLine.segmentEndTime;
                    result.mTimeLineInfos.add(timeLine);
                }
            }
        }
        return result;
    }

    /**
     * Records that the messages from startTime back to endTime are fetched: the new segment is
     * joined with every segment it overlaps or touches (the check's segments among them).
     */
    public void mergeTimeLine(long startTime, long endTime, List<TimeLine> timeLineInfos) {
        long newer = Math.max(startTime, endTime);
        long older = Math.min(startTime, endTime);
        synchronized (TIME_LINES) {
            Iterator<TimeLine> it = mTimeLines.iterator();
            while (it.hasNext()) {
                TimeLine timeLine = it.next();
                boolean fromCheck = timeLineInfos != null && timeLineInfos.contains(timeLine);
                if (fromCheck || (timeLine.segmentEndTime <= newer && older <= timeLine.segmentStartTime)) {
                    newer = Math.max(newer, timeLine.segmentStartTime);
                    older = Math.min(older, timeLine.segmentEndTime);
                    it.remove();
                }
            }
            mTimeLines.add(new TimeLine(newer, older));
        }
    }

    public static class TimeLineCheckResult {
        public boolean isInTimeLine;
        public long timeLneBigTime;
        public long timeLineSmallTime;
        public List<TimeLine> mTimeLineInfos = new ArrayList<>();
    }
}
