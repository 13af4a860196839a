package app.core;

/**
 * Formats the time between two instants in milliseconds, e.g. "150ms"; "-" when either is unset (-1).
 */
public final class DurationFormatter {

    public static String format(long startTime, long endTime) {
        if (startTime < 0 || endTime < 0) {
            return "-";
        }
        return (endTime - startTime) + "ms";
    }
}
