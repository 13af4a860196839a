/*
 * Singleton that answers style lookups by namespace and style name. putStyles fills styleMap with
 * plain strings or StyleReference values, and the register methods fill namespaceRegistry from
 * JSON. getStyleValue returns strings directly and resolves references against the registered
 * namespaces on every read. getColor and getFontWeight convert that string into an Android color
 * or a 0/1 weight.
 */
package app.media;

import android.graphics.Color;

import com.taobao.android.community.visualhub.data.VisualNamespace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <p>视觉样例管理器</p>
 */
public class VisualStyleManager {
    private static VisualStyleManager instance;

    /**
     * Holds the parsed VisualNamespace objects that StyleReference values in styleMap are resolved
     * against.
     */
    private NamespaceRegistry namespaceRegistry = new NamespaceRegistry();

    /**
     * 数据结构
     * <pre>
     *     {
     *         "命名空间": {
     *             "视觉样例名称": 值（字符串或 StyleReference）
     *         }
     *     }
     * </pre>
     */
    private HashMap<String, HashMap<String, Object>> styleMap = new HashMap<>();

    public static VisualStyleManager getInstance() {
        if (instance == null) {
            instance = new VisualStyleManager();
        }
        return instance;
    }

    /**
     * 注册视觉样例和命名空间（单个）
     *
     * @param namespaceJson 命名空间的Json数据
     * @param styleJsons    视觉样例的Json数据列表
     */
    public void registerStyles(String namespaceJson, List<String> styleJsons) {
        try {
            // prepare json strings
            List<String> jsons = new ArrayList<>();
            // The namespace JSON is parsed first, then each style JSON, all as VisualNamespace. A
            // failure, including a null styleJsons, is printed and stops the remaining entries,
            // while entries already parsed stay registered.
            jsons.add(namespaceJson);
            jsons.addAll(styleJsons);

            namespaceRegistry.parseNamespaces(jsons);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加视觉样例的Json数据（单个）
     */
    public void registerStyleJson(String json) {
        List<String> list = new ArrayList<>();
        list.add(json);
        registerStyleJsons(list);
    }

    /**
     * 添加视觉样例的Json数据（集合）
     */
    public void registerStyleJsons(List<String> jsons) {
        // Unlike registerStyles, parsing errors are not caught here and reach the caller.
        namespaceRegistry.parseNamespaces(jsons);
    }

    /**
     * 根据「【命名空间】--【视觉样例】」获取视觉样例对应的值
     */
    public String getStyleValue(String namespace, String style) {
        // 命名空间和视觉样例不能为空
        if (namespace == null || style == null) {
            return null;
        }

        // 视觉样例的Map不存在
        if (styleMap == null) {
            return null;
        }

        try {
            // 视觉样例列表
            HashMap<String, Object> styles = styleMap.get(namespace);
            if (styles == null) {
                return null;
            }

            // Any value that is neither a StyleReference nor a String gives null.
            Object value = styles.get(style);
            if (value instanceof StyleReference) {
                // References are resolved on each read, so namespaces registered after putStyles
                // are still found.
                return StyleResolver.resolve((StyleReference) value, getNamespaces());
            }
            if (value instanceof String) {
                return (String) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据「【命名空间】--【颜色的视觉样例】」获取颜色的值
     */
    public int getColor(String namespace, String style, int defaultValue) {
        String stringValue = getStyleValue(namespace, style);
        if (stringValue == null) {
            return defaultValue;
        }

        // Accepts only #RRGGBB or #RGB, in either letter case. A value that does not match returns
        // Color.TRANSPARENT; defaultValue is used only when no value is found.
        String color_pattern = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$";
        Pattern pattern = Pattern.compile(color_pattern);
        boolean success = pattern.matcher(stringValue).matches();

        if (success) {
            // expand the short form #RGB, which Color.parseColor does not accept
            if (stringValue.length() == 4) {
                char r = stringValue.charAt(1);
                char g = stringValue.charAt(2);
                char b = stringValue.charAt(3);
                // For example, #f80 becomes #ff8800.
                stringValue = new String(new char[]{'#', r, r, g, g, b, b});
            }
            return Color.parseColor(stringValue);
        }
        return Color.TRANSPARENT;
    }

    /**
     * 根据「【命名空间】--【字体粗细的视觉样例】」获取字体粗细的值
     */
    public int getFontWeight(String namespace, String style, int defaultValue) {
        String stringValue = getStyleValue(namespace, style);
        if (stringValue == null) {
            return defaultValue;
        }

        // Matching is case-sensitive: "bold" gives 1, "normal" gives 0, and anything else,
        // including "Bold", gives defaultValue.
        if (stringValue.equals("bold")) {
            return 1;
        }
        if (stringValue.equals("normal")) {
            return 0;
        }
        return defaultValue;
    }

    /**
     * 添加命名空间和其对应的视觉样式
     */
    public void putStyles(String namespace, HashMap<String, Object> styles) {
        if (namespace == null) {
            return;
        }

        HashMap<String, Object> cachedStyles = styleMap.get(namespace);
        if (cachedStyles == null) {
            cachedStyles = new HashMap<>();
            styleMap.put(namespace, cachedStyles);
        }
        // Entries are copied into a map the manager owns, so later changes to the caller's map are
        // not seen. A repeated style name overwrites the earlier value, and styles must be
        // non-null.
        cachedStyles.putAll(styles);
    }

    public HashMap<String, VisualNamespace> getNamespaces() {
        return namespaceRegistry.getNamespaces();
    }
}
