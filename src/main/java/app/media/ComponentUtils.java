package app.media;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.Map;

/**
 * The detail components' keys and styles; the template alias map the detail start loads from its
 * assets.
 */
public class ComponentUtils {
    public static Map templateAliasMap;

    public static String getKey(IDMComponent component) {
        return component == null ? "" : component.getKey();
    }

    /** The component's type, its tag, by which the detail factories choose a view model. */
    public static String getComponentType(IDMComponent component) {
        return component == null ? "" : component.getTag();
    }

    public static String getRuleId(IDMComponent component) {
        if (component == null || component.getFields() == null) {
            return "";
        }
        return component.getFields().getString("ruleId");
    }

    /**
     * Applies a style to a view: its background colour (bgColor) and, on a text, its colour
     * (textColor) and size in sp (fontSize); a value that does not parse is left out. fromTheme
     * tells a theme's style from the component's own; both take the same keys.
     */
    public static void bindComponent(View view, JSONObject style, boolean fromTheme) {
        if (view == null || style == null) {
            return;
        }
        try {
            if (style.getString("bgColor") != null) {
                view.setBackgroundColor(Color.parseColor(style.getString("bgColor")));
            }
        } catch (IllegalArgumentException e) {
            DetailLog.logException("ComponentUtils", "style " + style, e);
        }
        try {
            if (view instanceof TextView && style.getString("textColor") != null) {
                ((TextView) view).setTextColor(Color.parseColor(style.getString("textColor")));
            }
        } catch (IllegalArgumentException e) {
            DetailLog.logException("ComponentUtils", "style " + style, e);
        }
        try {
            if (view instanceof TextView && style.getString("fontSize") != null) {
                ((TextView) view).setTextSize(Float.parseFloat(style.getString("fontSize")));
            }
        } catch (IllegalArgumentException e) {
            DetailLog.logException("ComponentUtils", "style " + style, e);
        }
    }

    /**
     * The component's style as its fields give it.
     */
    public static JSONObject normalizeStyle(JSONObject style) {
        return style;
    }
}
