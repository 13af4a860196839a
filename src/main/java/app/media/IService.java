package app.media;

/**
 * Base interface for all services
 */
public interface IService {
    // Marker interface, no methods to implement
}
