/*
 * Static list helpers: one builds an ArrayList from varargs, the other joins strings with a
 * separator. Each method first reads the shared static $ipChange field; when it is set, the call
 * is handed to its ipc$dispatch with a method descriptor string and the arguments, and that value
 * is returned instead of running the body.
 */
package com.taobao.message.service.inter.tool;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    public static transient volatile IpChange $ipChange;

    public static <T> ArrayList<T> createArrayList(T... collects) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList<T>) ipChange.ipc$dispatch("createArrayList.([Ljava/lang/Object;)Ljava/util/ArrayList;", new Object[]{collects});
        }
        ArrayList<T> list = new ArrayList<T>();
        // Elements are copied in argument order and a null element is added as is; a null varargs
        // array makes the for-each throw NullPointerException.
        for (T object : collects) {
            list.add(object);
        }
        return list;
    }

    public static String joinListBySeparator(List<String> arrays, String separator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("joinListBySeparator.(Ljava/util/List;Ljava/lang/String;)Ljava/lang/String;", new Object[]{arrays, separator});
        }
        // Null, not an empty string, is returned for a null or empty list.
        String result = null;
        if (arrays != null && arrays.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < arrays.size(); i++) {
                builder.append(arrays.get(i));
                // The separator goes only between elements, e.g. [a, b, c] with "," gives "a,b,c";
                // StringBuilder appends a null element or separator as the text null.
                if (i < arrays.size() - 1) {
                    builder.append(separator);
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
