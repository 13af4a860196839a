package app.media;

/**
 * The log service's answer to a post log request.
 */
public class PostLogResponse extends LogResponse {
}
