/*
 * Turns loosely typed values into Boolean, Float, Integer or String, and the Object converters
 * return null rather than throwing when conversion fails. It also scales design-width units and
 * density values to pixels, and spots "${...}" and "@{...}" markers. Pixel math uses screen
 * metrics read once at class load, and int parsing goes through NumberParser with a shared static
 * cache. Every method first returns the static $ipChange hook's dispatched result when that hook
 * is set.
 */
package app.core;

import android.content.res.Resources;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.NumberParser;

public class ValueConverter {
    public static transient volatile IpChange $ipChange;
    /**
     * In toScreenPx, 750 design units map to the full screenWidth and 375 to half of it.
     */
    private static int designWidth = 750;
    /**
     * Read once at class load from the system display metrics and not written again here, so a
     * later width change such as rotation is not seen.
     */
    private static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private static float scaleFactor = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Shared by all parseIntCached calls, keyed by the input string, and built in the static
     * block.
     */
    private static final BoundedLruCache<String, Integer> cache;

    // scales a value given in design width units to screen pixels, rounded
    public static int toScreenPx(final double n) {
        final IpChange $ipChange = ValueConverter.$ipChange;
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("a.(D)I", new Object[] { n })).intValue();
        }
        // With a 1080-pixel screen, n = 100 gives 144.0 + 0.5, so 144, and n = 1 gives 1.94, so 1.
        // A negative n truncates toward zero, so n = -1 gives -0.94, which becomes 0.
        return (int)(ValueConverter.screenWidth * n / ValueConverter.designWidth + 0.5);
    }

    // a negative scale factor counts as 1; rounds away from zero
    public static int scaleRounded(final double n) {
        final IpChange $ipChange = ValueConverter.$ipChange;
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("b.(D)I", new Object[] { n })).intValue();
        }
        final float factor = (ValueConverter.scaleFactor < 0.0f) ? 1.0f : ValueConverter.scaleFactor;
        // Rounds the magnitude, then restores the sign: with density 2.75 and n = -3, the result
        // is 8.25 + 0.5 = 8.75, truncated to 8 and returned as -8.
        if (n >= 0.0) {
            return (int)(factor * n + 0.5);
        }
        return -(int)(factor * -n + 0.5);
    }

    // true for "${...}" or "@{...}" with a non-empty body
    public static boolean isExpression(final String s) {
        final IpChange $ipChange = ValueConverter.$ipChange;
        if ($ipChange != null) {
            return (boolean)$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[] { s });
        }
        if (s == null || s.length() == 0) {
            return false;
        }
        final int length = s.length();
        // "${x}" and "@{x}" pass; "${}" fails the length test and "${x" fails on its last char.
        return length > 3 && ((s.charAt(0) == '$' && s.charAt(1) == '{' && s.charAt(length - 1) == '}') || (s.charAt(0) == '@' && s.charAt(1) == '{' && s.charAt(length - 1) == '}'));
    }

    public static boolean isAtBinding(final String s) {
        final IpChange $ipChange = ValueConverter.$ipChange;
        if ($ipChange != null) {
            return (boolean)$ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[] { s });
        }
        if (s == null || s.length() < 2) {
            return false;
        }
        final int length = s.length();
        // Unlike isExpression, an empty body passes, so "@{}" is true, while "@{" fails because
        // its last char is '{'.
        return s.charAt(0) == '@' && s.charAt(1) == '{' && s.charAt(length - 1) == '}';
    }

    public static Boolean toBoolean(final Object o) {
        final IpChange $ipChange = ValueConverter.$ipChange;
        if ($ipChange != null) {
            return (Boolean)$ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Boolean;", new Object[] { o });
        }
        // Only a Boolean, or "true" or "false" in any letter case, converts. Any other input, null
        // included, gives null, so unboxing the result without a check throws
        // NullPointerException.
        if (o instanceof Boolean) {
            return (Boolean)o;
        }
        if (o instanceof String) {
            final String s = (String)o;
            if ("true".equalsIgnoreCase(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s)) {
                return false;
            }
        }
        return null;
    }

    public static Float toFloat(final Object o) {
        final IpChange $ipChange = ValueConverter.$ipChange;
        if ($ipChange != null) {
            return (Float)$ipChange.ipc$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Float;", new Object[] { o });
        }
        if (o instanceof Float) {
            return (Float)o;
        }
        if (o instanceof Double) {
            return ((Double)o).floatValue();
        }
        if (o instanceof Number) {
            return ((Number)o).floatValue();
        }
        if (o instanceof String) {
            try {
                // Unparseable text yields null rather than an exception.
                return Float.valueOf((String)o);
            }
            catch (NumberFormatException ex) {
                return null;
            }
        }
        return null;
    }

    public static Integer toInteger(final Object o) {
        final IpChange $ipChange = ValueConverter.$ipChange;
        if ($ipChange != null) {
            return (Integer)$ipChange.ipc$dispatch("c.(Ljava/lang/Object;)Ljava/lang/Integer;", new Object[] { o });
        }
        if (o instanceof Integer) {
            return (Integer)o;
        }
        if (o instanceof Number) {
            // intValue truncates toward zero: 3.9 gives 3 and -3.9 gives -3.
            return ((Number)o).intValue();
        }
        if (o instanceof String) {
            try {
                // Parsing as a double admits decimals and exponents, so "3.9" gives 3 and "1e3"
                // gives 1000. The cast clamps out-of-range values to the int limits and maps "NaN"
                // to 0.
                return (int)Double.parseDouble((String)o);
            }
            catch (NumberFormatException ex) {
                return null;
            }
        }
        return null;
    }

    public static String toText(final Object o) {
        final IpChange $ipChange = ValueConverter.$ipChange;
        if ($ipChange != null) {
            return (String)$ipChange.ipc$dispatch("d.(Ljava/lang/Object;)Ljava/lang/String;", new Object[] { o });
        }
        if (o instanceof String) {
            return (String)o;
        }
        // Other objects go through String.valueOf; null stays null rather than becoming the text
        // "null".
        if (o != null) {
            return String.valueOf(o);
        }
        return null;
    }

    // parses through NumberParser and caches the result; any failure yields 0
    public static int parseIntCached(final String s) {
        final IpChange $ipChange = ValueConverter.$ipChange;
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("c.(Ljava/lang/String;)I", new Object[] { s })).intValue();
        }
        final int fallback = 0;
        try {
            final Integer cached = ValueConverter.cache.get(s);
            if (cached != null) {
                return cached;
            }
            final Integer parsed = NumberParser.parseInt(s);
            // Only successful parses are cached. A throwing parse skips the put and falls through
            // to the 0 below, so bad input is parsed again on every call.
            ValueConverter.cache.put(s, parsed);
            return parsed;
        }
        catch (Exception ex) {
            return fallback;
        }
    }

    static {
        cache = new BoundedLruCache<String, Integer>(100);
    }
}
