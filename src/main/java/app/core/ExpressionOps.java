package app.core;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

/**
 * The operations of OperatorNode: each evaluates its operand nodes against the data (a missing
 * node gives null) and combines the values.
 */
public final class ExpressionOps {

    private ExpressionOps() {
    }

    private static Object valueOf(ExpressionNode node, Object data) {
        return node == null ? null : node.evaluate(data);
    }

    /**
     * left[right] and left.right: the right value is looked up in the left one, by key in a map
     * and by index in a list or array. Anything else gives null.
     */
    public static Object access(ExpressionNode left, ExpressionNode right, Object data) {
        Object target = valueOf(left, data);
        Object key = valueOf(right, data);
        if (target == null || key == null) {
            return null;
        }
        if (target instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) target;
            return map.containsKey(key) ? map.get(key) : map.get(String.valueOf(key));
        }
        int index;
        if (key instanceof Number) {
            index = ((Number) key).intValue();
        } else {
            try {
                index = Integer.parseInt(String.valueOf(key).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (target instanceof List) {
            List<?> list = (List<?>) target;
            return index >= 0 && index < list.size() ? list.get(index) : null;
        }
        if (target.getClass().isArray()) {
            return index >= 0 && index < Array.getLength(target) ? Array.get(target, index) : null;
        }
        return null;
    }

    /**
     * Numbers are equal by value, anything else by equals or by its text.
     */
    public static boolean isEqual(ExpressionNode left, ExpressionNode right, Object data) {
        Object a = valueOf(left, data);
        Object b = valueOf(right, data);
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.equals(b) || String.valueOf(a).equals(String.valueOf(b));
    }

    public static Object condition(ExpressionNode condition, ExpressionNode left, ExpressionNode right, Object data) {
        return isTrue(condition, data) ? valueOf(left, data) : valueOf(right, data);
    }

    /**
     * False for null, false, zero and empty text; true for anything else.
     */
    public static boolean isTrue(ExpressionNode node, Object data) {
        Object value = valueOf(node, data);
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d != 0 && !Double.isNaN(d);
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() > 0;
        }
        return true;
    }

    /**
     * A number as it is, a boolean as 1 or 0, text parsed; null and anything else give 0.
     */
    public static double toNumber(ExpressionNode node, Object data) {
        Object value = valueOf(node, data);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value != null) {
            try {
                return Double.parseDouble(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Adds two numbers; when either side is not a number, joins their texts (null as "").
     */
    public static Object plus(ExpressionNode left, ExpressionNode right, Object data) {
        Object a = valueOf(left, data);
        Object b = valueOf(right, data);
        if ((a == null || a instanceof Number) && (b == null || b instanceof Number)) {
            return (a == null ? 0 : ((Number) a).doubleValue()) + (b == null ? 0 : ((Number) b).doubleValue());
        }
        return (a == null ? "" : String.valueOf(a)) + (b == null ? "" : String.valueOf(b));
    }

    public static Object minus(ExpressionNode left, ExpressionNode right, Object data) {
        return toNumber(left, data) - toNumber(right, data);
    }

    public static Object multiply(ExpressionNode left, ExpressionNode right, Object data) {
        return toNumber(left, data) * toNumber(right, data);
    }

    public static Object divide(ExpressionNode left, ExpressionNode right, Object data) {
        return toNumber(left, data) / toNumber(right, data);
    }

    public static Object mod(ExpressionNode left, ExpressionNode right, Object data) {
        return toNumber(left, data) % toNumber(right, data);
    }
}
