/*
 * Mutable event record shared by DataCollector2, its operations and commit listeners.
 */
package app.media;

import java.util.Map;

public class DataEvent {
    public String type = null;
    public String subtype = null;
    public String collectTime = null;
    public Map<String, Object> data = null;
    public String operation = null;
}
