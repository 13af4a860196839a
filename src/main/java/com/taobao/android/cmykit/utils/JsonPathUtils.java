/*
 * Reads and writes a string value inside nested fastjson objects by following a dotted path such
 * as a.b[2].c. The path is either given directly or taken from the editPosition key of a JSON
 * config string. Every method walks all segments except the last, stepping into an object for a
 * plain key or into an array element for key[index], then reads or puts the last segment as a
 * plain key. Any failure is caught and printed; getters then return an empty string and setters
 * change nothing.
 */
package com.taobao.android.cmykit.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * JsonPath 处理工具类 */
public class JsonPathUtils {
    public static final String KEY_EDIT_POSITION = "editPosition";
    /**
     * These are regex patterns because String.split takes a regex. Unescaped, '[' would be an
     * invalid pattern and '.' would match every character.
     */
    public static final String BRACKET_PRE = "\\[";
    public static final String BRACKET_SUF = "\\]";
    public static final String DOT = "\\.";

    /**
     * Example: with editPosition "a.b[2].c", the walk goes to parentObj.a, then to element 2 of
     * array b, and the result is that element's c.
     */
    public static String getValueAtEditPosition(JSONObject parentObj, String gridFieldConfigStr) {
        String value = "";
        try {
            JSONObject jsonObject1 = JSONObject.parseObject(gridFieldConfigStr);
            String editPositionStr = jsonObject1.getString(KEY_EDIT_POSITION);
            String[] fields = editPositionStr.split(DOT);
            String lastField = fields[fields.length - 1];
            JSONObject tempObj = parentObj;
            for (int i = 0; i < fields.length - 1; i++) {
                String field = fields[i];
                String[] temp = field.split(BRACKET_PRE);
                if (temp.length > 1) {
                    // For the segment "b[2]", splitting on '[' gives "b" and "2]", and splitting
                    // "2]" on ']' leaves "2".
                    int arrIndex = Integer.parseInt(temp[1].split(BRACKET_SUF)[0]);
                    JSONArray jsonArray = tempObj.getJSONArray(temp[0]);
                    tempObj = jsonArray.getJSONObject(arrIndex);
                } else {
                    tempObj = tempObj.getJSONObject(field);
                }
            }
            // The last segment is never checked for brackets, so a path ending in "b[0]" looks up
            // the literal key "b[0]".
            value = tempObj.getString(lastField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * parentObj must be a JSONObject, and every intermediate object and array must already exist.
     * Nothing is created, so a missing step aborts the write.
     */
    public static void setValueAtEditPosition(Object parentObj, String gridFieldConfigStr, String value) {
        try {
            JSONObject jsonObject1 = JSONObject.parseObject(gridFieldConfigStr);
            String editPositionStr = jsonObject1.getString(KEY_EDIT_POSITION);
            String[] fields = editPositionStr.split(DOT);
            JSONObject tempObj = (JSONObject) parentObj;
            String lastField = fields[fields.length - 1];
            for (int i = 0; i < fields.length - 1; i++) {
                String field = fields[i];
                String[] temp = field.split(BRACKET_PRE);
                if (temp.length > 1) {
                    int arrIndex = Integer.parseInt(temp[1].split(BRACKET_SUF)[0]);
                    JSONArray jsonArray = tempObj.getJSONArray(temp[0]);
                    tempObj = jsonArray.getJSONObject(arrIndex);
                } else {
                    tempObj = tempObj.getJSONObject(field);
                }
            }
            // The value replaces any existing entry under the last key and is always stored as a
            // String.
            tempObj.put(lastField, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same walk as setValueAtEditPosition, except that the path is passed directly instead of
     * being read from a config string.
     */
    public static void setValueByPath(Object parentObj, String path, String value) {
        try {
            String[] fields = path.split(DOT);
            JSONObject tempObj = (JSONObject) parentObj;
            String lastField = fields[fields.length - 1];
            for (int i = 0; i < fields.length - 1; i++) {
                String field = fields[i];
                String[] temp = field.split(BRACKET_PRE);
                if (temp.length > 1) {
                    int arrIndex = Integer.parseInt(temp[1].split(BRACKET_SUF)[0]);
                    JSONArray jsonArray = tempObj.getJSONArray(temp[0]);
                    tempObj = jsonArray.getJSONObject(arrIndex);
                } else {
                    tempObj = tempObj.getJSONObject(field);
                }
            }
            tempObj.put(lastField, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getValueByPath(JSONObject parentObj, String path) {
        String value = "";
        try {
            String[] fields = path.split(DOT);
            String lastField = fields[fields.length - 1];
            JSONObject tempObj = parentObj;
            for (int i = 0; i < fields.length - 1; i++) {
                String field = fields[i];
                String[] temp = field.split(BRACKET_PRE);
                if (temp.length > 1) {
                    int arrIndex = Integer.parseInt(temp[1].split(BRACKET_SUF)[0]);
                    JSONArray jsonArray = tempObj.getJSONArray(temp[0]);
                    tempObj = jsonArray.getJSONObject(arrIndex);
                } else {
                    tempObj = tempObj.getJSONObject(field);
                }
            }
            value = tempObj.getString(lastField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
