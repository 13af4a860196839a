/*
 * Divides two double or float values through BigDecimal built from their decimal string forms,
 * keeping scale digits after the point and truncating toward zero.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.math.BigDecimal;

public class DecimalUtils {

    public static transient volatile IpChange $ipChange;

    public static double divideDouble(double dividend, double divisor, int scale){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("a.(DDI)D",new Object[]{new Double(dividend),new Double(divisor),new Integer(scale)})).doubleValue();
        }

        // Going through Double.toString keeps the short decimal form, so 0.1 stays 0.1 rather than
        // its long binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(divisor));
        // ROUND_DOWN truncates: divideDouble(10, 3, 2) gives 3.33, and -10 divided by 3 gives
        // -3.33; a zero divisor makes BigDecimal.divide throw ArithmeticException.
        return b1.divide(b2, scale , BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static float divideFloat(float dividend, float divisor, int scale){
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("a.(FFI)F",new Object[]{new Float(dividend),new Float(divisor),new Integer(scale)})).floatValue();
        }
        BigDecimal b1 = new BigDecimal(Float.toString(dividend));
        BigDecimal b2 = new BigDecimal(Float.toString(divisor));
        return b1.divide(b2, scale , BigDecimal.ROUND_DOWN).floatValue();

    }
}
