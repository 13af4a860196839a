package app.media;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import app.core.ConfigManager4;

/**
 * Binds a theme's style to a view: the style the theme holds under the key (or under the key's
 * alias), applied as a component's style is.
 */
public class ThemeTextBinder {
    private static final ThemeTextBinder INSTANCE = new ThemeTextBinder();

    public static ThemeTextBinder getInstance() {
        return INSTANCE;
    }

    public void bindTheme(View view, String key, String themeName) {
        Map<String, String> aliases = ConfigManager4.getInstance().getDefaultStringMap();
        String alias = aliases != null ? aliases.get(key) : null;
        if (alias != null && !alias.isEmpty()) {
            key = alias;
        }
        Map<String, ? extends Map<String, Object>> theme = ConfigManager4.getInstance().getDefaultItems(themeName);
        if (theme != null && theme.get(key) != null) {
            ComponentUtils.bindComponent(view, new JSONObject(theme.get(key)), true);
        }
    }
}
