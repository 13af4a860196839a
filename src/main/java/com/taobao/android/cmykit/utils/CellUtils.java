package com.taobao.android.cmykit.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * Edits a cell's data in place, e.g. a switch cell's state before the cell is drawn again.
 */
public class CellUtils {

    /** Sets key to value in the cell's data; a cell without data is left as it is. */
    public static void putValue(JSONObject cellData, String key, String value) {
        if (cellData != null) {
            cellData.put(key, value);
        }
    }
}
