package app.media;

/**
 * The remote log protocol's version, sent in each envelope.
 */
public class ProtocolConstants {
    public static final String version = "1.0";
}
