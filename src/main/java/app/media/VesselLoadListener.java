package app.media;

import android.view.View;

import java.util.Map;

/**
 * Told of a page container's load: its start, its finish with the view that shows the page, its
 * failure, and its fall-back to another kind of page.
 */
public interface VesselLoadListener {
    void onLoadStart();

    void onLoadFinish(View vesselView);

    void onLoadError(VesselError vesselError);

    void onDowngrade(VesselError vesselError, Map<String, Object> map);
}
