/*
 * Converts a license JSON payload into a LicenseList. Each apiMap group becomes a map from API
 * name to auth flag under its type. serverDomainList becomes one extra group under type "4", with
 * every domain mapped to false.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.auth.model.LicenseList;

import java.util.HashMap;
import java.util.Map;

public class LicenseListParser {

    /**
     * 解析JSONObject转成接入层需要的[LicenseList]权限信息对象
     */
    public static LicenseList parseLicenseList(JSONObject data) {
        if (data == null) {
            return null;
        }
        LicenseList licenseList = new LicenseList();
        licenseList.appKey = data.getString("appKey");
        licenseList.appKeyType = data.getString("appKeyType");
        JSONObject apis = data.getJSONObject("apiMap");
        if (apis != null) {
            for (String apiType : apis.keySet()) {
                JSONArray apiSet = apis.getJSONArray(apiType);
                Map<String, Boolean> apiList = new HashMap<>();
                // Each element is read as an object with a name and an auth flag. getBooleanValue
                // yields false when auth is absent, so {"name":"x"} maps x to false, and entries
                // with an empty name are skipped.
                for (JSONObject api : (Iterable<JSONObject>) (Iterable) apiSet) {
                    String name = api.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        apiList.put(name, api.getBooleanValue("auth"));
                    }
                }
                licenseList.addLicense(apiType, apiList);
            }
        }
        // serverDomainList包含的服务器域名
        JSONArray domains = data.getJSONArray("serverDomainList");
        if (null != domains && !domains.isEmpty()) {
            Map<String, Boolean> apiList = new HashMap<>();
            for (String api : (Iterable<String>) (Iterable) domains) {
                if (!TextUtils.isEmpty(api)) {
                    apiList.put(api, false);
                }
            }
            // Domains are stored in the same map shape as APIs but always carry false. A missing
            // or empty list adds no type "4" group.
            licenseList.addLicense("4", apiList);
        }

        return licenseList;
    }
}
