/*
 * Holds the color list of the active theme behind a single shared instance. Creating that instance
 * builds a ThemeRegistry, which reads a string array of colors for every ThemeType from the app
 * resources. applyTheme looks a name up in the registry and copies its colors into themeColors. It
 * then sets themeApplied, which records whether the last request matched a known theme.
 */
package app.media;

import android.content.res.Resources;
import android.text.TextUtils;

import com.taobao.android.detail.core.detail.kit.model.theme.ThemeType;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeManager {
    private ArrayList<String> themeColors = new ArrayList<>();
    private boolean themeApplied = false;
    private int expectedColorCount = 3;
    private String defaultColor = "#FFFFFF";
    private ThemeRegistry registry = new ThemeRegistry();

    public static class InstanceHolder {
        /**
         * The instance is built on first access to the holder, so ContextProvider must already
         * supply a context by then.
         */
        public static final ThemeManager instance = new ThemeManager();
    }

    public static ThemeManager getInstance() {
        return InstanceHolder.instance;
    }

    public void applyTheme(String themeName) {
        if (!TextUtils.isEmpty(themeName) && registry.getColors(themeName) != null) {
            String[] colors = registry.getColors(themeName);
            // A theme with any other number of colors is rejected with an exception, and the
            // current colors are not changed.
            if (colors.length != expectedColorCount) {
                throw new RuntimeException("the them color size is not 3, theme name " + themeName);
            }
            // Clearing first ensures that only the new theme's colors remain, with none left over
            // from an earlier theme.
            themeColors.clear();
            int length = colors.length;
            int i = 0;
            while (i < length) {
                String color = colors[i];
                themeColors.add(color);
                i++;
            }
            themeApplied = true;
            return;
        }
        // An empty or unknown name only lowers the flag; colors copied earlier stay in the list.
        themeApplied = false;
    }

    public class ThemeRegistry {
        public HashMap<String, String[]> colorsByType = new HashMap<>();
        public Resources resources;

        // Loads the color array of every theme type from resources
        private void loadThemes() {
            ThemeType[] values = ThemeType.values();
            int length = values.length;
            for (int i = 0; i < length; i++) {
                ThemeType themeType = values[i];
                // Two types that share a name leave only the array of the later one.
                colorsByType.put(themeType.name, resources.getStringArray(themeType.resId));
            }
        }

        public String[] getColors(String themeName) {
            return colorsByType.get(themeName);
        }

        public ThemeRegistry() {
            // Resources must be assigned before loadThemes runs, because every lookup goes through
            // it.
            resources = ContextProvider.getInstance().getContext().getResources();
            loadThemes();
        }
    }
}
