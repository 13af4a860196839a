/*
 * Static helpers for SKU screens: trimming trailing decimal zeros from number strings, choosing a
 * basic colour from the configured style, joining a map into one comma-separated string, and
 * lenient integer parsing. They share no state apart from the $ipChange redirect that each method
 * checks first.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 一些工具方法。
 */
public class SkuUtils2 {
    public static transient volatile IpChange $ipChange;

    /**
     * 去掉整数位小数点后为0的格式
     * 100.00，返回100
     */
    public static String trimDecimalZeros(String number) {
        // Keeps the integer part and strips trailing zeros from the fraction, dropping the point
        // when nothing is left. Examples: 12.50 gives 12.5, 3.0 gives 3, and 7 comes back
        // unchanged. Null or empty input is returned as is, and only the first point is
        // considered.
        if($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{number});
        } else if (TextUtils.isEmpty(number))
            return number;
        int index = number.indexOf(".");
        if (index < 0) {
            return number;
        } else {
            StringBuilder sbNum = new StringBuilder();
            sbNum.append(number.substring(0, index));
            String decimal = number.substring(index + 1, number.length());
            int decIndex = decimal.length() - 1;
            // Scans backwards from the last fraction digit; decIndex stops on the last non-zero
            // digit, or reaches -1 when every digit is zero.
            while (decIndex >= 0) {
                if (decimal.charAt(decIndex) == '0') {
                    decIndex--;
                } else {
                    break;
                }
            }
            String trimedDecimal = decimal.substring(0, decIndex + 1);
            // An all-zero fraction leaves an empty string, so no point is appended.
            if (!TextUtils.isEmpty(trimedDecimal.trim())) {
                sbNum.append(".").append(trimedDecimal);
            }
            return sbNum.toString();
        }
    }

    /**
     * 根据颜色风格返回对应的主色
     */
    public static int getBasicColor(Context context) {
        // Maps the style type to a colour resource: 1 and 3 pick their own colours, while 2, any
        // other value and a missing style all give the taobao basic colour.
        if($ipChange == null || !($ipChange instanceof IpChange))
        {
            app.core.SkuStyle colorStyleConfig = app.core.SkuConfig.getStyle();
            if(colorStyleConfig == null) {
                return context.getResources().getColor(R.color.taosku_taobao_basic_color);
            } else {
                int colorStyle = colorStyleConfig.type;
                switch(colorStyle) {
                    // default shares the branch of case 2, so unknown style types never throw.
                    default:
                    case 2:
                        return context.getResources().getColor(R.color.taosku_taobao_basic_color);
                    case 1:
                        return context.getResources().getColor(R.color.taosku_tmall_basic_color);
                    case 3:
                        return context.getResources().getColor(R.color.taosku_jhs_basic_color);
                }
            }
        } else {
            return ((Number)$ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
    }

    /**
     * 转换为array，输出的格式为key1=value1,key2=value2格式，逗号分隔。
     */
    public static String[] toKeyValueArray(Map<String, String> map) {
        // Returns a one-element array whose single string joins the entries in the map's iteration
        // order. Example: {a=1, b=2} iterated in that order gives ["a=1,b=2"]. A null map yields
        // null, and an empty map yields an array holding an empty string.
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            if(map == null) {
                return null;
            } else {
                int index = 0;
                String[] extraArgStr = new String[]{""};
                Set<Map.Entry<String, String>> entrys = map.entrySet();
                Iterator iterator = entrys.iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                    // index counts the entries already seen, so the last entry is written without
                    // a trailing comma.
                    if(index == entrys.size() - 1) {
                        extraArgStr[0] = extraArgStr[0] + entry.getKey() + "=" + entry.getValue();
                    } else {
                        extraArgStr[0] = extraArgStr[0] + entry.getKey() + "=" + entry.getValue() + ",";
                    }

                    ++index;
                }

                return extraArgStr;
            }
        } else {
            return (String[])$ipChange.ipc$dispatch("a.(Ljava/util/Map;)[Ljava/lang/String;", new Object[]{map});
        }
    }

    /**
     * 转成int，如果为空，或者解析错误，返回0
     */
    public static int parseIntOrZero(String skuNum) {
        // Besides empty input, decimal text such as 2.5 and values beyond the int range also fail
        // to parse and give 0.
        if($ipChange == null || !($ipChange instanceof IpChange)) {
            int parsedNum = 0;

            try {
                parsedNum = Integer.parseInt(skuNum);
            } catch (Exception e) {}
            return parsedNum;
        } else {
            return ((Number)$ipChange.ipc$dispatch("b.(Ljava/lang/String;)I", new Object[]{skuNum})).intValue();
        }
    }
}
