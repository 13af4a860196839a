package tb;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import app.core.TriggerExecutor;

/**
 * The artisan service's interface (the festival/skin configuration engine), as its one
 * implementation `ArtisanServiceImpl` serves it.
 */
public interface ArtisanApi {

    void init(Context context);

    void update();

    void update(float f, float f2);

    void register(String key, TriggerExecutor executor);

    void unregister(String key);

    String getLocalUrl(String url);

    JSONObject getModuleData(String id);

    List<JSONObject> getAllModuleData(String id);

    void onPause();
}
