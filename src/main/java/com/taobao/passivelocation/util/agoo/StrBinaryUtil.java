/*
 * Converts between text and flag arrays through strings of binary digits separated by spaces.
 * strToBool writes each character code in binary, pads every group to eight digits and turns the
 * digits into flags. boolToStr runs the reverse chain: it writes the flags as eight-digit groups,
 * strips leading zeros and turns each group back into a character. The private helpers share one
 * convention, groups separated by single spaces and split apart by strToStrArray.
 */
package com.taobao.passivelocation.util.agoo;

import com.android.alibaba.ip.runtime.IpChange;

public class StrBinaryUtil {
    public static transient volatile IpChange $ipChange;

    public static boolean[] strToBool(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (boolean[]) ipChange.ipc$dispatch("strToBool.(Ljava/lang/String;)[Z", new Object[]{text});
        // Example: 'A' becomes "1000001 ", then "01000001 ", then the flags
        // false,true,false,false,false,false,false,true.
        return StrBinaryUtil.binstr8ToBool(StrBinaryUtil.binstrToBinstr8(StrBinaryUtil.strToBinstr(text)));
    }

    public static String boolToStr(boolean[] bits) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (String) ipChange.ipc$dispatch("boolToStr.([Z)Ljava/lang/String;", new Object[]{bits});
        // Example: those eight flags become "01000001  ", then "1000001 ", then 'A'.
        return StrBinaryUtil.binstrToStr(StrBinaryUtil.binstr8ToBinstr(StrBinaryUtil.boolToBinstr8(bits)));
    }

    private static int[] binstrToIntArray(String binary) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (int[]) ipChange.ipc$dispatch("binstrToIntArray.(Ljava/lang/String;)[I", new Object[]{binary});
        char[] chars = binary.toCharArray();
        int[] digits = new int[chars.length];
        for (int i = 0; i < chars.length; ++i) {
            // Subtracting 48, the code of '0', maps '0' to 0 and '1' to 1.
            digits[i] = chars[i] - 48;
        }
        return digits;
    }

    // Reads '0'/'1' characters into flags, skipping separators.
    private static boolean[] binstr8ToBool(String binary) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (boolean[]) ipChange.ipc$dispatch("binstr8ToBool.(Ljava/lang/String;)[Z", new Object[]{binary});
        String[] groups = StrBinaryUtil.strToStrArray(binary);
        // The array holds eight flags per group, so the count only matches when every group has
        // exactly eight digits; digits fill it in order, so a group's most significant digit
        // becomes its first flag.
        boolean[] bits = new boolean[groups.length << 3];
        int index = 0;
        for (int i = 0; i < binary.length(); ++i) {
            if (binary.charAt(i) == '1') {
                bits[index] = true;
                ++index;
                continue;
            }
            if (binary.charAt(i) == '0') {
                bits[index] = false;
                ++index;
                continue;
            }
            --index;
            ++index;
        }
        return bits;
    }

    private static String boolToBinstr8(boolean[] bits) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (String) ipChange.ipc$dispatch("boolToBinstr8.([Z)Ljava/lang/String;", new Object[]{bits});
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bits.length; ++i) {
            if (bits[i]) {
                stringBuffer.append('1');
            } else {
                stringBuffer.append('0');
            }
            if ((i + 1) % 8 != 0) continue;
            stringBuffer.append(' ');
        }
        // The extra trailing space does no harm because String.split drops trailing empty strings.
        stringBuffer.append(' ');
        return stringBuffer.toString();
    }

    private static String binstr8ToBinstr(String binary) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (String) ipChange.ipc$dispatch("binstr8ToBinstr.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{binary});
        StringBuffer stringBuffer = new StringBuffer();
        String[] groups = StrBinaryUtil.strToStrArray(binary);
        for (int i = 0; i < groups.length; ++i) {
            // strip leading zeros; an all-zero group becomes "0"
            for (int j = 0; j < 8; ++j) {
                // Reads characters 0 through 7, so every group needs at least eight characters;
                // each kept group is followed by one space for the next split.
                if (groups[i].charAt(j) == '1') {
                    stringBuffer.append(groups[i].substring(j) + " ");
                    break;
                }
                if (j == 7 && groups[i].charAt(j) == '0') {
                    stringBuffer.append("0 ");
                }
            }
        }
        return stringBuffer.toString();
    }

    private static String binstrToBinstr8(String binary) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (String) ipChange.ipc$dispatch("binstrToBinstr8.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{binary});
        StringBuffer stringBuffer = new StringBuffer();
        String[] groups = StrBinaryUtil.strToStrArray(binary);
        for (int i = 0; i < groups.length; ++i) {
            // Prepends 8 - length zeros, so "1000001" becomes "01000001"; a group already eight or
            // more digits long gets no zeros.
            for (int j = 8 - groups[i].length(); j > 0; --j) {
                stringBuffer.append('0');
            }
            stringBuffer.append(groups[i] + " ");
        }
        return stringBuffer.toString();
    }

    private static char binstrToChar(String binary) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return ((Character) ipChange.ipc$dispatch("binstrToChar.(Ljava/lang/String;)C", new Object[]{binary})).charValue();
        int[] digits = StrBinaryUtil.binstrToIntArray(binary);
        int value = 0;
        for (int i = 0; i < digits.length; ++i) {
            // Digits are weighted from the right: "101" gives 1<<2 + 0<<1 + 1<<0 = 5, which is
            // returned as the char with that code.
            value += digits[digits.length - 1 - i] << i;
        }
        return (char) value;
    }

    private static String binstrToStr(String binary) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (String) ipChange.ipc$dispatch("binstrToStr.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{binary});
        String[] groups = StrBinaryUtil.strToStrArray(binary);
        // Each group yields one character, in group order.
        char[] chars = new char[groups.length];
        for (int i = 0; i < groups.length; ++i) {
            chars[i] = StrBinaryUtil.binstrToChar(groups[i]);
        }
        return String.valueOf(chars);
    }

    private static String[] strToStrArray(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (String[]) ipChange.ipc$dispatch("strToStrArray.(Ljava/lang/String;)[Ljava/lang/String;", new Object[]{text});
        // Splitting an empty string gives one empty group, so empty input returns no groups
        // instead.
        return text.isEmpty() ? new String[0] : text.split(" ");
    }

    private static String strToBinstr(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (String) ipChange.ipc$dispatch("strToBinstr.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{text});
        char[] chars = text.toCharArray();
        String result = "";
        for (int i = 0; i < chars.length; ++i) {
            // Integer.toBinaryString writes the char code without leading zeros, so 'A' (65) gives
            // "1000001".
            result = result + Integer.toBinaryString(chars[i]) + " ";
        }
        return result;
    }

    public static void main(String[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("main.([Ljava/lang/String;)V", new Object[]{args});
            return;
        }
        // Runs a fixed sample string through strToBool and back through boolToStr, then discards
        // the result.
        StrBinaryUtil.boolToStr(StrBinaryUtil.strToBool("F2D_tPC-2013'06111608_Networ"));
    }
}
