package app.media;

/**
 * Data loader interface.
 *
 * Defines data loading related operations.
 *
 */
public interface IDataLoader extends IService {

    /**
     * Implementations must declare IDataLoader as their first interface to be found by Services2.
     */
    void loadData(ICacheEntry cache, IDataCallback callback);
}
