package app.core;

/**
 * Read side of a record: a value snapshot plus a check against two bounds.
 */
public interface RecordSource {

    /**
     * builds a snapshot holding the record's values
     *
     * @return the snapshot
     */
    RecordSnapshot snapshot();

    /**
     * checks the record against the two given values
     *
     * @param start the first value
     * @param end   the second value
     * @return the result of the check
     */
    boolean isWithin(long start, long end);
}
