/*
 * Callbacks for recording start, stop and failure with its cause.
 */
package app.core;

public interface RecordListener {
    void onRecordStart();

    void onRecordError(Throwable e);

    void onRecordStop();
}
