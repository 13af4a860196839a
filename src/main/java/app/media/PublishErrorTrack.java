package app.media;

/**
 * A failed publish as the publish tracks report it: the error's code and text, and whether a
 * retry can still succeed.
 */
public class PublishErrorTrack {
    public final String code;
    public final String message;
    public final boolean retryable;

    public PublishErrorTrack(String code, String message, boolean retryable) {
        this.code = code;
        this.message = message;
        this.retryable = retryable;
    }
}
