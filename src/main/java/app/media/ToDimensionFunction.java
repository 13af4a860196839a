/*
 * Converts a single size value to pixels through DimenUtil2, using DXCacheConfig.current() as the
 * configuration. Numbers and strings go to toPixels unless the string ends in "np", which goes to
 * toNativePixels. Any other input type, a wrong argument count, or a parse or conversion failure
 * yields the Integer 0.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXCacheConfig;
import com.taobao.android.dinamicx.q;

public class ToDimensionFunction extends BaseFunction {
    public static transient volatile IpChange $ipChange;
    public static final long DX_PARSER_TOBINDINGXUNIT = 6677129169796262308L;

    @Override
    public Object evalWithArgs(Object[] args, final q context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/q;)Ljava/lang/Object;", new Object[]{this, args, context});
        }
        try {
            if (args != null && args.length == 1) {
                Object number = args[0];
                if (number instanceof Number) {
                    // The Number is narrowed to float first, so very large or very precise values
                    // lose precision before conversion.
                    return DimenUtil2.toPixels(DXCacheConfig.current(), ((Number) number).floatValue());
                }

                // "np" suffixed values use toNativePixels; "ap" suffixed and plain values use toPixels
                if (number instanceof String) {
                    String str = (String) number;
                    if (str.endsWith("ap")) {
                        // Dropping the two-character suffix leaves the number, so "12ap" becomes
                        // "12". The string "ap" alone leaves "", which Float.parseFloat rejects,
                        // so the result is 0.
                        String subStr = str.substring(0, str.length() - 2);
                        return DimenUtil2.toPixels(DXCacheConfig.current(), Float.parseFloat(subStr));
                    } else if (str.endsWith("np")) {
                        String subStr = str.substring(0, str.length() - 2);
                        return DimenUtil2.toNativePixels(DXCacheConfig.current(), Float.parseFloat(subStr));
                    } else {
                        // A string with any other suffix, such as "12px", fails to parse and falls
                        // through the catch to 0.
                        return DimenUtil2.toPixels(DXCacheConfig.current(), Float.valueOf(str).floatValue());
                    }
                }
                return 0;
            }
        } catch (Throwable t) {
        }
        return 0;
    }

    public static Object ipc$super(ToDimensionFunction self, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cik"));
    }
}
