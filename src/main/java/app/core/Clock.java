package app.core;

/**
 * 获取时间的类
 */
public class Clock {

    /**
     * 获取当前时间
     *
     * @return 当前时间
     */
    public static long getCurrentTime() {
        // This is wall-clock time, so it can jump if the device clock is changed.
        return System.currentTimeMillis();
    }
}
