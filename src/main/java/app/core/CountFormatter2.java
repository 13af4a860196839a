/*
 * Turns a count into a short Chinese-unit label. Values of 100,000,000 or more use 亿 and values of
 * 10,000 or more use 万, each with one truncated decimal digit. Smaller values print unchanged.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class CountFormatter2 {
    public static transient volatile IpChange $ipChange;

    public static StringBuilder formatCount(long count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (StringBuilder) ipChange.ipc$dispatch("a.(J)Ljava/lang/StringBuilder;", new Object[]{new Long(count)});
        }
        StringBuilder sb = new StringBuilder(32);
        if (count / 100000000 >= 1) {
            sb.append(count / 100000000);
            // Example: 123456789 gives 1, then 23456789 / 10000000 = 2, so "1.2亿". The digit is
            // truncated, never rounded.
            long decimal = (count % 100000000) / 10000000;
            // A zero digit is dropped, so 10000 becomes "1万" rather than "1.0万".
            if (decimal > 0) {
                sb.append(".").append(decimal);
            }
            sb.append("亿");
        } else if (count / 10000 >= 1) {
            sb.append(count / 10000);
            long decimal = (count % 10000) / 1000;
            if (decimal > 0) {
                sb.append(".").append(decimal);
            }
            sb.append("万");
        } else {
            // Negative counts also land here and print as the raw number.
            sb.append(count);
        }
        return sb;
    }
}
