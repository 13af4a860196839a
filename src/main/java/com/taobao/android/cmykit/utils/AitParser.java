/*
 * Builds an AitData from comment text and a JSON array of mentioned users. Each array element
 * becomes one AitItem, taken from its displayName, userId and clickUrl fields, and the text is
 * kept as given.
 */
package com.taobao.android.cmykit.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.ait.model.AitData;

import java.util.ArrayList;

public class AitParser {
    public static transient volatile IpChange $ipChange;

    public static final AitData parseAitData(String str, JSONArray jSONArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AitData) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONArray;)Lcom/taobao/android/community/comment/ait/model/AitData;", new Object[]{str, jSONArray});
        }
        AitData aitData = new AitData();
        aitData.content = str;
        ArrayList arrayList = new ArrayList();
        // A null array, or an element that is not a JSONObject, throws inside this block. The
        // error is printed and aitItemList is left unassigned, even when earlier items were
        // already parsed.
        try {
            for (int i = 0; i < jSONArray.size(); i++) {
                JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                arrayList.add(new AitData.AitItem(jSONObject.getString("displayName"), jSONObject.getString("userId"), jSONObject.getString("clickUrl")));
            }
            aitData.aitItemList = arrayList;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return aitData;
    }
}
