package app.core;

import android.text.TextUtils;
import android.view.View;

import com.taobao.android.detail.core.detail.kit.model.theme.ThemeConfig;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;

import java.util.HashMap;

/**
 * Resolves theme names and style keys for view models, with currentTheme as the fallback theme.
 */
public class ThemeUtils {

    private static ThemeConfig currentTheme = new ThemeConfig();

    /**
     * The style key is the model's style prefix plus propertyName, applied under the theme named
     * by the model's themeType when it is known.
     */
    public static void applyStyle(View view, MainViewModel componentModel, String propertyName) {

        String stylePrefix = "";
        String themeName = "";

        if (componentModel != null && componentModel.model != null) {
            stylePrefix = componentModel.model.style;
            themeName = resolveThemeName(componentModel.themeType);
            // A null style would otherwise concatenate as "null" into the key.
            if (TextUtils.isEmpty(stylePrefix)) {
                stylePrefix = "";
            }
        } else {
            themeName = currentTheme.name;
        }

        if (componentModel.model != null) {
            // 有样式模型时，按主题应用样式
            ConfigSettings.getInstance().applyStyle(view, stylePrefix + propertyName, themeName);
        } else {
            // 否则使用解析好的样式数据
            if (componentModel.parsedStyle != null) {
                ComponentTypeResolver.applyStyle(view, componentModel.parsedStyle.getJSONObject(propertyName), false);
            }
        }
    }

    /**
     * Returns the value stored for stateName under the mapped key in the theme's default items, or
     * null when the key is empty or no entry matches.
     */
    public static Object getThemeValue(MainViewModel componentModel, String propertyName, String stateName) {
        String stylePrefix = "";
        String themeName = "";

        if (componentModel != null && componentModel.model != null) {
            stylePrefix = componentModel.model.style;
            themeName = resolveThemeName(componentModel.themeType);
            if (TextUtils.isEmpty(stylePrefix)) {
                stylePrefix = "";
            }
        } else {
            themeName = currentTheme.name;
        }

        Object themeObject = null;

        String key = stylePrefix + propertyName;
        if (!TextUtils.isEmpty(key)) {

            // 通过映射表查找实际使用的键
            String mappingKey = "";
            if (ConfigManager4.getInstance().getDefaultStringMap() != null) {
                mappingKey = (String) ConfigManager4.getInstance().getDefaultStringMap().get(key);
            }

            // A key absent from the string map is used as it stands.
            if (TextUtils.isEmpty(mappingKey)) {
                mappingKey = key;
            }

            if (ConfigManager4.getInstance().getDefaultItems(themeName) != null
                    && ConfigManager4.getInstance().getDefaultItems(themeName)
                    .get(mappingKey) != null) {
                themeObject = ((HashMap) ConfigManager4.getInstance()
                        .getDefaultItems(themeName)
                        .get(mappingKey))
                        .get(stateName);
            }
        }
        return themeObject;
    }

    public static void setTheme(ThemeConfig theme) {
        currentTheme = theme;
    }

    /**
     * Accepts the given theme only if it is in the group list; otherwise uses the current theme's
     * name, or "" when there is none.
     */
    public static String resolveThemeName(String theme) {
        if (!TextUtils.isEmpty(theme)
                && ConfigManager4.getInstance().getDefaultGroupList().contains(theme)) {
            return theme;
        } else if (currentTheme != null) {
            return currentTheme.name;
        }
        return "";
    }

}
