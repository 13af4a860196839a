package app.media;

/**
 * The template functions' number comparisons: code 1 is &gt;, 2 &lt;, 3 &gt;= and 4 &lt;=. Two
 * arguments, each a number or a number's text, are compared as doubles; anything else gives null.
 */
public class ComparisonOps {

    public static Object compare(Object[] args, int code) {
        if (args == null || args.length != 2) {
            return null;
        }
        Double left = ArithmeticHelper.toDouble(args[0]);
        Double right = ArithmeticHelper.toDouble(args[1]);
        if (left == null || right == null) {
            return null;
        }
        switch (code) {
            case 1:
                return left > right;
            case 2:
                return left < right;
            case 3:
                return left >= right;
            case 4:
                return left <= right;
            default:
                return null;
        }
    }
}
