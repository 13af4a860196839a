package app.core;

/**
 * A trade page that records when it was opened; the downgrade hands that time on to the page
 * that replaces it.
 */
public interface RecordTimeProvider {

    long getRecordTime();
}
