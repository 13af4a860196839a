package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Count Formatter
 */
public class CountFormatter {

    /**
     * When $ipChange is set, every method forwards its arguments to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;





    /**
     * Format count into string
     * @param base Used for caculate based on the given base
     * @param prefix "k" or "w", 1000->1k, 10000->1w
     * @return String
     */
	public static String format(int count, int base, String prefix){
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (String)ipChange.ipc$dispatch("a.(IILjava/lang/String;)Ljava/lang/String;", new Object[]{new Integer(count), new Integer(base), prefix});
        }
		// Counts below the base come back unformatted. For example, 999 with base 1000 gives
		// "999".
		if(count < base) return String.valueOf(count);

		if(base <= 0) return String.valueOf(count);

		// An empty prefix falls back to "k" or "w" only for bases 1000 and 10000. Other bases use
		// the prefix as given, or no suffix.
		String suffix = "";
		switch(base){
            case 1000:
                suffix = TextUtils.isEmpty(prefix) ? "k" : prefix;
                break;
            case 10000:
                suffix = TextUtils.isEmpty(prefix) ? "w" : prefix;
                break;
            default:
                suffix = prefix==null ? "" : prefix;
                break;
		}

		// Width 4 with one decimal: 12345 over 10000 is 1.2345, printed as " 1.2w" with a leading
		// space. The decimal separator follows the default locale.
		float c = (float) count / base;
		return String.format("%4.1f" + suffix, c);
	}

    /**
     * Format count into string
     * @return A string formated by count, the format will be {count}w(ten thousand)
     */
    public static String formatCount(int count){
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (String)ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(count)});
        }
        return format(count, 10000, "w");
    }
}
