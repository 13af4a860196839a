/*
 * Turns a JSON array of mention entries into AitData.AitItem objects. Each entry's "type" decides
 * which fields supply the display name, user id and link. When $ipChange is set, the call goes to
 * its ipc$dispatch instead of this body.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.ait.model.AitData;

import java.util.ArrayList;

public class AitParser {
    public static transient volatile IpChange $ipChange;

    /**
     * A null or "at" type reads displayName and clickUrl, "AT" (case-sensitive) reads userName and
     * userUrl, and other types are skipped. Any failure, such as a null array or a non-object
     * element, is printed, and the items parsed before it are still returned.
     */
    public static ArrayList<AitData.AitItem> parseAitItems(JSONArray jsonArray) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {

            ArrayList<AitData.AitItem> item = new ArrayList<AitData.AitItem>();
            try {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    final String type = jsonObject.getString("type");
                    if (type == null || TextUtils.equals(type, "at")) {
                        item.add(new AitData.AitItem(jsonObject.getString("displayName"), jsonObject.getString("userId"), jsonObject.getString("clickUrl")));
                    } else if (TextUtils.equals(type, "AT")) {
                        item.add(new AitData.AitItem(jsonObject.getString("userName"), jsonObject.getString("userId"), jsonObject.getString("userUrl")));
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return item;
        } else {
            return (ArrayList<AitData.AitItem>) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;)Ljava/util/ArrayList;", new Object[]{jsonArray});
        }
    }
}
