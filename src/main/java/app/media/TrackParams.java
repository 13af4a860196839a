package app.media;

import java.util.HashMap;
import java.util.Map;

/** The detail page's query: the item it shows and the link's other parameters, sent with its request and its tracking. */
public class TrackParams {
    public String itemId;
    public Map<String, String> params = new HashMap<>();

    public Map<String, String> getParams() {
        return params;
    }
}
