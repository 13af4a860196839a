/*
 * Lenient parsers that turn strings into a template descriptor or into numbers, printing any
 * failure and returning null or a default instead of throwing.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.tempate.DinamicTemplate;

/**
 * description：模板解析相关 <br>
 *
 */
public class TemplateParser2 {
    /**
     * When set, each static method returns the result of ipc$dispatch for its arguments instead of
     * running locally.
     */
    public static transient volatile IpChange $ipChange;

    public TemplateParser2() {
    }

    public static DinamicTemplate parseTemplate(String json) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (DinamicTemplate)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/dinamic/tempate/DinamicTemplate;",new Object[]{json});
        }else{
            DinamicTemplate template = null;

            try {
                // Null or empty input returns null without any attempt to parse.
                if (TextUtils.isEmpty(json)) {
                    return template;
                }

                // Malformed JSON throws here and is caught below, leaving template null. The
                // template is only created after parsing succeeds, and each of url, name and
                // version is null when its key is absent.
                JSONObject object = JSONObject.parseObject(json);
                template = new DinamicTemplate();
                template.templateUrl = object.getString("url");
                template.name = object.getString("name");
                template.version = object.getString("version");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return template;
        }
    }

    public static int parseNpInt(String value, int defaultValue) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I",new Object[]{value,defaultValue})).intValue();
        }else{
            int result = defaultValue;

            // After lowercasing, every "np" is removed, so "12NP" becomes 12; null, "" or "1.5np"
            // fall back to defaultValue because every Exception is caught.
            try {
                // 去掉 np 单位后解析
                result = Integer.parseInt(value.toLowerCase().replace("np", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    public static int parseInt(String value) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("b.(Ljava/lang/String;)I",new Object[]{value})).intValue();
        }else{
            // Empty or unparsable input yields 0.
            return parseIntOrDefault(value, 0);
        }
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("b.(Ljava/lang/String;I)I",new Object[]{value,defaultValue})).intValue();
        }else{
            int result = defaultValue;

            try {
                if (!TextUtils.isEmpty(value)) {
                    // Only NumberFormatException is caught, and Integer.parseInt does not trim, so
                    // " 5" returns defaultValue.
                    result = Integer.parseInt(value);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    public static float parseFloat(String value) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("c.(Ljava/lang/String;)F",new Object[]{value})).floatValue();
        }else{
            float result = 0.0F;

            try {
                if (!TextUtils.isEmpty(value)) {
                    // Float.parseFloat ignores surrounding whitespace, so " 2.5" gives 2.5, while
                    // empty or invalid text gives 0.0.
                    result = Float.parseFloat(value);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
