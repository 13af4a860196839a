/*
 * Static helpers used by the canvas code to turn loosely typed values from script-side maps and
 * arrays into Java numbers, booleans and strings, to convert between dp and px, and to walk a
 * view's parent chain. On null or unrecognised input the converters return a default such as 0,
 * false or the empty string instead of throwing, and log a warning when a string fails to parse.
 * createViewParams ties several of them together: it reads attributes through toStr,
 * toBooleanWithDefault, stripPx and toFloat, and the style through parseBackgroundColor, to fill a
 * CanvasParams. Screen density is read once and cached in a static field.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CanvasUtil {
    /**
     * Cached display density; 0 means not yet read, so a failed read is retried on the next call.
     */
    private static float density;
    private static Boolean cachedBoolean = null;
    private static int cachedInt = -1;
    private static final String TAG = CanvasUtil.class.getSimpleName();

    /**
     * Rounds to the nearest pixel for positive input: with density 2.0, 10.3dp gives 20.6 + 0.5 =
     * 21.1, truncated to 21.
     */
    public static int dpToPx(final Context context, float dpValue) {
        initDensity(context);
        return (int) (density * dpValue + 0.5f);
    }

    /**
     * Inverse of dpToPx with the same rounding: 45px at density 2.0 gives 22.5 + 0.5 = 23.
     */
    public static int pxToDp(final Context context, float pxValue) {
        initDensity(context);
        return (int) (pxValue / density + 0.5f);
    }

    private static void initDensity(Context context) {
        try {
            if (density == 0) {
                density = context.getResources().getDisplayMetrics().density;
            }
        } catch (Throwable t) {
            CanvasLog.error("CanvasUtil", t);
        }
    }

    /**
     * Returns null when the view is detached; the casts assume each parent on the way is a View.
     */
    public static View getGrandParentView(final View view) {
        final View parent = getParentView(view);
        if (parent == null) {
            return null;
        }
        return (View) parent.getParent();
    }

    public static View getParentView(final View view) {
        final ViewParent parent = view.getParent();
        if (parent == null) {
            return null;
        }
        return (View) parent;
    }

    /**
     * True only when the grandparent is a FrameLayout; the direct parent's type is not checked.
     */
    public static boolean isInFrameLayout(final View view) {
        final View parent = getParentView(view);
        return parent != null && parent.getParent() != null
                && (parent.getParent() instanceof FrameLayout);
    }

    /**
     * Fills argSrc[i] for each names[i], from a Map by key or from a JSONArray or Object[] by
     * position i. Missing keys, indexes past the end, null values and a null infoSrc all yield the
     * empty string. Example: names ("x","y") with JSONArray [5] gives [5, ""]. argSrc must be at
     * least names.length long, and an infoSrc that is not a Map, JSONArray, Object[] or null fails
     * the cast.
     */
    public static Object[] fillArgs(Object[] argSrc, Object infoSrc, String... names) {
        Map dicts = null;
        Object[] array = null;
        JSONArray dyArray = null;
        if (infoSrc instanceof Map) {
            dicts = (Map) infoSrc;
        } else if (infoSrc instanceof JSONArray) {
            dyArray = (JSONArray) infoSrc;
        } else {
            array = (Object[]) infoSrc;
        }

        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            if (dicts != null) {
                if (dicts.containsKey(name)) {
                    argSrc[i] = dicts.get(name);
                } else {
                    argSrc[i] = "";
                }
            } else if (dyArray != null) {
                if (i < dyArray.size()) {
                    argSrc[i] = dyArray.get(i);
                } else {
                    argSrc[i] = "";
                }
            } else if (array != null) {
                if (i < array.length) {
                    argSrc[i] = array[i];
                } else {
                    argSrc[i] = "";
                }
            } else {
                argSrc[i] = "";
            }
            if (argSrc[i] == null) {
                argSrc[i] = "";
            }
        }
        return argSrc;
    }

    public static float toFloat(Object value) {
        return toFloatWithDefault(value, 0);
    }

    /**
     * Strings compare case-insensitively to "true", so "TRUE" is true and any other non-empty
     * string, such as "1", is false rather than the default; Integers are true when positive;
     * other types such as Long or Double yield the default.
     */
    public static boolean toBooleanWithDefault(Object value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        if (value instanceof String) {
            String val = (String) value;
            if (TextUtils.isEmpty(val)) {
                return defaultValue;
            }

            return TextUtils.equals(val.toLowerCase(), "true");
        } else if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof Integer) {
            if ((Integer) value > 0) {
                return true;
            } else {
                return false;
            }
        }

        return defaultValue;
    }

    /**
     * Empty strings, "null" in any case, "undefined", unparseable strings and unlisted types all
     * give defaultValue; numeric boxes are narrowed to float, so large Long values lose precision.
     */
    public static float toFloatWithDefault(Object value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        if (value instanceof String) {
            String val = (String) value;
            if (isNullString(val) || TextUtils.equals(val, "undefined")) {
                return defaultValue;
            }

            try {
                return Float.parseFloat(val);
            } catch (Exception e) {
                CanvasLog.warn("NCanvas", e);
            }

            return defaultValue;
        } else if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Double) {
            return ((Double) value).floatValue();
        } else if (value instanceof Float) {
            return (Float) value;
        } else if (value instanceof BigDecimal) {
            return ((BigDecimal) value).floatValue();
        }

        return defaultValue;
    }

    /**
     * Accepts an optional leading minus followed only by digits: "-12" is true, while "+12" and
     * "1.0" are false.
     */
    public static boolean isInteger(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            return value.matches("-?\\d+");
        }
    }

    public static String toStr(Object value) {
        if (value == null) {
            return "";
        } else if (value instanceof String) {
            return (String) value;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Digit-only strings are parsed exactly; other strings go through toFloat and are truncated
     * toward zero, so "12.7" gives 12, "-3" gives -3 and "abc" gives 0. A digit string too large
     * for int fails Integer.valueOf, is logged, and then saturates to Integer.MAX_VALUE through
     * the float cast.
     */
    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        }

        if (value instanceof String) {
            String val = (String) value;
            if (CanvasUtil.isNullString(val)) {
                return 0;
            }

            if (TextUtils.isDigitsOnly(val)) {
                try {
                    return Integer.valueOf(val);
                } catch (NumberFormatException e) {
                    CanvasLog.warn("NCanvas", e);
                }
            }

            return (int) CanvasUtil.toFloat(value);
        } else if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Long) {
            return ((Long) value).intValue();
        } else if (value instanceof Double) {
            return ((Double) value).intValue();
        } else if (value instanceof Float) {
            return ((Float) value).intValue();
        } else if (value instanceof BigDecimal) {
            return ((BigDecimal) value).intValue();
        }

        return 0;
    }

    /**
     * Also true for null, since TextUtils.isEmpty treats null as empty.
     */
    public static boolean isNullString(String val) {
        return TextUtils.isEmpty(val) || TextUtils.equals("null", val.toLowerCase());
    }

    /**
     * Each ImageInfo2 becomes an object with id, width, height and url keys, kept in list order.
     */
    public static JSONArray toJsonArray(List<ImageInfo2> info) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < info.size(); i++) {
            ImageInfo2 ii = info.get(i);
            JSONObject json = new JSONObject();
            json.put("id", ii.id);
            json.put("width", ii.width);
            json.put("height", ii.height);
            json.put("url", ii.url);
            array.add(json);
        }
        return array;
    }

    /**
     * Threads without a Looper get null from myLooper and so return false.
     */
    public static boolean isMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        return false;
    }

    public static boolean isTrueString(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        } else if (TextUtils.equals(value.toLowerCase(), "true")) {
            return true;
        }

        return false;
    }

    /**
     * Returns a new list, so callers can change it without touching the map.
     */
    public static List<String> getKeys(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return new ArrayList<String>();
        } else {
            return new ArrayList<String>(map.keySet());
        }
    }

    /**
     * Only a String value counts: "true" in any case returns true, while a Boolean true is ignored
     * and yields false.
     */
    public static boolean isScrollDisabled(Map<String, Object> nativeAttrs) {
        if (nativeAttrs != null && nativeAttrs.containsKey("disableScroll")) {
            Object v = nativeAttrs.get("disableScroll");
            if (v instanceof String) {
                return isTrueString((String) v);
            }
        }

        return false;
    }

    /**
     * Missing attributes keep their defaults of empty string, 0 and false. Because "id" is read
     * after "element", an id overrides an element value. A width of "120.5px" is stripped to
     * "120.5", parsed to 120.5 and truncated to 120.
     */
    public static CanvasParams createViewParams(Map<String, Object> style,
                                                Map<String, Object> nativeAttrs,
                                                Map<String, Object> nativeBindings) {
        String element = "";
        int width = 0;
        int height = 0;
        boolean offscreen = false;
        boolean disableScroll = false;
        boolean webgl = false;
        if (nativeAttrs != null) {
            if(nativeAttrs.containsKey("element")) {
                element = CanvasUtil.toStr(nativeAttrs.get("element"));
            }
            if (nativeAttrs.containsKey("id")) {
                element = CanvasUtil.toStr(nativeAttrs.get("id"));
            }
            if (nativeAttrs.containsKey("viewId")) {
                CanvasUtil.toStr(nativeAttrs.get("viewId"));
            }
            if (nativeAttrs.containsKey("offscreen")) {
                offscreen = CanvasUtil.toBooleanWithDefault(nativeAttrs.get("offscreen"), false);
            }
            if (nativeAttrs.containsKey("width")) {
                width = (int) CanvasUtil.toFloat(CanvasUtil.stripPx(nativeAttrs.get("width")));
            }
            if (nativeAttrs.containsKey("height")) {
                height = (int) CanvasUtil.toFloat(CanvasUtil.stripPx(nativeAttrs.get("height")));
            }
            disableScroll = isScrollDisabled(nativeAttrs);
            if (nativeAttrs.containsKey("type")) {
                webgl = TextUtils.equals(CanvasUtil.toStr(nativeAttrs.get("type")), "webgl");
            }
        }

        final CanvasParams params = new CanvasParams();
        params.setProtocolVersion(element);
        params.setWidth(width);
        params.setHeight(height);
        params.setTransparent(disableScroll);
        params.setAutoRefresh(offscreen);
        params.setZIndex(parseBackgroundColor(style));
        params.setExtras(getKeys(nativeBindings));
        params.setWebGL(webgl);
        return params;
    }

    /**
     * Removes only a trailing lowercase "px"; "10PX", non-strings and null come back unchanged.
     */
    public static Object stripPx(Object value) {
        if (value == null || !(value instanceof String)) {
            return value;
        }

        String s = (String) value;
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        if (s.endsWith("px")) {
            return s.substring(0, s.length() - 2);
        }

        return value;
    }

    /**
     * Only 9-character values are parsed: "#ff000080" becomes "#80ff0000", red at about half
     * alpha. Any other length, a missing key or invalid hex yields 0.
     */
    public static int parseBackgroundColor(Map<String, Object> style) {
        if (style != null && style.containsKey("backgroundColor")) {
            final Object value = style.get("backgroundColor");
            if (value != null && value instanceof String && !TextUtils.isEmpty((String) value)) {

                String targetValue = (String) value;
                if (targetValue.length() == 9) {
                    // "#RRGGBBAA" is reordered to "#AARRGGBB" for Color.parseColor
                    targetValue = "#" + targetValue.substring(7, 9) + targetValue.substring(1, 7);

                    try {
                        return Color.parseColor(targetValue);
                    } catch (IllegalArgumentException e) {
                        CanvasLog.warn("NCanvas", e);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the empty string when the key is absent; a key mapped to null returns null.
     */
    public static String getId(Map<String, String> encodeOptions) {
        String element = "";
        if (encodeOptions != null && encodeOptions.containsKey("id")) {
            element = encodeOptions.get("id");
        }
        return element;
    }

    /**
     * Appending the page's hash code gives the same viewId distinct keys on pages whose hash codes
     * differ; page must be non-null.
     */
    public static String buildPageKey(String viewId, Page page) {
        return viewId + "_" + String.valueOf(page.hashCode());
    }

    public static boolean isValid(float flo) {
        return true;
    }
}
