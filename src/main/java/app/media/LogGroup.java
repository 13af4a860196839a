package app.media;

/**
 * The logs posted to the log service in one request (a post log request carries one).
 */
public class LogGroup {
}
