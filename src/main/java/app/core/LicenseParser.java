/*
 * Converts a license JSON object into a LicenseList. The app key fields are copied, each entry of
 * apiMap becomes one license group mapping API names to their auth flags, and serverDomainList
 * becomes one more group under the key "4" with each domain mapped to false. Null input returns
 * null.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.auth.model.LicenseList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LicenseParser {
    public static transient volatile IpChange $ipChange;

    /**
     * 将授权信息 JSON 解析为 LicenseList 对象
     */
    public static LicenseList parse(JSONObject licenseJo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LicenseList) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/wopccore/auth/model/LicenseList;", new Object[]{licenseJo});
        }
        if (licenseJo == null) {
            return null;
        }
        LicenseList licenseList = new LicenseList();
        licenseList.appKey = licenseJo.getString("appKey");
        licenseList.appKeyType = licenseJo.getString("appKeyType");
        JSONObject apisJo = licenseJo.getJSONObject("apiMap");
        if (apisJo != null) {
            // Each key of apiMap names a group; its array entries must be JSON objects, and
            // entries with an empty name are skipped. A later entry with the same name overwrites
            // the earlier flag. Example: {"apiMap":{"1":[{"name":"a","auth":true},{"name":""}]}}
            // yields group "1" holding only a→true.
            for (String apiType : apisJo.keySet()) {
                JSONArray apiJoList = apisJo.getJSONArray(apiType);
                HashMap<String, Boolean> apis = new HashMap<>();
                Iterator it = apiJoList.iterator();
                while (it.hasNext()) {
                    JSONObject apiJo = (JSONObject) it.next();
                    String apiName = apiJo.getString("name");
                    if (!TextUtils.isEmpty(apiName)) {
                        // getBooleanValue gives false when auth is absent.
                        apis.put(apiName, apiJo.getBooleanValue("auth"));
                    }
                }
                licenseList.addLicense(apiType, apis);
            }
        }
        JSONArray urls = licenseJo.getJSONArray("serverDomainList");
        // An absent or empty domain list adds no group at all, rather than an empty one.
        if (urls != null && !urls.isEmpty()) {
            HashMap<String, Boolean> apis2 = new HashMap<>();
            Iterator it2 = urls.iterator();
            while (it2.hasNext()) {
                String url = (String) it2.next();
                if (!TextUtils.isEmpty(url)) {
                    apis2.put(url, false);
                }
            }
            licenseList.addLicense("4", apis2);
        }
        return licenseList;
    }
}
