/*
 * Null-safe text helpers: an emptiness test, a content comparison that works across CharSequence
 * types, and a regular-expression check for unsigned decimal numbers, plus a main that runs that
 * check on sample inputs. Each method defers to $ipChange.ipc$dispatch when that static field is
 * non-null, as in the other classes of this package.
 */
package com.taobao.message.service.inter.tool;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Pattern;

public class TextUtils {

    public static transient volatile IpChange $ipChange;

    public static boolean isEmpty(CharSequence str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isEmpty.(Ljava/lang/CharSequence;)Z", new Object[]{str})).booleanValue();
        }
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/CharSequence;Ljava/lang/CharSequence;)Z", new Object[]{a, b})).booleanValue();
        }
        // The same reference, including both null, counts as equal; after this, a single null
        // means unequal.
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        int length = a.length();
        if (length != b.length()) {
            return false;
        }
        // Two Strings use String.equals; any other mix, such as a StringBuilder against a String,
        // is compared char by char, so equal text of different types still matches.
        if ((a instanceof String) && (b instanceof String)) {
            return a.equals(b);
        }
        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static boolean CheckNumbers(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("CheckNumbers.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
        }
        // matches() requires the whole input to fit: digits, then optionally a dot and more
        // digits, so "0.24" passes while "-1", ".5" and "1." fail; the pattern is compiled on
        // every call, and a null str throws NullPointerException.
        return Pattern.compile("\\d+(\\.\\d+)?$").matcher(str).matches();
    }

    public static void main(String[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("main.([Ljava/lang/String;)V", new Object[]{args});
            return;
        }
        // Return values are discarded; the trailing comments record the expected result for each
        // sample.
        CheckNumbers("23.33");//true
        CheckNumbers("23.00");//true
        CheckNumbers("24");//true
        CheckNumbers("0.24");//true
        CheckNumbers("11.00");//true
        CheckNumbers("113");//true
        CheckNumbers("113.00");//true
        CheckNumbers("113.0ll");//false
    }
}
