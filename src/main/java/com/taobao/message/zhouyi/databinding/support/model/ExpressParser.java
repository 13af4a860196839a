/*
 * Static helpers for the binding layer's reference strings: detecting "${...}" expressions,
 * matching keys against such an expression used as a regex, and writing values into Map or List
 * containers. getKey normalizes keys by stripping "${...}", a leading "$" or surrounding brackets,
 * and a List key must then be a decimal index. setValue resolves the target container through
 * parse, which delegates to ValueXPath, and then stores the value under the normalized key.
 */
package com.taobao.message.zhouyi.databinding.support.model;

import android.text.TextUtils;

import com.taobao.message.zhouyi.databinding.model.ValueXPath;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressParser {


    public static boolean isRegularExpress(String reference){
        if(reference != null && reference.indexOf("${")>=0){
            return true;
        }
        return false;
    }

    /**
     * The text between "${" and the final character is compiled as a regex that must match the
     * whole key, and a key containing "$" loses its first character before matching. Example:
     * expression "${item_\d+}" with key "$item_3" compares "item_3" and matches.
     */
    public static boolean isMatch(String key,String expression){
        Pattern pattern = Pattern.compile(expression.substring(2,expression.length()-1));
        if(key.indexOf("$")>=0){
            key = key.substring(1);
        }
        Matcher matcher = pattern.matcher(key);
        return matcher.matches();
    }


    /**
     * Returns null whenever ValueXPath reports that the name still needs parsing; otherwise
     * returns the value it resolved.
     */
    public static Object parse(String name, Object target) {
        ValueXPath valueXPath = new ValueXPath(name);
        return valueXPath.isNeedParse()?null:valueXPath.value();
    }

    private static Object getValue(String key, Object target) {
        if (target instanceof Map) {
            return ((Map) target).get(key);
        }else if(target instanceof List) {
            return getListValue(key, (List) target);
        }else{
            return null;
        }
    }


    /**
     * The checks run in order: "${a}" gives "a", "$a" gives "a", "[2]" gives "2", and anything
     * else is returned unchanged.
     */
    private static String getKey(String reference) {
        if (reference == null) {
            return null;
        }
        int endIndex = reference.length();
        if(reference.indexOf("${")>=0){
            return reference.substring(2, endIndex - 1);
        }else if(reference.indexOf("$")>=0){
            return reference.substring(1, endIndex);
        }else if(reference.indexOf("[")>=0){
            return reference.substring(1, endIndex - 1);
        }else{
            return reference;
        }
    }



    private static Object getListValue(String key, List list) {
        if(list == null || TextUtils.isEmpty(key)){
            return null;
        }
        // "_size_" is checked before the empty test, so it yields 0 for an empty list instead of
        // null.
        if("_size_".equals(key)) {
            return list.size();
        }
        if (list.size() == 0) {
            return null;
        }
        // A non-numeric key makes parseInt throw NumberFormatException. An out-of-range index
        // gives null: with size 3, index 3 is rejected because 3 + 1 > 3.
        Integer index = Integer.parseInt(key);
        if (index + 1 > list.size() || index < 0) {
            return null;
        }
        return list.get(index);
    }


    /**
     * 设置字段值
     * @param data 根对象
     * @param ref 字段xpath
     * @param key 字段key
     * @param value
     */
    public static void setValue(Object data,String ref,String key,Object value){
        Object refObject = null;
        // An empty ref means the value is written directly into the root object.
        if(TextUtils.isEmpty(ref)){
            refObject = data;
        }else{
            refObject = parse(ref,data);
        }
        String attrKey = getKey(key);
        // A Map stores the value under the normalized key. A List has the element at that index
        // replaced, and an index outside the list leaves it unchanged. Any other container type is
        // left as is.
        if(refObject instanceof Map){
            ((Map) refObject).put(attrKey,value);
        }else if(refObject instanceof List){
            int index = Integer.parseInt(attrKey);
            if(index + 1 > ((List) refObject).size() || index < 0){
                return;
            }else{
                ((List) refObject).remove(index);
                ((List) refObject).add(index,value);
            }
        }
    }
}
