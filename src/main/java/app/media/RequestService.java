package app.media;

/**
 * A service that sends a business's requests; BaseBusiness holds the one its subclass names.
 */
public interface RequestService {
}
