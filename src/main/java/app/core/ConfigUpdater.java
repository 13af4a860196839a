package app.core;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import app.media.ConfigStore3;

/**
 * Brings ConfigManager4 up to the stored config: its "values" and "configs" under its "version".
 */
public class ConfigUpdater {

    private static final ConfigUpdater instance = new ConfigUpdater();

    private Context context;

    public static ConfigUpdater getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void refresh() {
        JSONObject config = new ConfigStore3().load();
        ConfigManager4.getInstance().applyConfig(config, "values", "configs", config.getString("version"), null);
    }

    /**
     * Runs the update now; when it comes from a failed start (init), the stored config is applied
     * as it is.
     */
    public void startUpdate(boolean init, boolean force) {
        refresh();
    }
}
