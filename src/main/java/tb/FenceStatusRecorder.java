package tb;

import com.taobao.geofence.util.Constants;

import java.util.EnumMap;
import java.util.Map;

/**
 * Records, for each kind of fence, when the user was first seen in it, and how long the user has
 * stayed since.
 */
public class FenceStatusRecorder {

    private final Map<Constants.FenceTypeEnum, Long> enterTimes = new EnumMap<Constants.FenceTypeEnum, Long>(Constants.FenceTypeEnum.class);

    /** Milliseconds since the first calculation for this kind of fence; 0 the first time. */
    public synchronized long calculateStayTime(Constants.FenceTypeEnum fenceType) {
        long now = System.currentTimeMillis();
        Long enterTime = enterTimes.get(fenceType);
        if (enterTime == null) {
            enterTimes.put(fenceType, now);
            return 0;
        }
        return now - enterTime;
    }
}
