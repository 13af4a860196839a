/*
 * Converts a content string plus a JSON array of mention entries into one AitData, reading
 * displayName, userId and clickUrl from each entry.
 */
package com.taobao.android.cmykit.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.comment.ait.model.AitData;

import java.util.ArrayList;

public class AitDataParser {

    public static final AitData parseAitData(String content, JSONArray aitJsonArray) {
        AitData aitData = new AitData();
        aitData.content = content;
        ArrayList<AitData.AitItem> list = new ArrayList<>();
        // The list is assigned only after every element parses. A null array, or an element that
        // is not a JSONObject, leaves aitItemList unassigned, while content is still set and
        // returned.
        try {
            for (int i = 0; i < aitJsonArray.size(); i++) {
                JSONObject mObj = (JSONObject) aitJsonArray.get(i);
                AitData.AitItem aitItem = new AitData.AitItem(mObj.getString("displayName"), mObj.getString("userId"), mObj.getString("clickUrl"));
                list.add(aitItem);
            }
            aitData.aitItemList = list;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return aitData;
    }
}
