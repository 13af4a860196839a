/*
 * Checks whether a JSONArray argument contains a value and, when it does, returns that value
 * itself rather than a boolean; a wrong argument count, a non-array first argument or a miss all
 * yield null.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.q;

/**
 * 用于判断 array 是否包含目标元素
 * <br>
 * arrayContains(array,obj):Any => obj
 */
public class ArrayContainsFunction extends BaseFunction {

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        if (args == null || args.length != 2) {
            return null;
        }

        Object arrayObject = args[0];
        Object itemObject = args[1];

        if (!(arrayObject instanceof JSONArray)) {
            return null;
        }

        JSONArray array = (JSONArray) arrayObject;

        // A null item that is found in the array also returns null, so that hit looks the same as
        // a miss.
        if (array.contains(itemObject)) {
            return itemObject;
        } else {
            return null;
        }
    }
}
