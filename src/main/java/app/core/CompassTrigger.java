/*
 * Detects from accelerometer x and y readings when the direction code switches from one pair of
 * directions to the other, and reports that to registered rules. onSensorChanged turns the reading
 * into an angle in degrees, recordAngle buckets it into codes 1 to 4 in directionHistory, and
 * dispatchByMode checks the last five codes for a switch in the configured mode. A match goes
 * through notifyTrigger, which asks each rule's TriggerLimiter in notifyFences whether to call the
 * listener, then stamps the time and clears the history. isFrequentMotion reads the same
 * timestamps to drop events that arrive too soon after earlier triggers.
 */
package app.core;

import android.content.Context;
import android.hardware.SensorEvent;
import android.support.v4.util.ArrayMap;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.awareness_api.awareness.trigger.sensor.SensorTrigger;
import com.tmall.wireless.awareness_api.awareness.trigger.sensor.SensorTriggerListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompassTrigger implements SensorTrigger {
    /**
     * When set, every method passes its arguments to this hook's ipc$dispatch and returns that
     * result in place of its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 需要监听的顺时针方向
     */
    private int mode = 1;

    /**
     * Null until the first addRule; notifyFences and removeRule treat null as having no rules.
     */
    private ArrayMap<String, TriggerLimiter> triggerMap;
    /**
     * Used only as a count of trigger timestamps in isFrequentMotion; recordAngle caps
     * directionHistory separately.
     */
    private final int historyLimit = 80;
    // -1 非法
    // 1 正东
    // 2 正北
    // 3 正西
    // 4 正南
    private LinkedList<Integer> directionHistory = new LinkedList<Integer>();
    /**
     * Wall-clock time of each trigger, appended by notifyTrigger after the rules are notified.
     */
    private List<Long> timestamps = new ArrayList<Long>();

    private SensorTriggerListener listener;


    public CompassTrigger(Context context, int mode) {
        this.mode = mode;
    }

    private void dispatchByMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Five codes are needed: four matching ones plus the one just before them.
        if (directionHistory.size() > 4) {
            if (mode == 1) {
                tryClockwise();
            } else if (mode == 2) {
                tryCounterClockwise();
            }

        }

    }

    private void tryClockwise() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        //正常情况只可能是1 3
        int value = directionHistory.peekLast();
        boolean isCandidate = value == 1 || value == 3;
        // Example: a history ending in 2, 1, 3, 1, 1 matches; first 2 and last 1 give type 1, and
        // from and to become toDirection(2) = 1 and toDirection(1) = 3.
        if (isCandidate && isClockwiseSequence()) {
            notifyTrigger(getTransitionType(), getPreviousDirection(), getLatestDirection());
        }
    }

    private void tryCounterClockwise() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        //正常只可能是2 4
        int value = directionHistory.peekLast();
        boolean isCandidate = value == 2 || value == 4;
        // Example: a history ending in 3, 2, 2, 4, 2 matches; first 3 and last 2 give type 1, and
        // from and to become toDirection(3) = 2 and toDirection(2) = 1.
        if (isCandidate && isCounterClockwiseSequence()) {
            notifyTrigger(getTransitionType(), getPreviousDirection(), getLatestDirection());
        }
    }

    private void notifyTrigger(int clockWise, int fromDirection, int toDirection) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(III)V", new Object[]{this, Integer.valueOf(clockWise), Integer.valueOf(fromDirection), Integer.valueOf(toDirection)});
            return;
        }
        // last is 0 when no trigger has fired before, and it travels with the current time to
        // every limiter.
        long current = System.currentTimeMillis();
        long last = 0;
        if (timestamps.size() > 0) {
            last = timestamps.get(timestamps.size() - 1);
        }

        notifyFences(current, last, clockWise, fromDirection, toDirection);
        // Appended only after notifying, so last above refers to the previous trigger, not this
        // one.
        timestamps.add(current);
        // Clearing keeps the same five codes from firing again on the next event; another trigger
        // needs at least five fresh classified readings.
        directionHistory.clear();
    }

    private void notifyFences(long current, long last, int clockWise, int fromDirection, int toDirection) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(JJIII)V", new Object[]{this, Long.valueOf(current), Long.valueOf(last), Integer.valueOf(clockWise), Integer.valueOf(fromDirection), Integer.valueOf(toDirection)});
            return;
        }
        if (triggerMap == null || triggerMap.size() == 0) {
            return;
        }

        for (int i = 0; i < triggerMap.size(); i++) {
            TriggerLimiter limiter = triggerMap.valueAt(i);
            // TriggerLimiter makes the decision for each rule, given this trigger's time and the
            // previous one.
            if (limiter.canTrigger(current, last)) {
                if (listener != null) {
                    UuidRule rule = limiter.getConfig();
                    JSONObject data = new JSONObject();
                    try {
                        data.put("clock_wise", clockWise);
                        data.put("from_direction", fromDirection);
                        data.put("to_direction", toDirection);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Overwrites the rule's ruleName with JSON text holding clock_wise,
                    // from_direction and to_direction before the listener receives getConfig().
                    rule.ruleName = data.toString();
                    listener.onSensorTrigger(limiter.getConfig());
                }

                // Recorded whenever the limiter allows the trigger, even with no listener set.
                limiter.recordTrigger();
            }
        }
    }

    /**
     * 未到达终点方向的取前面的一个方向 之前的终点方向归档为当前方向
     */
    private int getPreviousDirection() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        // dispatchByMode only gets here with more than four codes, so index is size minus 5, the
        // code before the four matched ones.
        int index = directionHistory.size() > 4 ? directionHistory.size() - 1 - 4 : 0;
        return toDirection(directionHistory.get(index));
    }

    //方向转移事件的终点方向
    private int getLatestDirection() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }
        // Unboxing peekLast needs a non-empty history, which the size check in dispatchByMode
        // ensures.
        int value = directionHistory.peekLast();
        return toDirection(value);
    }


    //方向末端值转换成除了非法值之外的另一个角度象限
    // -1 非法
    // 1 正东
    // 2 正北
    // 3 正西
    // 4 正南
    private int toDirection(int cur) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{this, Integer.valueOf(cur)})).intValue();
        }
        // Remaps 1, 2, 3 and 4 to 3, 1, 2 and 4, so a run ending in 1 is reported as 3; any other
        // input gives -1.
        int ret = 0;
        switch (cur) {
            case 1: // 正东
                ret = 3;
                break;
            case 2: // 正北
                ret = 1;
                break;
            case 3: // 西
                ret = 2;
                break;
            case 4: // 正南
                ret = 4;
                break;
            default:
                ret = -1;
                break;
        }
        return ret;
    }

    // -1 非法
    // 1 正东
    // 2 正北
    // 3 正西
    // 4 正南
    private int classifyClockwiseAngle(int angle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(I)I", new Object[]{this, Integer.valueOf(angle)})).intValue();
        }
        // Bounds are exclusive, so 80, 100, 260 and 280 match neither band here nor in
        // classifyReverseAngle, and nothing is recorded for them.
        if (angle > 80 && angle < 100) {//正东
            return 1;
        } else if (angle > 260 && angle < 280) { //正西
            return 3;
        }
        return -1;
    }

    private int classifyReverseAngle(int angle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.(I)I", new Object[]{this, Integer.valueOf(angle)})).intValue();
        }
        // The north band wraps past 0, so it uses an or test: 0 to 9 and 351 to 359 qualify, while
        // 350 and 10 do not.
        if (angle > 350 || angle < 10) {//正北
            return 2;
        } else if (angle > 170 && angle < 190) { //正南
            return 4;
        }
        return -1;
    }

    private boolean isClockwiseSequence() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }

        // Walks the last four positions, from size minus 1 down to size minus 4; any code other
        // than 1 or 3 fails the match.
        for (int i = directionHistory.size() - 1; i >= directionHistory.size() - 4; i--) {
            if (directionHistory.get(i) != 1 && directionHistory.get(i) != 3) {
                return false;
            }
        }

        int index = directionHistory.size() - 1 - 4;
        // The fifth-last code must come from the other pair, 2 or 4; the index test guards
        // histories shorter than five.
        return index >= 0 && index < directionHistory.size() && (directionHistory.get(index) == 4 || directionHistory.get(index) == 2);
    }

    private boolean isCounterClockwiseSequence() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
        }
        for (int i = directionHistory.size() - 1; i >= directionHistory.size() - 4; i--) {
            if (directionHistory.get(i) != 2 && directionHistory.get(i) != 4) {
                return false;
            }
        }

        int index = directionHistory.size() - 1 - 4;
        return index >= 0 && index < directionHistory.size() && (directionHistory.get(index) == 1 || directionHistory.get(index) == 3);
    }

    private int getTransitionType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        int last = directionHistory.peekLast();
        int index = directionHistory.size() > 4 ? directionHistory.size() - 1 - 4 : 0;
        int first = directionHistory.get(index);
        // Example: from 2 to 1 gives type 1, while from 2 to 3, which is not one of the four
        // listed pairs, gives 2.
        if ((first == 2 && last == 1) || //正北转到正东
                (first == 1 && last == 4) || //正东转到正南
                (first == 4 && last == 3) || //正南转到正西
                (first == 3 && last == 2)) { //正西转到正北
            return 1;
        } else {
            return 2;
        }

    }

    //增加路线事件
    private void recordAngle(int angle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(I)V", new Object[]{this, Integer.valueOf(angle)});
            return;
        }

        // Dropping the oldest entry when there are more than 50, before adding, keeps the history
        // at 51 codes or fewer.
        if (directionHistory.size() > 50) {
            directionHistory.pollFirst();
        }
        // The two classifiers' bands do not overlap, so at most one of them returns a positive
        // code.
        int clockWiseDirect = classifyClockwiseAngle(angle);
        int counterClockWiseDirect = classifyReverseAngle(angle);
        if (clockWiseDirect > 0) {
            directionHistory.add(clockWiseDirect);
        } else if (counterClockWiseDirect > 0) {
            directionHistory.add(counterClockWiseDirect);
        }

    }

    @Override
    public synchronized void addRule(UuidRule rule) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ers;)V", new Object[]{this, rule});
            return;
        }
        if (rule == null || rule.ruleParams == null) {
            return;
        }
        TriggerLimiter trigger = new TriggerLimiter(rule);
        if (triggerMap == null) {
            triggerMap = new ArrayMap<String, TriggerLimiter>();
        }
        triggerMap.put(rule.ruleUuid, trigger);

    }

    @Override
    public void removeRule(String ruleUuid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, ruleUuid});
            return;
        }
        if (triggerMap != null) {
            triggerMap.remove(ruleUuid);
        }

    }

    @Override
    public void setListener(SensorTriggerListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/awareness_api/awareness/trigger/sensor/b;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }

    }

    // 根据加速度在X、Y轴上的分量计算角度
    @Override
    public void onSensorChanged(SensorEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/SensorEvent;)V", new Object[]{this, event});
            return;
        }
        // Reads the static TYPE_ACCELEROMETER through the instance; events from any other sensor
        // type are ignored.
        if (event.sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
            return;
        }

        if (isFrequentMotion()) {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];
        // The angle is measured from +y: acos of y over the vector length gives 0 to pi, and x
        // below 0 mirrors it into pi to 2 pi. For example, x 9.8 and y 0 give 90 degrees (code 1),
        // x -9.8 and y 0 give 270 (code 3), and x 0 and y -9.8 give 180 (code 4).
        double mag = Math.sqrt(x * x + y * y);
        double originAngle = y / mag;
        if (originAngle > 1.0) {
            originAngle = 1.0;
        } else if (originAngle < -1.0) {
            originAngle = -1.0f;
        }
        // When x and y are both 0 the ratio is NaN and passes the clamp unchanged; the int cast
        // then turns it into 0, which is recorded as code 2.
        originAngle = Math.acos(originAngle);
        if (x < 0) {
            originAngle = 2 * Math.PI - originAngle;
        }
        int angle = (int) (originAngle * 180 / Math.PI);
        recordAngle(angle);
        dispatchByMode();
    }

    /**
     * Runs before any angle math in onSensorChanged, so true drops the event entirely. Example:
     * with triggers at 1000 and 1050 ms, an event at 1100 ms is 100 ms after the second-latest
     * trigger and is skipped.
     */
    private synchronized boolean isFrequentMotion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }
        // Both checks compare the current time with earlier trigger times.
        if (timestamps.size() < 2) {
            return false;
        }

        long current = System.currentTimeMillis();
        long last = timestamps.get(timestamps.size() - 2);

        // Within 120 ms of the second-latest trigger, sensor events are skipped.
        if (current - last <= 120) {
            return true;
        }

        if (timestamps.size() < historyLimit) {
            return false;
        }

        // Needs at least 81 entries. With 81, ret is 0 and the current time is compared with the
        // oldest, so 81 triggers suppress until 10 s after the oldest of them.
        int ret = timestamps.size() - 1 - historyLimit;
        return ret >= 0 && current - timestamps.get(ret) < 10000L;
    }
}
