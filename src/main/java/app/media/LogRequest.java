package app.media;

/**
 * A request to the log service (the post of a log group is one); the upload callbacks are typed by it.
 */
public class LogRequest {
}
