package app.media;

/**
 * A remote log reply being built: the name it is published under and the command content it
 * forwards, if any.
 */
public class ProtocolMessage<T> {
    public String publishName;
    public byte[] forwardContent;
    public T data;
}
