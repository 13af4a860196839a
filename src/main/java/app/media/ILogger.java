package app.media;

/**
 * Logger interface.
 *
 * Provides logging functionality.
 *
 */
public interface ILogger extends IService {

    /**
     * When no ILogger is registered, Services2 falls back to DefaultLogger.
     */
    void logError(String tag, String message);
}
