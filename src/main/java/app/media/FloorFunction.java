/*
 * Floors one Number or numeric String and returns a Double; any other input, including a string
 * that fails to parse, returns the Long 0 instead.
 */
package app.media;

import com.taobao.android.dinamicx.q;

/**
 * floor:Number => Number
 */
public class FloorFunction extends BaseFunction {
    public static final long DX_PARSER_FLOOR = 17607284869383L;

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        try {
            if (args != null && args.length == 1) {
                Object arg = args[0];

                if (arg instanceof Number) {
                    // Every Number goes through double, so 3.7 gives 3.0 and -1.2 gives -2.0.
                    double dobValue = ((Number) arg).doubleValue();

                    return new Double(Math.floor(dobValue));
                } else if (arg instanceof String) {
                    // A non-numeric string makes parseDouble throw, and the catch below turns that
                    // into 0L.
                    double dobValue = Double.parseDouble((String) arg);

                    return new Double(Math.floor(dobValue));
                }
            }

            return 0L;
        } catch (Throwable th) {
        }
        return 0L;
    }
}
