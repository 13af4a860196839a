/*
 * Reads a value from its first argument: by key when it is a JSONObject, by position when it is a
 * JSONArray; any other input or argument count gives null.
 */
package app.media;

import app.core.ValueUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.q;

/**
 * 此函数有两种用法：<br>
 * 1、从jsonobject中取字段<br>
 * 2、从jsonarray中取索引位置<br>
 * 3、不满足上面两点，那么返回null<br>
 */
public class GetValueFunction extends BaseFunction {

    @Override
    public Object evalWithArgs(Object[] args, q renderContext) {
        if (args == null || args.length != 2) {
            return null;
        }

        Object arrayObject = args[0];

        if (arrayObject instanceof JSONObject) {
            Object indexObject = args[1];

            // The second argument is passed as the key as it stands, whatever its type.
            return ((JSONObject) arrayObject).get(indexObject);
        }

        if (arrayObject instanceof JSONArray) {
            Object indexObject = args[1];

            // Array positions must arrive as Strings; an Integer index returns null.
            if (!(indexObject instanceof String)) {
                return null;
            }

            JSONArray array = (JSONArray) arrayObject;

            int index = ValueUtils.parseIntOrZero((String) indexObject);
            // With three elements, "2" returns the last one while "3" or "-1" return null, so get
            // never sees an out-of-range index.
            if (index < 0 || index >= array.size()) {
                return null;
            }

            return array.get(index);
        }
        return null;
    }
}
