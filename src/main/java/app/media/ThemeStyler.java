/*
 * Styles a view, or reads a single style field, for a component based on its style prefix and
 * theme. Both entry points use the same steps to resolve a theme name. They take the component's
 * themeType if ConfigManager4 lists it as a group, and otherwise fall back to the name of the
 * shared static controller that setTheme can replace. applyThemeStyle passes the prefixed key to
 * ThemeTextBinder, or binds raw JSON style. lookupThemeValue reads one field from ConfigManager4's
 * per-theme item maps.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;

import com.taobao.android.detail.core.detail.kit.model.theme.BasePublishController;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

import java.util.HashMap;

import app.core.ConfigManager4;

public class ThemeStyler {
    /**
     * Shared by all callers; setting it to null makes the fallback theme name "".
     */
    private static BasePublishController theme = new BasePublishController();

    public static void applyThemeStyle(View view, ComponentViewModel componentViewModel, String key) {
        String stylePrefix = "";
        String themeName;
        if (componentViewModel == null || componentViewModel.componentModel == null) {
            themeName = resolveThemeName(null);
        } else {
            String style = componentViewModel.componentModel.style;
            themeName = resolveThemeName(componentViewModel.themeType);
            if (!TextUtils.isEmpty(style)) {
                stylePrefix = style;
            }
        }
        // With style "dark" and key "title", the binder receives "darktitle". Without a
        // componentModel, the JSON object stored under the bare key is bound. If the view model is
        // missing entirely, nothing is bound.
        if (componentViewModel != null && componentViewModel.componentModel != null) {
            ThemeTextBinder.getInstance().bindTheme(view, stylePrefix + key, themeName);
        } else if (componentViewModel != null && componentViewModel.style != null) {
            ComponentUtils.bindComponent(view, componentViewModel.style.getJSONObject(key), false);
        }
    }

    public static Object lookupThemeValue(ComponentViewModel componentViewModel, String key, String field) {
        String style;
        String themeName;
        if (componentViewModel == null || componentViewModel.componentModel == null) {
            themeName = resolveThemeName(null);
            style = "";
        } else {
            style = componentViewModel.componentModel.style;
            themeName = resolveThemeName(componentViewModel.themeType);
            if (TextUtils.isEmpty(style)) {
                style = "";
            }
        }
        String styledKey = style + key;
        // Only an empty style together with an empty key ends the lookup here.
        if (TextUtils.isEmpty(styledKey)) {
            return null;
        }
        // An alias, when configured, replaces the styled key
        String alias = ConfigManager4.getInstance().getDefaultStringMap() != null ? ConfigManager4.getInstance().getDefaultStringMap().get(styledKey) : "";
        // A missing map yields "" and a missing entry yields null, so in both cases the styled key
        // is kept.
        if (!TextUtils.isEmpty(alias)) {
            styledKey = alias;
        }
        // The entry is cast to HashMap, and the value under field is returned; null means the
        // theme or the key is absent.
        if (ConfigManager4.getInstance().getDefaultItems(themeName) != null && ConfigManager4.getInstance().getDefaultItems(themeName).get(styledKey) != null) {
            return ((HashMap) ConfigManager4.getInstance().getDefaultItems(themeName).get(styledKey)).get(field);
        }
        return null;
    }

    public static void setTheme(BasePublishController basePublishController) {
        theme = basePublishController;
    }

    public static String resolveThemeName(String themeType) {
        // A themeType is honored only if it appears in the configured group list.
        if (!TextUtils.isEmpty(themeType) && ConfigManager4.getInstance().getDefaultGroupList().contains(themeType)) {
            return themeType;
        }
        if (theme == null) {
            return "";
        }
        return theme.themeName;
    }
}
