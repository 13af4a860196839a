/*
 * Turns a pushed "new_fans" JSON payload into the two fields the follower red dot reads: a flag
 * and a count. Any other type yields an empty object, and any failure while building the result
 * returns the input object unchanged.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;

import org.json.JSONObject;

public class NewFansDataProcessor implements JsonTransformer {
    public static transient volatile IpChange $ipChange;

    @Override
    public JSONObject transformJson(JSONObject data) {
        boolean hasNewFans = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)Lorg/json/JSONObject;", new Object[]{this, data});
        }
        JSONObject result = new JSONObject();
        try {
            if ("new_fans".equals(data.optString("type"))) {
                // optString returns "" for a missing key, so an absent or empty "newFans" turns
                // the flag off.
                if (TextUtils.isEmpty(data.optString("newFans"))) {
                    hasNewFans = false;
                }
                // Copied as text; a missing "count" becomes "".
                String count = data.optString("count");
                result.put("newFollowerRedDotUpdate", hasNewFans);
                result.put("newFollowerCount", count);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            TLog.loge("ihome_message", "DataProcessorHelper", "err:" + e.getMessage());
            result = data;
        }
        return result;
    }
}
