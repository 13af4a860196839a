package app.media;

import com.taobao.vessel.base.VesselCallback;

import java.util.Map;

/**
 * Told of each request a page container's page sends its screen (the "vessel" JS call), with the
 * callback that answers the page.
 */
public interface VesselViewCallback {
    void onCallback(Map<String, Object> request, VesselCallback callback);
}
