package app.media;

/**
 * A request service whose calls answer through ResultCallback2.
 */
public interface BaseServiceApi extends RequestService {
}
