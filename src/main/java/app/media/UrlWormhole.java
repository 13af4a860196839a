package app.media;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters the scan page was opened with (its link's query), kept for the pages a scan
 * opens: whether it is an activity's scan, the activity's id and page.
 */
public class UrlWormhole {
    private final Map<String, Object> params = new HashMap<>();

    public void parse(Uri uri) {
        params.clear();
        if (uri == null || uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
