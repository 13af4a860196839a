/*
 * Turns sensor motion samples into steps between item indexes. nextPosition passes each sample to
 * updateVelocity, which scales the chosen axis by elapsed time and adds the result to a fractional
 * position. nextPosition then floors the current index plus that position, clamps it to the item
 * range, and reports a move only when the index changes. setItemCount, setAxis and a nonzero
 * setUnitScale must be called before samples arrive, since the offset is multiplied by the count
 * and divided by the scale.
 */
package app.media;

public class Timeline {
    private MotionState state = new MotionState();
    public static final double MAX_SKIP_BEFORE_TWEENING = 5;
    private int itemCount;
    private int axis;
    private long lastTimeNanos;
    private double unitScale;
    private int boundOffset;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setAxis(int axis) {
        this.axis = axis;
    }

    public void setUnitScale(double unitScale) {
        this.unitScale = unitScale;
    }

    private synchronized void updateVelocity(MotionData motion) {
        // The timestamp delta, expressed in seconds
        final long timestamp = motion.timestamp;
        // On the first sample lastTimeNanos is 0, so dT covers the whole timestamp and is then
        // capped by maxSpeed.
        final double dT = (motion.timestamp - this.lastTimeNanos) * 1.0E-9;
        if (motion.magnitude < 0.01) {
            motion.magnitude = 0.01;
        }

        // Raising magnitude to at least 0.01 keeps this cap at 0.05 or more.
        double maxSpeed = motion.magnitude * MAX_SKIP_BEFORE_TWEENING;

        // Example: with samples 20 ms apart and magnitude 1, dT is 0.02 and the cap is 5, so
        // throttle is 0.02.
        double throttle = Math.min(dT, maxSpeed);

        // A reading of 0.03 or less in absolute value counts as no motion on that axis.
        if (Math.abs(motion.valueX) > 0.03) {
            state.velocityX = (float) (motion.valueX * throttle);
        } else {
            state.velocityX = 0;
        }
        if (Math.abs(motion.valueY) > 0.03) {
            state.velocityY = (float) (motion.valueY * throttle);
        } else {
            state.velocityY = 0;
        }

        if (Math.abs(motion.valueZ) > 0.03) {
            state.velocityZ = (float) (motion.valueZ * throttle);
        } else {
            state.velocityZ = 0;
        }

        double velocity = 0;
        // Axis 1 selects X, axis 2 selects Z, and any other value selects Y.
        switch (axis) {
            case 1:
                velocity = state.velocityX;
                break;
            case 2:
                velocity = state.velocityZ;
                break;
            default:
                velocity = state.velocityY;
                break;
        }
        // Example: valueY 0.5 with throttle 0.02 gives velocity 0.01, and with 300 items and
        // unitScale 0.5 that adds 6 to the position.
        double offset = (velocity * itemCount) / unitScale;
        // 更新偏移
        state.position = state.position + offset;
        this.lastTimeNanos = timestamp;
    }


    public synchronized int nextPosition(int currentLocatedIndex, MotionData sensorPosition) {
        this.updateVelocity(sensorPosition);
        double currentPosition = currentLocatedIndex + state.position;

        int newPosition = (int) Math.floor(currentPosition);
        // With boundOffset at 0, the index is clamped to 0 through itemCount-1, and clamping also
        // discards the accumulated position.
        int bottom = Math.min(boundOffset, 0);
        if (newPosition < bottom) {
            newPosition = bottom;
            state.position = 0;
        }
        int top = Math.min(itemCount - 1, boundOffset + itemCount - 1);
        if (newPosition > top) {
            newPosition = top;
            state.position = 0;
        }

        // When the index is unchanged the method returns -1 and keeps the fraction, so small
        // motions add up. For example, index 10 with position 0.4 floors to 10, and once the
        // position reaches 1.3 the result is 11.
        if (currentLocatedIndex == newPosition) {
            return -1;
        }
        // Reset after a move, since the new index becomes the caller's base.
        state.position = 0;
        return newPosition;
    }

    public class MotionState {
        public double velocityX = 0;
        public double velocityY = 0;
        public double velocityZ = 0;
        public double offset = 0;

        /**
         * Fractional item offset carried between nextPosition calls until it crosses an index
         * boundary.
         */
        public volatile double position = 0;
        public double lastDelta = 0;
        public double minSpeed = 0;
        public double maxSpeed = 0;
        public long timestamp = 0;

    }
}
