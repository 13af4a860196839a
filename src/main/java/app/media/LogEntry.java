package app.media;

/**
 * An entry a log uploader (the monitor's LogUploader) sends: the type its uploaders are bound to.
 */
public interface LogEntry {
}
