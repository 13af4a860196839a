package app.media;

/**
 * The template functions' arithmetic: code 1 adds, 2 subtracts, 3 multiplies, 4 divides and 5
 * takes the remainder of two arguments, each a number or a number's text. Two whole numbers give a
 * whole number (7 / 2 gives 3), otherwise a double; a wrong argument, or dividing by a whole zero,
 * gives null.
 */
public class ArithmeticHelper {

    public static Object calculate(Object[] args, int code) {
        if (args == null || args.length != 2) {
            return null;
        }
        Number left = toNumber(args[0]);
        Number right = toNumber(args[1]);
        if (left == null || right == null) {
            return null;
        }
        if (isWhole(left) && isWhole(right)) {
            long a = left.longValue();
            long b = right.longValue();
            switch (code) {
                case 1:
                    return a + b;
                case 2:
                    return a - b;
                case 3:
                    return a * b;
                case 4:
                    return b == 0 ? null : a / b;
                case 5:
                    return b == 0 ? null : a % b;
                default:
                    return null;
            }
        }
        double a = left.doubleValue();
        double b = right.doubleValue();
        switch (code) {
            case 1:
                return a + b;
            case 2:
                return a - b;
            case 3:
                return a * b;
            case 4:
                return a / b;
            case 5:
                return a % b;
            default:
                return null;
        }
    }

    static Double toDouble(Object value) {
        Number number = toNumber(value);
        return number == null ? null : number.doubleValue();
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException notWhole) {
                try {
                    return Double.parseDouble(text);
                } catch (NumberFormatException notNumber) {
                    return null;
                }
            }
        }
        return null;
    }

    private static boolean isWhole(Number number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
    }
}
