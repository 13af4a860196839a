/*
 * Wraps one event name's map of merged parameters, so the buffer can queue the whole map as a
 * single item.
 */
package app.media;

import java.util.HashMap;

public class DataItem {

    public DataItem(HashMap<String, Object> params) {
        this.params = params;
    }

    public HashMap<String, Object> params;

    public HashMap<String, Object> getParams() {
        return params;
    }
}
