/*
 * Static helpers that scale lengths against the screen and coerce loosely typed values into
 * Boolean, Float, Integer or String. Screen width and density are read once from the system
 * display metrics when the class loads, so later changes are not seen. Coercions return null for
 * input they cannot read, while cachedInt returns 0 and remembers successful parses.
 */
package app.media;

import android.content.res.Resources;

import app.core.BoundedLruCache;

/**
 * Length and value conversion helpers.
 */
public class ValueConverter {

    private static int designWidth = 750;
    private static float density = Resources.getSystem().getDisplayMetrics().density;
    private static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    private static final BoundedLruCache<String, Integer> cache = new BoundedLruCache<>(100);

    public static int pxToDp(double px) {
        // Scales by screenWidth over the 750 design width and rounds by adding 0.5 before
        // truncating; on a 1080 px wide screen, 75 becomes 108.5 and then 108.
        return (int) (px * screenWidth / designWidth + 0.5);
    }

    public static int dpToPx(double value) {
        float density = ValueConverter.density < 0 ? 1 : ValueConverter.density;
        if (value >= 0) {
            return (int) (value * density + 0.5);
        } else {
            return -(int) (-value * density + 0.5);
        }
    }

    /**
     * Checks whether the value is an expression of the form ${...} or @{...}.
     */
    public static boolean isExpression(/*@Nullable*/ String value) {
        if (value != null) {
            int length = value.length();
            // The shortest accepted form has four characters, such as ${a}; the empty ${} and @{}
            // are rejected here.
            if (length <= 3) {
                return false;
            }
            return (value.charAt(0) == '$' && value.charAt(1) == '{' && value.charAt(length - 1) == '}')
                    || (value.charAt(0) == '@' && value.charAt(1) == '{' && value.charAt(length - 1) == '}');
        }
        return false;
    }

    /**
     * Checks whether the value is an attribute reference of the form @{...}.
     */
    public static boolean isAtExpression(/*@Nullable*/ String value) {
        // Unlike isExpression, this accepts the empty @{}, since only a length above 1 is
        // required.
        if (value != null && value.length() > 1) {
            int length = value.length();
            return (value.charAt(0) == '@' && value.charAt(1) == '{' && value.charAt(length - 1) == '}');
        }
        return false;
    }

    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            String text = (String) value;
            if ("true".equalsIgnoreCase(text)) {
                return true;
            } else if ("false".equalsIgnoreCase(text)) {
                return false;
            } else {
                return null;
            }
        }
        return null;
    }

    public static Float toFloat(Object value) {
        if (value instanceof Float) {
            return (Float) value;
        } else if (value instanceof Double) {
            return (float) (double) (Double) value;
        } else if (value instanceof Number) {
            return ((Number) value).floatValue();
        } else if (value instanceof String) {
            try {
                String text = (String) value;
                return Float.valueOf(text);
            } catch (NumberFormatException ignore) {
                // ignore
            }
        }
        return null;
    }

    public static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                String text = (String) value;
                // Parsed as a double and then truncated toward zero, so "3.9" gives 3 and "-3.9"
                // gives -3; values beyond int range saturate at the int limits.
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException ignore) {
                // ignore
            }
        }
        return null;
    }

    public static String toText(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value != null) {
            return String.valueOf(value);
        }
        return null;
    }

    /**
     * Parses the string to an int, caching the result; returns 0 on failure.
     */
    public static int cachedInt(String string) {
        try {
            // Only successful parses are stored, because put runs after parseInt; a string that
            // fails is parsed again on each call and yields 0.
            Integer cachedInt = cache.get(string);
            if (cachedInt != null) {
                return cachedInt;
            }
            Integer newInt = NumberParser.parseInt(string);
            cache.put(string, newInt);
            return newInt;
        } catch (Exception e) {
            return 0;
        }
    }

}
