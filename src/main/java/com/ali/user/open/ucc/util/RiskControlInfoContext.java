/*
 * Builds a JSON string of risk-control identifiers by reading two values from the SDK's
 * StorageService and packing them under fixed keys.
 */
package com.ali.user.open.ucc.util;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.service.StorageService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class RiskControlInfoContext {
    public static transient volatile IpChange $ipChange;

    public static String buildRiskControlInfo() {
        String str;
        IpChange ipChange = $ipChange;
        // The local body runs only when no IpChange is installed in $ipChange; otherwise
        // ipc$dispatch supplies the result.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject jSONObject = new JSONObject();
            StorageService storageService = AliMemberSDK.getService(StorageService.class);
            // The WUA value is serialized on its own first, so the outer object holds it as a
            // nested JSON string rather than a structured field.
            jSONObject.put("wua", JSON.toJSONString(storageService.getWUA()));
            jSONObject.put("umidToken", storageService.getUmid());
            str = jSONObject.toJSONString();
        } else {
            str = (String) ipChange.ipc$dispatch("buildRiskControlInfo.()Ljava/lang/String;", new Object[0]);
        }

        return str;
    }
}
