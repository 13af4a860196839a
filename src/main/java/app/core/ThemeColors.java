/*
 * Process-wide holder of the active theme's color strings. On first use, the nested map reads one
 * string-array resource for every ThemeType value, keyed by theme name. setTheme then copies the
 * chosen theme's colors into the list and sets the flag saying colors exist. An empty or unknown
 * theme name clears the flag but leaves the list as it was.
 */
package app.core;

import android.content.res.Resources;
import android.text.TextUtils;

import com.taobao.android.detail.core.detail.kit.model.theme.ThemeType;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeColors {
    /**
     * 主题颜色映射
     */
    private ThemeColorMap themeMap = new ThemeColorMap();

    /**
     * 颜色
     */
    private ArrayList<String> colors = new ArrayList<>();

    /**
     * 是否有颜色存在
     */
    private boolean hasColors = false;

    /**
     * 颜色数量
     */
    private int colorCount = 3;

    /**
     * 默认的颜色
     */
    private String defaultColor = "#FFFFFF";

    /**
     * single class holder
     */
    public static class InstanceHolder {
        /**
         * The instance, and with it the resource loading in ThemeColorMap, is created only when
         * getInstance first touches this holder class.
         */
        public final static ThemeColors instance = new ThemeColors();
    }

    public static ThemeColors getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 外部调用设置主题，内部取色值
     */
    public void setTheme(String theme) {
        if(TextUtils.isEmpty(theme) || themeMap.getColors(theme) == null) {
            hasColors = false;
            return;
        }
        String[] colorStrings = themeMap.getColors(theme);
        // A theme must define exactly colorCount (three) colors; any other length throws before
        // the list or the flag changes.
        if(colorStrings.length != colorCount) {
            throw new RuntimeException("the them color size is not " + colorCount + ", theme name " + theme);
        }
        colors.clear();
        for(String color : colorStrings) {
            colors.add(color);
        }
        hasColors = true;
    }

    /**
     * 主题颜色
     */
    public class ThemeColorMap {

        /**
         * 具有theme哈希的映射
         */
        public HashMap<String, String[]> colorsByTheme = new HashMap<>();

        /**
         * 资源
         */
        public Resources resources = TrackerRegistry.getInstance().getContext().getResources();

        /**
         * construct: loadThemes
         */
        public ThemeColorMap() {
            // Field initializers run before this body, so resources is already set when loadThemes
            // reads the arrays.
            loadThemes();
        }

        /**
         * 加载当前所有的 theme list
         */
        private void loadThemes() {
            // 获得所有的类型theme
            ThemeType[] themes = ThemeType.values();
            for(ThemeType eachTheme : themes) {
                String[] colors = resources.getStringArray(eachTheme.resId);
                colorsByTheme.put(eachTheme.name, colors);
            }
        }

        /**
         * 根据主题名得到颜色
         */
        public String[] getColors(final String theme) {
            return colorsByTheme.get(theme);
        }
    }
}
