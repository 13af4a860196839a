package com.alibaba.poplayer.layermanager;

import android.os.SystemClock;

import com.alibaba.poplayer.trigger.TriggerContext;
import com.alibaba.poplayer.utils.PopLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Waiting line, with time information of each entry
 */
public class WaitingList {
    /**
     * Current waiting line
     */

    private ArrayList<PopRequest> requests = new ArrayList<>();

    /**
     * The time when the task enters the line.
     */
    private Map<String, Long> enterTimes = new HashMap<>();

    /**
     * Wait durations of each queued request, keyed by the reason of waiting.
     */
    private Map<String, Map<String, Long>> waitDurations = new HashMap<>();

    /**
     * Enqueue if the PopRequest does not exist
     * If the PopRequest exists, it does not perform the enqueue operation, and prompts the caller by the return value
     *
     */
    public boolean enqueue(PopRequest request) {
        // Membership uses PopRequest equality; a duplicate is rejected and keeps its original
        // enter time.
        if (!requests.contains(request)) {
            requests.add(request);
            // Enter times use elapsedRealtime, which keeps counting in deep sleep and ignores
            // wall-clock changes.
            enterTimes.put(TriggerContext.getRequestId(request), SystemClock.elapsedRealtime());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get a PopRequest
     * @param reason : Reason for why the POP task is displayed (may be not displayed)
     */
    public PopRequest dequeue(String reason) {
        // An empty line returns null without consulting the selector.
        if (requests.isEmpty()) {
            return null;
        }
        PopRequest request = RequestSelector.select(requests);
        remove(request, reason);
        return request;
    }

    /**
     * Remove element from queue
     * @param reason : While executing the removal, the displayed PopRequest will be search，and displayed logic will be determined,
     * which used to record the reason why it is currently waiting
     */
    private boolean remove(PopRequest request, String reason) {
        if (request != null) {
            try {
                // Must run before the key's data is read and dropped: it closes the current
                // segment of every entry, this one included, under reason, and restarts the clocks
                // of all entries that stay queued.
                resetShowing(reason);
                String key = TriggerContext.getRequestId(request);
                // Update listTime information
                request.getTrackInfo().waitDetail = formatWaitDurations(key);
                // Total time since trackInfo.startTime, not since entering this line; meaningful
                // only if startTime comes from the same clock.
                request.getTrackInfo().waitTime = "" + (SystemClock.elapsedRealtime() - request.getTrackInfo().startTime);
                // Dropping both entries keeps the maps free of requests no longer queued.
                enterTimes.remove(key);
                waitDurations.remove(key);
            } catch (Throwable e) {
                // Bookkeeping errors are only logged; the request is still removed below.
                PopLogger.logError("WaitingList.remove.error.", e);
            }
        }
        // With a null request the bookkeeping is skipped and this returns true only if null was
        // queued.
        return requests.remove(request);
    }

    /**
     * Remove set element from queue, while the PopRequest is displayed, the displayed logic will be judged, which used to record the reason why it is currently waiting
     * @param popRequests:Set elements to be removed from the queue
     * @param reason:Reason why the POP task is displayed
     */
    public boolean removeAll(Collection<PopRequest> popRequests, String reason) {
        // One timestamp for the whole batch, so every removed request ends its segment at the same
        // instant. Unlike remove, clocks of requests that stay queued are not restarted.
        long captureCurrentTime = SystemClock.elapsedRealtime();
        for (PopRequest request : popRequests) {
            // Null and unqueued requests get no statistics.
            if (request != null && requests.contains(request)) {
                String key = TriggerContext.getRequestId(request);
                // Update listTime information
                recordWaitTime(key, reason, captureCurrentTime);
                request.getTrackInfo().waitDetail = formatWaitDurations(key);
                request.getTrackInfo().waitTime = "" + (SystemClock.elapsedRealtime() - request.getTrackInfo().startTime);
                enterTimes.remove(key);
                waitDurations.remove(key);
            }
        }
        // True if at least one request was removed.
        return requests.removeAll(popRequests);
    }

    /**
     * Reset the entry time of all display logic, as a now time
     * At present, the update time of POP display logic = entry time of this layer
     * That is, after this layer is updated due to activation, it needs to recalculate the next waitingList waiting duration.
     *
     * @param reason : Reason for waiting
     */
    public void resetShowing(String reason) {
        try {
            // Each entry's segment since its last mark is stored under reason, then all marks move
            // to one instant. Example: entered at 1000, reset at 1500 with reason "a" gives a=500
            // and a new mark of 1500.
            long captureCurrentTime = SystemClock.elapsedRealtime();
            for (String key : enterTimes.keySet()) {
                recordWaitTime(key, reason, captureCurrentTime);
            }
            // Must follow the recording loop, or every duration would be measured from the new
            // mark and come out as zero.
            markAllEnterTimes(captureCurrentTime);
        } catch (Throwable e) {
            PopLogger.logError("WaitingList.resetShowingPop.error.", e);
        }
    }

    private void recordWaitTime(String key, String reason, long captureCurrentTime) {
        try {
            Long mMark = enterTimes.get(key);
            // Keys without an enter time, such as already removed ones, record nothing.
            if (mMark != null) {
                Map<String, Long> durations = waitDurations.get(key);
                if (durations == null) {
                    // LinkedHashMap keeps reasons in the order first recorded, so the formatted
                    // string lists them in that order.
                    durations = new LinkedHashMap<>();
                }
                // A repeated reason overwrites its earlier duration rather than adding to it, and
                // keeps its original position.
                durations.put(reason, (captureCurrentTime - mMark));
                waitDurations.put(key, durations);
            }
        } catch(Throwable e) {
            PopLogger.logError("WaitingList.dealWaitEachTime.error.", e);
        }
    }

    private void markAllEnterTimes(long captureCurrentTime) {
        // Only values of existing keys are replaced, which is not a structural change, so
        // iterating the key set does not throw ConcurrentModificationException.
        for (String key : enterTimes.keySet()) {
            enterTimes.put(key, captureCurrentTime);
        }
    }

    /**
     * @return Sampling data of waitingList:wait duration
     */
    private String formatWaitDurations(String key) {
        // Output is "reason=ms" pairs joined by commas, e.g. "a=500,b=200"; no durations yields
        // "".
        Map<String, Long> durations = waitDurations.get(key);
        StringBuilder builder = new StringBuilder();
        if (durations != null && !durations.isEmpty()) {
            for (String type : durations.keySet()) {
                Long duration = durations.get(type);
                if (duration != null) {
                    builder.append(type);
                    builder.append("=");
                    builder.append(duration.toString());
                    builder.append(",");
                }
            }
            if (builder.length() > 0) {
                // Drop the trailing comma.
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }
}
