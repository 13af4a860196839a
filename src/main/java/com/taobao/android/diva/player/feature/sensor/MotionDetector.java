/*
 * Declares the axis choices, the degree-valued angle holder that is passed to callbacks, and the
 * callback interface that GyroMotionDetector notifies through ListenerEntry.
 */
package com.taobao.android.diva.player.feature.sensor;

/**
 * 动作感应器
 */
public interface MotionDetector {

    /**
     * 轴
     */
    public static enum Axis {
        /**
         * Each constant's toString returns its stored name, which is the same as the constant's
         * name.
         */
        YAW("YAW"), PITCH("PITCH"), ROLL("ROLL"), ALL("ALL");

        private String mName;

        private Axis(String name) {
            mName = name;
        }

        public String toString() {
            return mName;
        }
    }

    /**
     * 轴旋转角度
     */
    public static class AxisAngles {
        /**
         * 偏航角（角度制）
         */
        public float yaw;

        /**
         * 俯仰角（角度制）
         */
        public float pitch;

        /**
         * 翻滚角（角度制）
         */
        public float roll;

        public float getAngle(Axis axis) {
            switch (axis) {
                case YAW:
                    return this.yaw;
                case ROLL:
                    return this.roll;
                case PITCH:
                    return this.pitch;
            }
            // ALL has no single angle and yields 0.
            return 0.0f;
        }

        /**
         * The pool is a singly linked stack built through next, and poolSize counts its nodes.
         */
        private static int poolSize = 0;

        private static AxisAngles pool = null;

        public AxisAngles next;

        /**
         * Return an instance from the pool if available, else a new instance.
         */
        public static AxisAngles obtain() {
            // Pops the head of the pool when there is one and clears its next link so the returned
            // object is detached; otherwise it allocates a new instance.
            AxisAngles ret = null;
            if (pool != null) {
                ret = pool;
                pool = ret.next;
                ret.next = null;
                poolSize--;
            } else
                ret = new AxisAngles();
            return ret;
        }

        /**
         * The parameter order is pitch, roll, yaw, which differs from the order in which the
         * fields are declared.
         */
        public static AxisAngles obtain(float pitch, float roll, float yaw) {
            AxisAngles axis = obtain();
            axis.pitch = pitch;
            axis.roll = roll;
            axis.yaw = yaw;
            return axis;
        }
    }

    /**
     * 旋转回调
     */
    public interface OnRotationListener {
        /** 角度变化超过灵敏度时回调 */
        public void onRotation(AxisAngles rotate, Axis axisType);

    }

}
