/*
 * Finds the first position of a value in a JSONArray and returns it as a decimal String, or null
 * when the value is absent or the arguments are malformed.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.q;

/**
 * 用于判断 array 中第一个出现目标元素的位置
 * <br>
 * indexOf(array,obj) => String
 */
public class IndexOfFunction extends BaseFunction {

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

        int index = indexOfItem(array, itemObject);
        // A miss returns null rather than the string "-1".
        if (index == -1) {
            return null;
        }

        return String.valueOf(index);
    }

    private int indexOfItem(JSONArray array, Object item) {
        for (int i = 0, size = array.size(); i < size; i++) {
            // The == test lets a null item match the first null element without calling equals on
            // null; otherwise the item's own equals decides, so ["a","b","a"] searched for "a"
            // gives 0.
            if (array.get(i) == item || (item != null && item.equals(array.get(i)))) {
                return i;
            }
        }
        return -1;
    }
}
