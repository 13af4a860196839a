/*
 * Applies and looks up theme-based styling for detail components. applyStyle either binds a theme
 * style keyed by the component's style prefix plus a property name, or, for a view model without a
 * component model, binds that property from its parsed style JSON. getThemeValue reads a per-state
 * value from ConfigManager4's default items for the resolved theme, after passing the key through
 * the default string map. A component's own theme is used when it is a known group; otherwise the
 * name comes from the controller set through setTheme.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.taobao.android.detail.core.detail.kit.model.theme.BasePublishController;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

import app.media.ComponentUtils;
import app.media.ThemeTextBinder;

import java.util.HashMap;

public class ThemeUtils {

    private static BasePublishController currentTheme = new BasePublishController();

    public static void applyStyle(View view, ComponentViewModel componentModel, String propertyName) {

        String stylePrefix = "";
        String themeName = "";

        if (componentModel != null && componentModel.componentModel != null) {
            stylePrefix = componentModel.componentModel.style;
            themeName = resolveThemeName(componentModel.themeType);
            if (TextUtils.isEmpty(stylePrefix)) {
                stylePrefix = "";
            }
        } else {
            themeName = resolveThemeName(null);
        }

        // Reached for a null view model, with an empty prefix, or for one with a component model;
        // only a view model lacking a component model uses its style JSON, and nothing happens if
        // that style is null.
        if (componentModel == null || componentModel.componentModel != null) {
            // 有样式模型或无模型时，按主题应用样式
            ThemeTextBinder.getInstance().bindTheme(view, stylePrefix + propertyName, themeName);
        } else {
            // 否则使用解析好的样式数据
            if (componentModel.style != null) {
                ComponentUtils.bindComponent(view, componentModel.style.getJSONObject(propertyName), false);
            }
        }
    }

    public static Object getThemeValue(ComponentViewModel componentModel, String propertyName, String stateName) {
        String stylePrefix = "";
        String themeName = "";

        if (componentModel != null && componentModel.componentModel != null) {
            stylePrefix = componentModel.componentModel.style;
            themeName = resolveThemeName(componentModel.themeType);
            if (TextUtils.isEmpty(stylePrefix)) {
                stylePrefix = "";
            }
        } else {
            themeName = resolveThemeName(null);
        }

        Object themeObject = null;

        // Example: style "big_" and property "color" give the key "big_color"; with no component
        // model the key is just "color".
        String key = stylePrefix + propertyName;
        if (!TextUtils.isEmpty(key)) {

            // 通过映射表查找实际使用的键
            String mappingKey = "";
            if (ConfigManager4.getInstance().getDefaultStringMap() != null) {
                mappingKey = ConfigManager4.getInstance().getDefaultStringMap().get(key);
            }

            // Keys with no mapping, or mapped to an empty string, are used as they are.
            if (TextUtils.isEmpty(mappingKey)) {
                mappingKey = key;
            }

            if (ConfigManager4.getInstance().getDefaultItems(themeName) != null
                    && ConfigManager4.getInstance().getDefaultItems(themeName)
                    .get(mappingKey) != null) {
                // The item for the key is cast to a map of state name to value; the result stays
                // null when the theme, key or state has no entry.
                themeObject = ((HashMap) ConfigManager4.getInstance()
                        .getDefaultItems(themeName)
                        .get(mappingKey))
                        .get(stateName);
            }
        }
        return themeObject;
    }

    public static void setTheme(BasePublishController theme) {
        currentTheme = theme;
    }

    public static String resolveThemeName(String theme) {
        // Example: a theme missing from the default group list falls back to
        // currentTheme.themeName, and a null controller gives an empty name.
        if (!TextUtils.isEmpty(theme)
                && ConfigManager4.getInstance().getDefaultGroupList().contains(theme)) {
            return theme;
        } else if (currentTheme != null) {
            return currentTheme.themeName;
        }
        return "";
    }

}
