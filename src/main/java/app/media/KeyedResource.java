package app.media;

/**
 * A resource identified by a key.
 */
public interface KeyedResource {
    String getKey();
}
