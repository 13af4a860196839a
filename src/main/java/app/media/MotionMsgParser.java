package app.media;

/**
 * Turns gyroscope readings into steps of an animation's position, as MotionFrameAnimator does for
 * frames: rotation on the chosen axis (0 Y, 1 X, 2 Z), scaled by the elapsed time and by the
 * number of items over the unit angle, adds up until it crosses a whole item.
 */
public class MotionMsgParser {
    public static final double MAX_SKIP_BEFORE_TWEENING = 5.0;

    private int axis;
    private int itemCount;
    private double unitScale = 1;
    private long lastTimestamp;
    private double offset;

    public void setAxis(int axis) {
        this.axis = axis;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setUnitScale(double unitScale) {
        this.unitScale = unitScale;
    }

    /** The position the reading moves the current one to (0 .. itemCount - 1), or -1 when it stays. */
    public synchronized float nextPosition(int current, MotionData motion) {
        double elapsed = (motion.timestamp - lastTimestamp) * 1e-9;
        lastTimestamp = motion.timestamp;
        double vNumber = Math.min(elapsed, MAX_SKIP_BEFORE_TWEENING * Math.max(motion.magnitude, 0.01));
        float value = axis == 1 ? motion.valueX : axis == 2 ? motion.valueZ : motion.valueY;
        if (Math.abs(value) > 0.03) {
            offset += value * vNumber * itemCount / unitScale;
        }
        int target = (int) Math.floor(current + offset);
        if (target < 0) {
            target = 0;
            offset = 0;
        } else if (target > itemCount - 1) {
            target = itemCount - 1;
            offset = 0;
        }
        if (target == current) {
            return -1;
        }
        offset = 0;
        return target;
    }
}
