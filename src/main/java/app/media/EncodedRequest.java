package app.media;

/**
 * A remote log request ready to send: its encoded envelope and the ids it goes out under.
 */
public class EncodedRequest {
    public String content;
    public String requestId;
    public String sessionId;
    public String sequence;
}
