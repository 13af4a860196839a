/*
 * Request description that the request code sends and that CachePageEventHandler clones.
 */
package app.media;

import java.util.HashMap;

/**
 * Cache entry information interface.
 */
public interface ICacheEntry extends Cloneable {

    String getPageName();

    String getVersion();

    HashMap getParams();

    /**
     * Redeclared public so callers can copy an entry through the interface.
     */
    Object clone();

    int getType();
}
