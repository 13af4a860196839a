/*
 * Central lookup for style values. Namespaces are loaded as JSON into a NamespaceRegistry, and
 * putMappings stores values under a group id and then a style id. Every typed getter goes through
 * getString. getString returns plain strings as they are and resolves PlaceholderRef entries
 * against the loaded namespaces through StyleResolver, so namespaces should be loaded before
 * placeholder values are read.
 */
package com.taobao.android.community.visualhub;

import android.graphics.Color;

import com.taobao.android.community.visualhub.data.VisualNamespace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.PlaceholderRef;
import app.core.StyleResolver;

public class VisualHub {

    private static VisualHub instance;

    /**
     * Creates one shared instance lazily on the first call, though the public constructor still
     * allows separate instances.
     */
    public static VisualHub getInstance() {
        if (instance == null) {
            instance = new VisualHub();
        }
        return instance;
    }

    private NamespaceRegistry registry;
    private HashMap<String, HashMap<String, Object>> mappingCache;

    public VisualHub() {
        registry = new NamespaceRegistry();
        mappingCache = new HashMap<>();
    }

    /**
     * The default namespace goes first, so a later JSON entry with the same namespace name
     * replaces it; any exception is printed and swallowed.
     */
    public void loadNamespaces(String defaultNameSpace, List<String> jsonStrings) {
        try {
            List<String> data = new ArrayList<>();
            data.add(defaultNameSpace);
            data.addAll(jsonStrings);
            registry.addNamespaces(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadNamespace(String data) {
        List<String> strings = new ArrayList<>();
        strings.add(data);
        loadNamespaces(strings);
    }

    /**
     * Unlike the two-argument overload, parse exceptions propagate to the caller.
     */
    public void loadNamespaces(List<String> jsonStrings) {
        registry.addNamespaces(jsonStrings);
    }

    public String getString(String gid, String sid) {
        if (gid == null || sid == null) {
            return null;
        }
        if (mappingCache == null) {
            return null;
        }
        try {
            HashMap<String, Object> sidCache = mappingCache.get(gid);
            if (sidCache == null) {
                return null;
            }
            // A missing gid or sid, or a value that is neither a PlaceholderRef nor a String,
            // gives null.
            Object xx = sidCache.get(sid);
            if (xx instanceof PlaceholderRef) {
                String xxx = StyleResolver.resolveStyle((PlaceholderRef) xx, getNamespaces());
                return xxx;
            } else if (xx instanceof String) {
                return (String) xx;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getColor(String gid, String sid, int defColor) {
        String result = getString(gid, sid);
        if (result == null) {
            return defColor;
        } else {
            Pattern pattern = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$");
            Matcher m = pattern.matcher(result);
            if (m.matches()) {
                // Each digit of the three-digit form is doubled, so "#1af" becomes "#11aaff"
                // before parsing.
                if (result.length() == 4) {
                    result = "#" + result.charAt(1) + result.charAt(1) + result.charAt(2)
                            + result.charAt(2) + result.charAt(3) + result.charAt(3);
                }
                return Color.parseColor(result);
            } else {
                // A value that is present but is not a 3- or 6-digit hex colour returns 0, not
                // defColor.
                return 0;
            }
        }
    }

    //获取指定 GID SID 对应的整数型属性
    public int getInt(String gid, String sid, int defInt) {
        String result = getString(gid, sid);
        if (result == null) {
            return defInt;
        } else {
            // A non-numeric value throws NumberFormatException to the caller.
            return Integer.parseInt(result);
        }
    }

    public int getFontWeight(String gid, String sid, int defFw) {
        String result = getString(gid, sid);
        if (result == null) {
            return defFw;
        } else {
            // Only the exact lowercase strings are mapped: "bold" to 1 and "normal" to 0.
            if (result.equals("bold")) {
                return 1;
            } else if (result.equals("normal")) {
                return 0;
            } else {
                return defFw;
            }
        }
    }

    public void putMappings(String gid, HashMap<String, Object> map) {
        if (gid == null) {
            return;
        }
        // Mappings merge into the group's existing map, so a repeated sid overwrites its earlier
        // value.
        HashMap<String, Object> cache = mappingCache.get(gid);
        if (cache == null) {
            cache = new HashMap<>();
            mappingCache.put(gid, cache);
        }
        cache.putAll(map);
    }

    public HashMap<String, VisualNamespace> getNamespaces() {
        return registry.getNamespaces();
    }
}
