/*
 * Turns a watermark response string into a WatermarkInfo by finding the result stored under the
 * key WatermarkRequest.MS_CODE as text and copying the fields of its "data" object. An empty
 * string, a missing result or "data" object, or malformed JSON all yield null.
 */
package com.taobao.taopai.business.request.watermark;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONException;
import org.json.JSONObject;

public class WatermarkInfo {
    public static transient volatile IpChange $ipChange;
    public String title, iconLogo, subTitle, textLogo;
    public boolean popNickSettingCard;


    public static WatermarkInfo parse(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WatermarkInfo) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/watermark/a;", new Object[]{json});
        }
        // Null or empty input returns null before any JSON is built.
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The result is keyed by the request code in decimal form, so this must stay in step
            // with WatermarkRequest.MS_CODE.
            JSONObject object = jsonObject.optJSONObject(String.valueOf(WatermarkRequest.MS_CODE));
            if (object != null) {
                JSONObject obj = object.optJSONObject("data");
                if (obj != null) {
                    WatermarkInfo info = new WatermarkInfo();
                    // With these opt calls an absent key leaves the string field empty and
                    // popNickSettingCard false rather than failing.
                    info.title = obj.optString("title");
                    info.popNickSettingCard = obj.optBoolean("popNickSettingCard");
                    info.iconLogo = obj.optString("iconLogo");
                    info.subTitle = obj.optString("subTitle");
                    info.textLogo = obj.optString("textLogo");
                    return info;
                }
            }
        } catch (JSONException e) {
            // A parse error is only printed, and the method then falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
