package app.core;

/** Takes the video SDK's error, warning and debug messages (what `DwUtils` reports to). */
public interface EventReporter2 {

    void error(String msg);

    void warning(String msg);

    void debug(String msg);
}
