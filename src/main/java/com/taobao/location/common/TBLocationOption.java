package com.taobao.location.common;

/**
 * How a location is asked for (handed with each request to the location service): how long the
 * caller waits for a fix, how old a cached fix may be and how accurate it must be.
 */
public class TBLocationOption {

    /** The longest wait for a fix. */
    public enum Timeout {
        DEFAULT(0L),
        HALF_SECOND(500L),
        ONE_SECOND(1000L),
        TWO_SECONDS(2000L),
        THREE_SECONDS(3000L),
        FIVE_SECONDS(5000L),
        TEN_SECONDS(10000L);

        private final long milliSeconds;

        Timeout(long milliSeconds) {
            this.milliSeconds = milliSeconds;
        }

        /** The wait of that many milliseconds (the adapter layer's Timeout has the same values). */
        public static Timeout valueOf(long milliSeconds) {
            for (Timeout t : values()) {
                if (t.milliSeconds == milliSeconds) {
                    return t;
                }
            }
            return DEFAULT;
        }
    }

    /** How old a cached fix may be to answer the request. */
    public enum TimeLimit {
        DEFAULT,
        NO_CACHE,
        TEN_MIN,
        HALF_HOUR,
        ONE_HOUR,
        HALF_DAY,
        ONE_DAY;

        /** The limit at that index (the adapter layer's TimeLimit has the same order). */
        public static TimeLimit valueOf(int index) {
            return index >= 0 && index < values().length ? values()[index] : DEFAULT;
        }
    }

    /** How accurate the fix must be. */
    public enum Accuracy {
        DEFAULT,
        TENMETER,
        HEKTOMETER,
        KILOMETER;

        /** The accuracy at that index (the adapter layer's Accuracy has the same order). */
        public static Accuracy valueOf(int index) {
            return index >= 0 && index < values().length ? values()[index] : DEFAULT;
        }
    }

    /** Whether the fix comes with its address. */
    public enum DataModel {
        DEFAULT,
        NEED_ADDRESS;

        /** The model at that index (the adapter layer's DataModel has the same order). */
        public static DataModel valueOf(int index) {
            return index >= 0 && index < values().length ? values()[index] : DEFAULT;
        }
    }

    private Timeout timeout = Timeout.DEFAULT;
    private TimeLimit timeLimit = TimeLimit.DEFAULT;
    private Accuracy accuracy = Accuracy.DEFAULT;
    private DataModel dataModel = DataModel.DEFAULT;

    public void setDataModel(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    public void setTimeLimit(TimeLimit timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setAccuracy(Accuracy accuracy) {
        this.accuracy = accuracy;
    }

    public void setTimeout(Timeout timeout) {
        this.timeout = timeout;
    }
}
