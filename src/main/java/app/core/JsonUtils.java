/*
 * Null-tolerant helpers that turn fastjson arrays and objects into Java lists and maps through a
 * Converter2. Elements that fail to convert are dropped rather than failing the whole call.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    /**
     * Returns the value unchanged unless it is null.
     */
    public static String nullToEmpty(String value) {
        if (value == null) {
            return "";
        }else {
            return value;
        }
    }

    /**
     * A null array gives an empty list. Otherwise array order is kept, and any element whose
     * conversion throws or returns null is skipped.
     */
    public static <T> ArrayList<T> toList(JSONArray array, Converter2<T> converter){
        ArrayList<T> list;
        if (array == null){
            list = new ArrayList<T>();
        }else{
            list = new ArrayList<T>(array.size());
            for (Object one : array){
                T element=null;
                try{
                    element = converter.convert(one);
                }catch (Throwable ignored){

                }
                if (element != null) {
                    list.add(element);
                }
            }
        }
        return list;
    }

    /**
     * Follows the same rules as toList. A null object gives an empty map, and any entry whose
     * converter throws or returns null is left out, so stored values are never null.
     */
    public static <V> HashMap<String,V> toMap(JSONObject jsonObject, Converter2<V> converter){
        HashMap<String, V> map;
        if (jsonObject == null){
            map = new HashMap<String, V>();
        }else{
            map = new HashMap<String, V>();
            for (Map.Entry<String, Object> one : jsonObject.entrySet()){
                String key=null;
                V value =null;
                try{
                    key = one.getKey();
                    value = converter.convert(one.getValue());
                }catch (Throwable ignored){

                }
                if (value != null) {
                    map.put(key,value);
                }
            }
        }
        return map;
    }
}
