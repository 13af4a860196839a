/*
 * Turns a DWResponse payload into the objects the interactive-video code uses: one method wraps
 * the payload in a DWInteractiveVideoObject, and the other maps its text onto ContentDetailData
 * with fastjson. Both return null for a missing or empty payload, and each first hands the call to
 * $ipChange when that field is set.
 */
package com.taobao.avplayer.core.protocol;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.core.model.DWResponse;
import com.taobao.avplayer.interactivelifecycle.hiv.request.ContentDetailData;

import org.json.JSONException;

public class InteractiveVideoParser {
    public static transient volatile IpChange $ipChange;
    public static DWInteractiveVideoObject parseInteractiveVideo(DWResponse response) throws JSONException {
        IpChange ipChange = $ipChange;
        // A null response, null data, or data of length zero or less gives null; otherwise the
        // data goes unchanged to the DWInteractiveVideoObject constructor.
        return ipChange instanceof IpChange ? (DWInteractiveVideoObject) ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/core/model/DWResponse;)Lcom/taobao/avplayer/core/protocol/DWInteractiveVideoObject;", new Object[]{response}) : response==null ? null : response.data==null ? null : response.data.length() <=0 ? null : new DWInteractiveVideoObject(response.data);
    }
    public static ContentDetailData parseContentDetail(DWResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ContentDetailData) ipChange.ipc$dispatch("b.(Lcom/taobao/avplayer/core/model/DWResponse;)Lcom/taobao/avplayer/interactivelifecycle/hiv/request/ContentDetailData;", new Object[]{response});
        }
        if (response != null && response.data != null && response.data.length() > 0) {
            try {
                // Parse failures of any kind are caught, logged under the tag HIV and turned into
                // a null result.
                return JSON.parseObject(response.data.toString(), ContentDetailData.class);
            } catch (Throwable e) {
                Log.e("HIV", e.toString());
            }
        }
        return null;
    }
}
