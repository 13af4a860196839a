package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class ValueUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * null, false, empty arrays and objects, and numbers whose intValue is 0 are false. Everything
     * else is true, whatever its type.
     */
    public static boolean isTruthy(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Z", new Object[]{obj})).booleanValue();
        } else if (obj == null) {
            return false;
        } else {
            if (obj instanceof Boolean) {
                return ((Boolean) obj).booleanValue();
            }
            if (obj instanceof String) {
                return isTruthyText((String) obj);
            }
            if (obj instanceof JSONArray) {
                if (((JSONArray) obj).size() <= 0) {
                    return false;
                }
            } else if ((obj instanceof JSONObject) && ((JSONObject) obj).size() <= 0) {
                return false;
            } else {
                // intValue truncates, so 0.5 counts as false while 1.5 is true.
                if ((obj instanceof Number) && ((Number) obj).intValue() == 0) {
                    return false;
                }
            }
            return true;
        }
    }

    private static boolean isTruthyText(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
        } else if (str == null || str.equals("false") || str.equalsIgnoreCase("0") || str.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null or unparseable text such as "1.5" or " 7" gives 0, which looks the same as a real "0".
     */
    public static int parseIntOrZero(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{str})).intValue();
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException unused) {
            return 0;
        }
    }

    public static boolean numbersEqual(Number number, Number number2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Number;Ljava/lang/Number;)Z", new Object[]{number, number2})).booleanValue();
        }
        // Values are compared as doubles, so Integer 3 equals Double 3.0.
        if (number.doubleValue() == number2.doubleValue()) {
            return true;
        }
        return false;
    }
}
