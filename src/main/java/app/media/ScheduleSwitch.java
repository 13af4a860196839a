package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.tao.Globals;

import java.util.Map;

/**
 * The schedule's switches (the "taobao_schedule" Orange namespace), kept so that the next start
 * reads the last ones before Orange answers. Scheduling is on unless a config turns "enable" off.
 */
public class ScheduleSwitch {
    static final String PREFS = "tschedule_switch";

    public static boolean isEnabled(Context context) {
        return Boolean.parseBoolean(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("enable", "true"));
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = Globals.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /** Keeps each switch of the config, in place of the ones before. */
    public static void updateConfig(Map<String, String> configs) {
        SharedPreferences.Editor editor = Globals.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear();
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
