package app.core;

import java.util.List;
import java.util.Map;

/**
 * The trade pages' theme: the colours the page's config names ("submitTextColor",
 * "gradientThemeColor"...), which the templates' "theme" function reads.
 */
public class TradeThemeManager {

    private static final TradeThemeManager INSTANCE = new TradeThemeManager();
    private TradeConfig themeConfig;

    public static TradeThemeManager getInstance() {
        return INSTANCE;
    }

    public void setThemeConfig(TradeConfig themeConfig) {
        this.themeConfig = themeConfig;
    }

    /** The first value the config gives the name, null without one. */
    public String getValue(String name) {
        Map<String, List<String>> params = themeConfig != null ? themeConfig.getParams() : null;
        List<String> values = params != null ? params.get(name) : null;
        return values != null && !values.isEmpty() ? values.get(0) : null;
    }
}
