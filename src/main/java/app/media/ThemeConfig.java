package app.media;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.core.AssetReader;

/**
 * The cart's theme config (written from CartInitializer): the theme aliases read from an asset and
 * the view style config, each kept under the biz name it is loaded for.
 */
public class ThemeConfig {

    private static ThemeConfig instance;

    private final Context context;
    private final Map<String, JSONObject> aliases = new HashMap<>();
    private final Map<String, JSONObject> styles = new HashMap<>();

    private ThemeConfig(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ThemeConfig(context);
        }
    }

    public static ThemeConfig getInstance() {
        return instance;
    }

    public synchronized void loadThemeAliasList(String assetName, String bizName) {
        JSONObject list = JSON.parseObject(AssetReader.readAssetAsString(assetName, context));
        if (list != null) {
            aliases.put(bizName, list);
        }
    }

    public synchronized void registerStyleConfig(JSONObject config, String cidKey, String styleKey, String prefix,
                                                 Object extra, String bizName) {
        styles.put(bizName, config);
    }
}
